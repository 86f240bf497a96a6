/*
 * Stand-in for the QQ SDK's request listener: the answer's JSON, or the way the request failed.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public interface RequestCallback {
	void onComplete(JSONObject obj);

	void onIOException(IOException e);

	void onMalformedURLException(MalformedURLException e);

	void onJSONException(JSONException e);

	void onConnectTimeout();

	void onNetworkError();

	void onNetworkUnavailable();

	void onOtherError();

	void onUnexpectedError();
}
