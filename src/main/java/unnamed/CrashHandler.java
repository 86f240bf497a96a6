/*
 * Installs a singleton as the process-wide default uncaught-exception handler, remembering the
 * handler it replaces. For a non-null throwable it starts a CrashReportThread, waits two seconds
 * and kills the process. init must run with a Context before the first crash, because the report
 * thread reads context from this handler.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance = new CrashHandler();

	Context context;
	/**
	 * 系统默认的UncaughtException处理类
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	/**
	 * Renders the throwable's full stack trace as text; CrashReportThread calls it twice per
	 * crash.
	 */
	static String getStackTraceString(Throwable ex) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		ex.printStackTrace(printWriter);
		printWriter.close();
		return stringWriter.toString();
	}

	public static CrashHandler getInstance() {
		return instance;
	}
	
	public void init(Context ctx) {
		context = ctx;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public void uncaughtException(Thread thread, Throwable ex) {
		boolean handled = true;
		if (null == ex) {
			handled = false;
		} else {
			handled = true;
			new CrashReportThread(this, ex).start();
		}
		// The saved default handler is called only for a null throwable. Otherwise, or when no
		// default was saved, the process sleeps 2 s so the report thread has time to run, then is
		// killed.
		if (!handled && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				Log.e("", "error : ", e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}
}
