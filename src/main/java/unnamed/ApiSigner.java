/*
 * Builds the two form parameters, "auth" and "apiid", that go with API requests, in two variants
 * that differ in key, id and time source. Each sign method appends device info for the application
 * instance and a time value to the caller's query string, then passes the result to
 * CryptoUtil.process in encode mode with a key. Each build method pairs that signed string with
 * the matching app id. The four static fields are read on every call, so a value assigned later
 * affects the next request built.
 */
package unnamed;

import com.telrono.healthof99.news.service.XApplication;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class ApiSigner {
	/**
	 * Public and mutable: buildParams and signRequest read appId and authKey, while
	 * buildListParams and signRequestNow read the list pair.
	 */
	public static String appId = "";
	public static String authKey = "";
	public static String listAppId = "";
	public static String listAuthKey = "";

	public static List buildParams(String params) {
		String signedString = ApiSigner.signRequest(params);
		// The list holds "auth" first, then "apiid".
		ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		parameters.add(new BasicNameValuePair("auth",
				signedString));
		parameters.add(new BasicNameValuePair("apiid", appId));
		return parameters;
	}

	public static List buildListParams(String params) {
		String signedString = ApiSigner.signRequestNow(params);
		ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		parameters.add(new BasicNameValuePair("auth",
				signedString));
		parameters.add(new BasicNameValuePair("apiid", listAppId));
		return parameters;
	}

	public static String signRequest(String params){
		String authString = "";
		try{
			// On either caught exception the trace is printed and the initial value is returned,
			// so the caller still gets an "auth" pair.
			authString = CryptoUtil.process(params+"&"+DeviceInfo.info(XApplication.getInstance())+"&time="+CryptoUtil.currentTime(), CodecMode.Encode, authKey) ;
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return authString;
	}

	private static String signRequestNow(String params){
		String authString = "";
		try{
			// Differs from signRequest only in using System.currentTimeMillis() for the time and
			// listAuthKey as the key.
			authString = CryptoUtil.process(params+"&"+DeviceInfo.info(XApplication.getInstance())+"&time="+System.currentTimeMillis(), CodecMode.Encode, listAuthKey) ;
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return authString;
	}

}
