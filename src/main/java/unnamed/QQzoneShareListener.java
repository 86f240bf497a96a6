/*
 * Maps each outcome of a QQ zone share request to feedback on the share screen. A completed
 * request is handed to ShareResultTask on the screen's handler, which reads the ret code. Every
 * failure callback passes a short text to postError instead: 网络异常 (network error) for network,
 * URL, I/O and no-network cases, 连接超时 (connection timeout) for timeouts, and 未知错误 (unknown error)
 * for the rest.
 */
package unnamed;

import com.telrono.healthof99.layout.ShareToQQzone;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public final class QQzoneShareListener implements
		RequestCallback {
	final ShareToQQzone activity;

	public QQzoneShareListener(ShareToQQzone activity) {
		this.activity = activity;
	}

	@Override
	public void onUnexpectedError() {
		ShareToQQzone.postError(this.activity, "未知错误");
	}

	@Override
	public void onComplete(JSONObject obj) {
		ShareToQQzone.getHandler(this.activity).post(new ShareResultTask(this, obj));
	}

	@Override
	public void onNetworkError() {
		ShareToQQzone.postError(this.activity, "网络异常");
	}

	@Override
	public void onMalformedURLException(MalformedURLException e) {
		ShareToQQzone.postError(this.activity, "网络异常");
	}

	@Override
	public void onOtherError() {
		ShareToQQzone.postError(this.activity, "未知错误");
	}

	@Override
	public void onIOException(IOException e) {
		ShareToQQzone.postError(this.activity, "网络异常");
	}

	@Override
	public void onNetworkUnavailable() {
		ShareToQQzone.postError(this.activity, "网络异常");
	}

	@Override
	public void onJSONException(JSONException e) {
		ShareToQQzone.postError(this.activity, "未知错误");
	}

	@Override
	public void onConnectTimeout() {
		ShareToQQzone.postError(this.activity, "连接超时");
	}
}
