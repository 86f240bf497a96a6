/*
 * Wraps Apache HttpClient for GET and form-POST calls, using a new client per call and 10-second
 * connect and read timeouts. A non-200 answer gives null. Exceptions escape undeclared through
 * sneakyThrow: getStream rethrows the original, while the POST methods first wrap errors from
 * executing the request in a plain Exception. postFormDecoded differs from postForm only by
 * URL-decoding the body.
 */
package unnamed;

import java.io.InputStream;
import java.net.URLDecoder;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public final class HttpUtil {

	/**
	 * On a 200 answer the caller gets the live body stream and owns closing it; the client is not
	 * shut down on that path.
	 */
	public static InputStream getStream(String url) {
		try {
			BasicHttpParams localBasicHttpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(localBasicHttpParams, 10000);
			HttpConnectionParams.setSoTimeout(localBasicHttpParams, 10000);
			HttpClient localHttpClient = new DefaultHttpClient(localBasicHttpParams);
			HttpResponse localHttpResponse = localHttpClient.execute(new HttpGet(url));
			if(localHttpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity localHttpEntity = localHttpResponse.getEntity();
				return localHttpEntity.getContent();
			}
			// Consuming the entity releases the connection before the client is shut down.
			EntityUtils.consume(localHttpResponse.getEntity());
			localHttpClient.getConnectionManager().shutdown();
			return null;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public static String postForm(String url, List params) {
		BasicHttpParams localBasicHttpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(localBasicHttpParams, 10000);
		HttpConnectionParams.setSoTimeout(localBasicHttpParams, 10000);
		HttpClient localHttpClient = new DefaultHttpClient(localBasicHttpParams);
		HttpPost localHttpPost = new HttpPost(url);
		try {
			if(params != null) {
				// Pairs are form-encoded as UTF-8; with null params the POST is sent without a
				// body.
				localHttpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			}
			try {
				HttpResponse localHttpResponse = localHttpClient.execute(localHttpPost);
				int i = localHttpResponse.getStatusLine().getStatusCode();
				if(i == HttpStatus.SC_OK){
					String str = EntityUtils.toString(localHttpResponse.getEntity(), "UTF-8");
					return str;
				} else {
					// Callers take null as no answer.
					return null;
				}
			} catch (Exception localException) {
				// The caller sees a plain Exception whose cause is the HTTP error.
				throw new Exception(localException);
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	public static String postFormDecoded(String url, List params) {
		BasicHttpParams localBasicHttpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(localBasicHttpParams, 10000);
		HttpConnectionParams.setSoTimeout(localBasicHttpParams, 10000);
		HttpClient localHttpClient = new DefaultHttpClient(localBasicHttpParams);
		HttpPost localHttpPost = new HttpPost(url);
		try {
			if(params != null) {
				localHttpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			}
			try {
				HttpResponse localHttpResponse = localHttpClient.execute(localHttpPost);
				int i = localHttpResponse.getStatusLine().getStatusCode();
				if(i == HttpStatus.SC_OK){
					String str = EntityUtils.toString(localHttpResponse.getEntity(), "UTF-8");
					// Decoding turns %XX sequences and '+' into characters, so a body of "a%20b+c"
					// becomes "a b c".
					return URLDecoder.decode(str, "UTF-8");
				} else {
					// Callers take null as no answer.
					return null;
				}
			} catch (Exception localException) {
				throw new Exception(localException);
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Rethrows any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
