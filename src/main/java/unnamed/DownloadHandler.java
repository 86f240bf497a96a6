/*
 * Turns messages posted by DownloadTaskRunnable into notification updates for one DownloadTask.
 * Code 99 redraws the progress bar and percentage. Code 0 turns the notification into a
 * tap-to-install entry and opens the package installer. Code 3 shows a failure entry. Both 0 and 3
 * end with DownloadTask.finishTask, which counts the service down; any other code is ignored.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.telrono.healthof99.R;

final class DownloadHandler extends Handler {
	final DownloadTask task;

	DownloadHandler(DownloadTask task) {
		this.task = task;
	}

	public final void handleMessage(Message msg) {

		// This runs before every case, so the entry is dismissed when tapped and no longer carries
		// the no-clear flag it was posted with.
		this.task.notification.flags = Notification.FLAG_AUTO_CANCEL;
		switch (msg.what) {
		default:
			break;
		case 99:

			this.task.notification.contentView
					.setProgressBar(R.id.notitfication_update_progressBar,
							this.task.total,
							(int) this.task.downloaded, false);
			// The percentage is computed in long arithmetic and truncated: 512000 of 2048000 bytes
			// shows 25%.
			this.task.notification.contentView.setTextViewText(
					R.id.notitfication_update_title,
					this.task.appName
							+ ""
							+ (int) (this.task.downloaded * 100
							/ this.task.total) + "%");
			this.task.notification.contentView.setImageViewResource(
					R.id.notitfication_update_icon, R.drawable.down_app);
			this.task.notificationManager.notify(this.task.notificationId,
					this.task.notification);

			break;
		case 0:
			
			Uri uri = Uri.fromFile(this.task.apkFile);
			
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri,
					"application/vnd.android.package-archive");
			// This pending intent is only the notification's tap target; the installer is also
			// started directly below.
			this.task.pendingIntent = PendingIntent.getActivity(
					this.task.updateService, 0, intent, 0);

			this.task.notification.defaults = Notification.DEFAULT_SOUND;
			// A fresh notification is built only to copy its view, tap intent and extras into the
			// task's existing object, so the same notification id is updated in place.
			Notification latest = new Notification.Builder(this.task.updateService).setContentTitle(this.task.appName)
					.setContentText("下载完成,点击安装。").setContentIntent(this.task.pendingIntent).build();
			this.task.notification.contentView = latest.contentView;
			this.task.notification.contentIntent = latest.contentIntent;
			this.task.notification.extras = latest.extras;
			this.task.notification.icon = R.drawable.ic_launcher;
			this.task.notificationManager.notify(this.task.notificationId, this.task.notification);
			
			// Opens the installer for the downloaded package.
			if (this.task.apkFile.exists()) {
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				// NEW_TASK is required because a Service, not an Activity, starts the installer.
				installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				installIntent.setDataAndType(Uri.parse("file://" + this.task.apkFile.toString()),
						"application/vnd.android.package-archive");
				this.task.updateService.startActivity(installIntent);
			}
			
			DownloadTask.finishTask(this.task);
			break;
		case 3:
			// The failure entry reuses the task's current pending intent rather than building a
			// new one.
			Notification failed = new Notification.Builder(this.task.updateService).setContentTitle(this.task.appName)
					.setContentText("").setContentIntent(this.task.pendingIntent).build();
			this.task.notification.contentView = failed.contentView;
			this.task.notification.contentIntent = failed.contentIntent;
			this.task.notification.extras = failed.extras;
			this.task.notificationManager.notify(this.task.notificationId,
					this.task.notification);

			this.task.notification.contentView.setImageViewResource(
					R.id.notitfication_update_icon, R.drawable.ic_launcher);
			this.task.notification.icon = R.drawable.ic_launcher;
			DownloadTask.finishTask(this.task);
			break;
		}
	}
}
