/*
 * Runs during a crash on its own thread. It prepares a Looper so UI objects can be created off the
 * main thread, creates a MessageDialog with the app_error text, and logs the stack trace. It then
 * writes the trace to the internal file "apperror" and loops until CrashHandler kills the process.
 */
package unnamed;

import android.os.Looper;
import android.util.Log;

import com.telrono.healthof99.R;

final class CrashReportThread extends Thread {

    final CrashHandler handler;
    private final Throwable throwable;

    CrashReportThread(CrashHandler handler, Throwable throwable) {
        this.handler = handler;
        this.throwable = throwable;
    }

    public final void run() {
        Looper.prepare();
        new MessageDialog(handler.context, handler.context.getResources().getString(R.string.app_error), (byte) 0);

        Log.i("", CrashHandler.getStackTraceString(throwable));

        new InternalFileStore(handler.context).writeFile("apperror", CrashHandler.getStackTraceString(throwable));
        Looper.loop();
    }

}
