/*
 * Starts one APK download and holds the state it shares with DownloadTaskRunnable, which fetches
 * bytes on a background thread, and with DownloadHandler, which updates the notification from
 * posted messages. The constructor picks the target file under the app root and posts an initial
 * notification with the given id. It then starts the thread, so creating the object is what begins
 * the download. finishTask is the common end step that counts the service down.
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
import android.util.Log;
import android.widget.RemoteViews;

import com.telrono.healthof99.R;
import com.telrono.healthof99.layout.MessageActivity;
import com.telrono.healthof99.news.service.UpdateService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class DownloadTask {
	/**
	 * service backs the MessageActivity intent, while updateService supplies the notification
	 * manager, the package name and the run count. notificationId also serves as the request code
	 * and is part of the file name.
	 */
	public DownloadTask(UpdateService updateService, Service service, int notificationId,
			String appName, String url) {
		this.updateService = updateService;
		this.dir = null;
		this.apkFile = null;
		this.notificationManager = null;
		this.notification = null;
		this.intent = null;
		this.pendingIntent = null;
		// The handler is created on the constructing thread, so its messages are handled on that
		// thread's looper.
		this.handler = new DownloadHandler(this);
		this.downloaded = 0L;
		this.total = 0;
		this.connection = null;
		this.inputStream = null;
		this.outputStream = null;
		this.notificationId = notificationId;
		this.url = url;
		this.appName = appName;
		this.service = service;
		Log.i(notificationId+"updata*********************************", "notificationId:" + notificationId);
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			this.dir = new java.io.File(FileUtil.getAppRootPath(), "");
			// The file name is appName followed by the id, so "name" and 12 give name12.apk.
			this.apkFile = new java.io.File(this.dir.getPath(), this.appName + notificationId
					+ ".apk");
		}
		
		this.notificationManager = ((NotificationManager) updateService
				.getSystemService(Context.NOTIFICATION_SERVICE));
		this.notification = new Notification();
		this.intent = new Intent(this.service, MessageActivity.class);
		this.pendingIntent = PendingIntent.getActivity(this.service, this.notificationId, intent, 0);
		// The no-clear flag keeps the entry visible while downloading; DownloadHandler replaces
		// the flags later.
		this.notification.flags = Notification.FLAG_NO_CLEAR;
		this.notification.icon = R.drawable.down_app;
		this.notification.tickerText = this.appName + "";
		this.notification.contentView =  new RemoteViews(updateService.getPackageName(),  R.layout.notitfication_update);
        
        this.notification.contentIntent = this.pendingIntent;
		
		// Progress starts on a 0 to 100 scale; later updates switch the maximum to the byte total.
		this.notification.contentView.setProgressBar( R.id.notitfication_update_progressBar, 100, 0,  false );
		this.notification.contentView.setTextViewText( R.id.notitfication_update_title, this.appName+ "" );
		this.notification.contentView.setImageViewResource( R.id.notitfication_update_icon, R.drawable.down_app);
		
		
		
		this.notificationManager.notify(this.notificationId, this.notification);
		this.thread = new Thread(new DownloadTaskRunnable(this));
		this.thread.start();
	}

	// Decrements the service's running download count and stops the service when none are left.
	static void finishTask(DownloadTask task) {
		// The count is read and then written without locking; DownloadHandler calls this from
		// handleMessage, so the decrements happen on the handler's thread.
		task.updateService.setStartCount(task.updateService.getStartCount() - 1);
		
		Log.i("", task.updateService.getStartCount() + "");
		if (task.updateService.getStartCount() <= 0)
			task.updateService.stopSelf();
	}

	final UpdateService updateService;
	int notificationId;
	/**
	 * Content length from the response, used as the progress maximum and as the percentage
	 * divisor.
	 */
	int total;
	String url;
	NotificationManager notificationManager;
	HttpURLConnection connection;
	String appName;
	File dir;
	FileOutputStream outputStream;
	Handler handler;
	/**
	 * Bytes written so far, updated by the download thread and read by the handler.
	 */
	long downloaded;
	Notification notification;
	File apkFile;
	Thread thread;
	private Intent intent;
	Service service;
	InputStream inputStream;
	PendingIntent pendingIntent;
}
