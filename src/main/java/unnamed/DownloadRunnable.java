/*
 * Runs on the downloader's worker thread, fetching the APK over HTTP into the file the downloader
 * prepared and reporting through the downloader's handler. The single message taken in the
 * constructor carries the outcome: code 0 for success or 3 for failure. It is sent when the stream
 * ends or when an exception is caught. Separate code 99 messages report progress on the way, and
 * the connection and streams are closed at the end whatever the outcome.
 */
package unnamed;

import android.os.Message;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadRunnable implements Runnable {
    final ToolAppDownloader downloader;
    Message message;

    DownloadRunnable(ToolAppDownloader downloader) {
        this.downloader = downloader;
        this.message = this.downloader.handler.obtainMessage();
    }

    @Override
    public void run() {
        // Defaults to success; only an empty body or an exception changes it to 3.
        message.what = 0;
        try {
            if (!downloader.updateDir.exists())
                downloader.updateDir.mkdirs();
            if (!downloader.apkFile.exists())
                downloader.apkFile.createNewFile();
            downloader.downloadedBytes = 0L;
            downloader.totalBytes = 0;
            downloader.connection = (HttpURLConnection) new URL(downloader.url).openConnection();
            downloader.connection.setRequestProperty("User-Agent", "PacificHttpClient");
            downloader.connection.setConnectTimeout(10000);
            downloader.connection.setReadTimeout(20000);
            // Content length from the response header; HttpURLConnection returns -1 when the
            // server sends none.
            downloader.totalBytes = downloader.connection.getContentLength();
            // Only a 404 is turned into a failure here; other error codes surface as an
            // IOException from getInputStream, which the catch also maps to code 3.
            if (downloader.connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND)
                throw new Exception("fail!");
            downloader.inputStream = downloader.connection.getInputStream();
            // false truncates any partial file left by an earlier attempt.
            downloader.outputStream = new FileOutputStream(downloader.apkFile, false);
            byte[] buffer = new byte[4096];
            // progress is reported in steps of about ten percent
            int reportedPercent = 0;
            while (true) {
                int read = downloader.inputStream.read(buffer);
                if (read < 0) {
                    // an empty answer is a failed download
                    if (downloader.downloadedBytes <= 0L)
                        message.what = 3;
                    downloader.handler.sendMessage(message);
                    break;
                }
                downloader.outputStream.write(buffer, 0, read);
                downloader.downloadedBytes += read;
                // The first chunk always reports; after that a report goes out only when the
                // percent exceeds the last step by more than ten. For example, with
                // reportedPercent at 10, reaching 21% reports and moves the step to 20, whatever
                // the actual percent.
                if (reportedPercent != 0
                        && (int) (downloader.downloadedBytes * 100L / downloader.totalBytes) - 10 <= reportedPercent)
                    continue;
                reportedPercent += 10;
                Message progress = downloader.handler.obtainMessage();
                progress.what = 99;
                downloader.handler.sendMessage(progress);
            }
        } catch (Exception e) {
            message.what = 3;
            downloader.handler.sendMessage(message);
        }
        try {
            if (downloader.connection != null)
                downloader.connection.disconnect();
            if (downloader.outputStream != null)
                downloader.outputStream.close();
            if (downloader.inputStream != null)
                downloader.inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
