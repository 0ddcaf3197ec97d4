/*
 * Copies a stream into a file or reads it as UTF-8 text, sharing one copy loop and a quiet close
 * helper. Both public methods close the input stream they are given, so callers must not reuse it.
 */
package com.belvavan.haoyun.common.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * @Description: 文件读写工具，读取或复制asset等输入流，完成后关闭流。
 */
public class FileManager
{
	private static final String TAG = "FileManager";

	private static final int BUFFER_SIZE = 4096;

	/**
	 * 把输入流复制到目标文件.
	 * @return 成功返回true
	 */
	public static boolean copyAssetFile(InputStream in, String destPath)
	{
		OutputStream out = null;
		try
		{
			File dest = new File(destPath);
			// Missing parent folders are created first; a failure here surfaces as the
			// FileOutputStream IOException and a false result.
			dest.getParentFile().mkdirs();
			out = new FileOutputStream(dest);
			copy(in, out);
			return true;
		}
		catch (IOException e)
		{
			DLog.e(TAG, "copyAssetFile | " + destPath, e);
			return false;
		}
		finally
		{
			close(in);
			close(out);
		}
	}

	/**
	 * 以UTF-8读取输入流的全部文本，读取失败时返回已读到的内容.
	 */
	public static String readFile(InputStream in)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try
		{
			copy(in, out);
		}
		catch (IOException e)
		{
			DLog.e(TAG, "readFile", e);
		}
		finally
		{
			close(in);
		}
		// Bytes are decoded only after the copy, so a read error returns the text read so far, and
		// an empty stream gives an empty string.
		return new String(out.toByteArray(), Charset.forName("UTF-8"));
	}

	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[BUFFER_SIZE];
		int len;
		while ((len = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, len);
		}
	}

	private static void close(Closeable c)
	{
		if (c != null)
		{
			try
			{
				c.close();
			}
			catch (IOException ignore)
			{
			}
		}
	}
}
