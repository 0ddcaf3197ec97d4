/*
 * One eager singleton is installed as the default uncaught-exception handler by init. On a crash
 * it logs the throwable to logcat and writes the package name, the thread and the stack trace to
 * the log file, then forwards to the handler found at init. init must run before any crash,
 * because the stored context supplies the package name.
 */
package com.belvavan.haoyun.business.ware_owner;

import android.content.Context;

import com.belvavan.haoyun.base.util.FileLogManager;
import com.belvavan.haoyun.common.util.DLog;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * @Description: 全局未捕获异常处理：记录异常日志(logcat与日志文件)，再交给原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{
	private static final String TAG = "CrashHandler";

	private static final CrashHandler sInstance = new CrashHandler();

	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler()
	{
	}

	public static CrashHandler getInstance()
	{
		return sInstance;
	}

	public void init(Context context)
	{
		// The application context outlives any activity passed in, so the handler holds no
		// activity.
		mContext = context.getApplicationContext();
		// 再次初始化时不把自己当作原来的处理器.
		if (Thread.getDefaultUncaughtExceptionHandler() != this)
		{
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		DLog.e(TAG, "uncaughtException | thread : " + thread.getName(), ex);
		StringWriter writer = new StringWriter();
		ex.printStackTrace(new PrintWriter(writer));
		FileLogManager.WriteString2File(mContext.getPackageName() + " crash in thread " + thread.getName()
				+ "\n" + writer.toString());
		// Forwarding lets the earlier handler end the crash as it would have without this one.
		if (mDefaultHandler != null)
		{
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
