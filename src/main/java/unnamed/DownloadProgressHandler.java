/*
 * Turns messages from the download thread into notification updates and a broadcast about one tool
 * item. Code 99 redraws the progress notification. Code 0 marks completion and opens the package
 * installer. Code 3 reports failure. Both end codes lower the service's start count, stop the
 * service once it reaches zero, and change the toolapp table. Every message, whatever its code,
 * ends with a broadcast carrying the item's position; each of the three cases also adds a size
 * extra.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telrono.healthof99.R;
import com.telrono.healthof99.layout.ToolService;

final class DownloadProgressHandler extends Handler {
    /**
     * Shared state owner; this handler reads the byte counters, file and notification that
     * DownloadRunnable and the constructor fill in.
     */
    final ToolAppDownloader downloader;

    DownloadProgressHandler(ToolAppDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void handleMessage(Message msg) {
        // Replaces the FLAG_NO_CLEAR set in the constructor, on every message including progress
        // updates, so the notice can be dismissed and cancels itself when tapped.
        this.downloader.notification.flags = Notification.FLAG_AUTO_CANCEL;
        Intent intent = new Intent();
        intent.setAction("com.telrono.jiuzhenzhinan.broadcast.HealthToolBroadcast.ACTION");
        // The position tells the receiver which tool item this download belongs to.
        intent.putExtra("position", this.downloader.position);
        switch (msg.what) {
            case 0:
                Uri uri = Uri.fromFile(this.downloader.apkFile);
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                // From here on the notification opens the installer for the saved APK instead of
                // the HomeActivity intent the constructor set.
                this.downloader.pendingIntent = PendingIntent.getActivity(this.downloader.context, 0,
                        installIntent, 0);
                this.downloader.notification.defaults = Notification.DEFAULT_SOUND;
                // Builds a throwaway notification (text: download complete, tap to install) only
                // to copy its view, intent and extras into the shared notification, which keeps
                // its id so the progress entry is replaced rather than duplicated.
                Notification latest = new Notification.Builder(this.downloader.context).setContentTitle(this.downloader.appName)
                        .setContentText("下载完成,点击安装。").setContentIntent(this.downloader.pendingIntent).build();
                this.downloader.notification.contentView = latest.contentView;
                this.downloader.notification.contentIntent = latest.contentIntent;
                this.downloader.notification.extras = latest.extras;
                this.downloader.notification.icon = R.drawable.ic_launcher;
                this.downloader.notificationManager.notify(this.downloader.notificationId,
                        this.downloader.notification);
                // open the installer for the downloaded package right away
                if (this.downloader.apkFile.exists()) {
                    Intent startIntent = new Intent(Intent.ACTION_VIEW);
                    startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startIntent.setDataAndType(Uri.parse("file://" + this.downloader.apkFile.toString()),
                            "application/vnd.android.package-archive");
                    this.downloader.context.startActivity(startIntent);
                }

                ToolService context = this.downloader.context;
                // Lowers the service's start count by one for this finished download; at zero or
                // below the service stops itself.
                context.setStartCount(context.getStartCount() - 1);
                Log.i("(((((((*************************",
                        "还剩 " + this.downloader.context.getStartCount());
                if (this.downloader.context.getStartCount() <= 0)
                    this.downloader.context.stopSelf();
                // Opens a writable database from the tool manager's helper and closes it after the
                // single change.
                SQLiteDatabase db = this.downloader.context.getToolManager().dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                // Marks rows for this app name as finished (toolapp_end = 1); rows are matched by
                // name only.
                values.put("toolapp_end", Integer.valueOf(1));
                db.update("toolapp", values, "toolapp_name=?",
                        new String[]{this.downloader.appName});
                db.close();
                // 100 tells the receiver the download is complete, since progress messages never
                // send more than 99.
                intent.putExtra("size", 100);
                break;
            case 3:
                Notification failed = new Notification.Builder(this.downloader.context).setContentTitle(this.downloader.appName)
                        .setContentText("下载失败。").setContentIntent(this.downloader.pendingIntent).build();
                this.downloader.notification.contentView = failed.contentView;
                this.downloader.notification.contentIntent = failed.contentIntent;
                this.downloader.notification.extras = failed.extras;
                this.downloader.notificationManager.notify(this.downloader.notificationId,
                        this.downloader.notification);
                this.downloader.notification.contentView.setImageViewResource(
                        R.id.notitfication_update_icon, R.drawable.ic_launcher);
                this.downloader.notification.icon = R.drawable.ic_launcher;

                // Failure also counts as a finished download for the service's start count.
                ToolService context2 = this.downloader.context;
                context2.setStartCount(context2.getStartCount() - 1);
                Log.i("(((((((*************************",
                        "还剩 " + this.downloader.context.getStartCount());
                if (this.downloader.context.getStartCount() <= 0)
                    this.downloader.context.stopSelf();
                SQLiteDatabase db2 = this.downloader.context.getToolManager().dbHelper.getWritableDatabase();
                // A failed download removes the app's row entirely, instead of flagging it as case
                // 0 does.
                db2.delete("toolapp", "toolapp_name=?", new String[]{this.downloader.appName});
                db2.close();
                // -1 signals failure to the receiver.
                intent.putExtra("size", -1);
                break;
            case 99:
                // Integer percent of bytes received, lowered by one when nonzero so a running
                // download shows at most 99; for example 3,000 of 4,000 bytes gives 75, shown as
                // 74, and a full 4,000 gives 99.
                int percent = (int) (this.downloader.downloadedBytes
                        * 100L / this.downloader.totalBytes);
                if (percent != 0)
                    percent--;
                // The bar's maximum is the content length and its value the byte count, so the bar
                // itself is not measured in percent.
                this.downloader.notification.contentView.setProgressBar(
                        R.id.notitfication_update_progressBar, this.downloader.totalBytes,
                        (int) this.downloader.downloadedBytes, false);
                this.downloader.notification.contentView.setTextViewText(
                        R.id.notitfication_update_title,
                        this.downloader.appName + " 正在下载" + percent + "%");
                this.downloader.notification.contentView.setImageViewResource(
                        R.id.notitfication_update_icon, R.drawable.down_app);
                this.downloader.notificationManager.notify(this.downloader.notificationId,
                        this.downloader.notification);
                intent.putExtra("size", percent);
                break;
        }
        // Sent for every message code, after the case has set the size extra.
        this.downloader.context.sendBroadcast(intent);
    }
}
