/*
 * Posts a RenrenShare request on its own thread. It pairs keys with values by index into form
 * fields, sends them with HttpUtil.postForm, and reports completion, failure or a network error to
 * the share's callback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ShareTask implements Runnable {

	ShareTask(RenrenShare share, String[] keys, Object[] values) {
		this.share = share;
		this.keys = keys;
		this.values = values;
	}
	private final String[] keys;
	private final Object[] values;
	final RenrenShare share;

	public final void run() {
		try {
			String url = share.restUrl;
			String[] keys = this.keys;

			List<NameValuePair> params = new ArrayList<NameValuePair>();
	        for(int i = 0; i < keys.length; i++) {
	        	params.add(new BasicNameValuePair(keys[i], values[i].toString()));	        	
	        }
	        
			String response = HttpUtil.postForm(url, params);
			
			// A reply containing "title" counts as success. A null reply throws here and lands in
			// the network-error branch.
			if(response.contains("title")) {
				share.shareCallback.onShareComplete();
			} else {
				share.shareCallback.onShareFailed();
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			share.shareCallback.onNetworkError();
		}
	}
}
