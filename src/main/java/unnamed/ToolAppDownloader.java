/*
 * Starts one tool app download from its constructor. It picks the APK path under the update
 * directory, posts a progress notification, and launches a thread running DownloadRunnable. Its
 * package-private fields are the state shared by that thread and DownloadProgressHandler: the
 * connection and streams, the byte counters, the target file, and the notification both keep
 * reposting under one id.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.widget.RemoteViews;

import com.telrono.healthof99.R;
import com.telrono.healthof99.layout.HomeActivity;
import com.telrono.healthof99.layout.ToolService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class ToolAppDownloader {
    FileOutputStream outputStream;
    InputStream inputStream;
    HttpURLConnection connection;
    /**
     * Content length set by DownloadRunnable; it is the divisor for percent and the progress bar's
     * maximum.
     */
    int totalBytes;
    /**
     * Bytes written so far, summed by the download thread and read by the handler.
     */
    long downloadedBytes;
    Handler handler;
    PendingIntent pendingIntent;
    final ToolService context;
    Service service;
    Thread downloadThread;
    File updateDir;
    File apkFile;
    NotificationManager notificationManager;
    Notification notification;
    String url;
    String appName;
    /**
     * One id per download, so its progress and final notices replace each other without touching
     * other downloads.
     */
    int notificationId;
    int position;
    private Intent intent;

    public ToolAppDownloader(ToolService context, Service service, int notificationId, String appName, String url, int position) {
        this.context = context;
        this.updateDir = null;
        this.apkFile = null;
        this.notificationManager = null;
        this.notification = null;
        this.intent = null;
        this.pendingIntent = null;
        // Handler() binds to the calling thread's looper, so the constructor must run on a thread
        // that has one. The handler must exist before DownloadRunnable is built, since that
        // constructor takes its message from it.
        this.handler = new DownloadProgressHandler(this);
        this.downloadedBytes = 0;
        this.totalBytes = 0;
        this.connection = null;
        this.inputStream = null;
        this.outputStream = null;
        this.notificationId = notificationId;
        this.url = url;
        this.appName = appName;
        this.service = service;
        this.position = position;
        // Without mounted external storage, updateDir and apkFile stay null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            this.updateDir = FileUtil.getAppSubDir(service, "update");
            // The file is named after the app, so downloads with the same name write to the same
            // file.
            this.apkFile = new File(this.updateDir.getPath(), "/" + this.appName + ".apk");
        }
        this.notificationManager = (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        this.notification = new Notification();
        this.intent = new Intent(this.service, HomeActivity.class);
        // Until the download ends, tapping the notice opens HomeActivity; using the notification
        // id as request code keeps each download's pending intent separate.
        this.pendingIntent = PendingIntent.getActivity(this.service, this.notificationId,
                this.intent, 0);
        // Keeps the progress notice from being cleared while the download runs.
        this.notification.flags = Notification.FLAG_NO_CLEAR;
        this.notification.icon = R.drawable.down_app;
        this.notification.tickerText = (this.appName + "开始下载");
        this.notification.contentView = new RemoteViews(this.context.getPackageName(),
                R.layout.notitfication_update);
        this.notification.contentIntent = this.pendingIntent;
        this.notification.contentView.setProgressBar(
                R.id.notitfication_update_progressBar, 100, 0, false);
        this.notification.contentView.setTextViewText(
                R.id.notitfication_update_title, this.appName + " 正在下载 " + 0 + "%");
        this.notification.contentView.setImageViewResource(
                R.id.notitfication_update_icon, R.drawable.down_app);
        // Posting under notificationId lets DownloadProgressHandler replace this entry on every
        // later update.
        this.notificationManager.notify(this.notificationId, this.notification);
        // The thread starts last, once the handler, file paths and notification it uses are all
        // set.
        this.downloadThread = new Thread(new DownloadRunnable(this));
        this.downloadThread.start();
    }
}
