/*
 * Uses the Renren API for two jobs: fetching the current user's name, cached in the "renren"
 * preferences, and posting a link share. fetchUserName answers from the cache or hands an async
 * users request to UserInfoListener, which saves and delivers the name. share builds a signed
 * parameter list and posts it on a new thread through ShareTask, which reports to the stored
 * callback. Each call replaces the stored callback, so overlapping calls report to the latest one.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.renren.api.connect.android.AsyncRenren;
import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.common.AbstractRequestListener;
import com.renren.api.connect.android.users.UsersGetInfoRequestParam;

import java.util.Random;

@SuppressLint("HandlerLeak")
public final class RenrenShare {
	
	private Context context;
	
	String restUrl = "http://api.renren.com/restserver.do";
	private String apiKey = "";
	private static String shareMethod = "share.share";
	private static String shareType = "6";
	private static String charset = "UTF-8";
	NameCallback callback;
	RenrenShareCallback shareCallback;
    AbstractRequestListener usersListener = new UserInfoListener(this);
    

	
	public RenrenShare(Context context) {
		this.context = context;
	}
	
    public final void fetchUserName(Renren renren, NameCallback nameCallback) {
    	callback = nameCallback;
    	
    	PrefsHelper prefs = new PrefsHelper(context, "renren");
    	String name = prefs.getString("name");
    	// Any cached name other than the empty string skips the network, and the callback then
    	// runs on the calling thread.
    	if(!name.equals("")) {
    		callback.onName(name);
    	} else {
	    	AsyncRenren asyncRenren = new AsyncRenren(renren);
			// Asks only for the name field of the current uid.
			UsersGetInfoRequestParam req = new UsersGetInfoRequestParam(new String[]{String.valueOf(renren.getCurrentUid())});
			req.setFields("name");
			asyncRenren.getUsersInfo(req, usersListener);
    	}
    }
    
    public final void saveUserName(String name) {
    	PrefsHelper prefs = new PrefsHelper(context, "renren");
    	prefs.putString("name", name);
    }
    
    public final void share(String accessToken, String url, String query, String secretKey, RenrenShareCallback shareCallback) {
    	this.shareCallback = shareCallback;
    	
    	// call_id is a random number from 0 to 999.
    	int callId = new Random().nextInt(1000);        					    	
		String sig = "";
		
		// If encoding or signing throws, the error is swallowed and the request still goes out
		// with sig as far as it was built.
		try {
		 	// The signature base joins each key=value pair in alphabetical key order with no
		 	// separators, then appends the secret key before SignatureUtil.sign is applied.
		 	sig += "access_token=" + accessToken; 
		 	sig += "api_key=" + apiKey; 
		 	sig += "call_id=" + callId; 
		 	sig += "comment=" + query; 
		 	sig += "format=json"; 
		 	sig += "method=" + shareMethod; 
		 	sig += "type=" + shareType; 
		 	sig += "url=" + url; 
		 	sig += "";
		 	sig += secretKey;
		 	
		 	sig = new String(sig.getBytes(charset), charset);
		 	sig = SignatureUtil.sign(sig);
                        									
		} catch (Exception e){}
		
		// keys and values are parallel by index; the last two values are the version "1.0" and the
		// signature.
		String[] keys = {"access_token", "api_key", "call_id", "comment", "format", "method", "type", "url", "", ""};												
		Object[] values = {accessToken, apiKey, callId, query, "json", shareMethod, shareType, url, "1.0", sig};
		
		new Thread(new ShareTask(this, keys, values)).start();

    }
	
}
