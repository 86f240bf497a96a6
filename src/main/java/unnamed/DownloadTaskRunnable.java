/*
 * Runs the download for a DownloadTask on its own thread. It opens an HTTP connection, streams the
 * body into the task's apkFile and reports through the task's handler. Progress messages go out
 * about every 10 percent. One end message, obtained up front, carries 0 for success or 3 for
 * failure, and the streams are closed afterwards.
 */
package unnamed;

import android.os.Message;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadTaskRunnable implements Runnable {
	Message message;

	DownloadTaskRunnable(DownloadTask task) {
		this.task = task;
		// Obtained once and sent at the end, with its code switched to 3 on failure.
		this.message = this.task.handler.obtainMessage();
	}

	public final void run() {
		this.message.what = 0;
		try {
			if (!this.task.dir.exists())
				this.task.dir.mkdirs();
			if (!this.task.apkFile.exists())
				this.task.apkFile.createNewFile();
			task.downloaded = 0L;
			task.total = 0;
			task.connection = (HttpURLConnection) new URL(this.task.url).openConnection();
			task.connection.setRequestProperty("User-Agent", "PacificHttpClient");
			task.connection.setConnectTimeout(10000);
			task.connection.setReadTimeout(20000);
			task.total = task.connection.getContentLength();
			// Only a 404 is rejected here; other error statuses make getInputStream throw, which
			// also ends in the failure message.
			if (task.connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND)
				throw new Exception("fail!");
			task.inputStream = task.connection.getInputStream();
			// false truncates any earlier file of the same name.
			task.outputStream = new FileOutputStream(this.task.apkFile, false);
			byte[] buffer = new byte[4096];
			// Percentage threshold, raised by 10 each time a progress update is posted.
			int progressStep = 0;
			while (true) {
				int read = task.inputStream.read(buffer);
				if (read <= 0) {
					// An empty answer is a failed download.
					if (task.downloaded <= 0L)
						this.message.what = 3;
					this.task.handler.sendMessage(this.message);
					break;
				}
				task.outputStream.write(buffer, 0, read);
				task.downloaded += read;
				// A message goes out on the first chunk, which sets the threshold to 10. After
				// that, a message is sent only when the percentage passes the threshold by more
				// than 10, so the next ones come once it passes 20, 30 and so on.
				if (progressStep != 0 && (int) (task.downloaded * 100L / task.total) - 10 <= progressStep)
					continue;
				progressStep += 10;
				Message progressMessage = task.handler.obtainMessage();
				progressMessage.what = 99;
				task.handler.sendMessage(progressMessage);
			}
		} catch (Exception e) {
			this.message.what = 3;
			this.task.handler.sendMessage(this.message);
		}
		// Runs after both the success and failure paths, and closes each resource only if it was
		// opened.
		try {
			if (task.connection != null)
				task.connection.disconnect();
			if (task.outputStream != null)
				task.outputStream.close();
			if (task.inputStream != null)
				task.inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	final DownloadTask task;
}
