/*
 * Dumps a string to a new timestamped .log file in a logtmp folder on external storage. It does
 * this only while the debug flag is true and storage is mounted, and it prints I/O errors instead
 * of throwing them.
 */
package com.belvavan.haoyun.base.util;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogManager
{
	private static final String LOG_DIR = Environment.getExternalStorageDirectory() + File.separator + "haoyun168";
	private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	private static final boolean debug = true;//debug或者release状态
	
	public static void WriteString2File(String content)
	{
		if (debug)
		{//debug状态时打开文件输出
			String time = format.format(new Date());
			// The name has one-second resolution, so two calls within the same second open the
			// same file, and FileOutputStream replaces its earlier contents.
			String tempFileName = time + ".log";
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				try
				{
					File tempLogFileDir = new File(LOG_DIR + File.separator + "logtmp");
					if(!tempLogFileDir.exists())
					{
						// mkdirs also creates the parent directory named by LOG_DIR if it is
						// absent.
						tempLogFileDir.mkdirs();
					}
					File log = new File(tempLogFileDir, tempFileName);
					FileOutputStream fOut = new FileOutputStream(log);
					try {
						// getBytes() encodes with the platform default charset.
						fOut.write(content.getBytes());
					} finally {
						// The finally block closes the stream even when write fails; that
						// IOException then reaches the outer catch.
						fOut.close();
					}
					
				} 
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
