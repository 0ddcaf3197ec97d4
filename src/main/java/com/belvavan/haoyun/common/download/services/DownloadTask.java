/*
 * Downloads one URL on an AsyncTask worker thread into a temporary file beside the target, then
 * swaps it in. doInBackground calls preDownload and runs download, then reports finishDownload. On
 * any Throwable it instead deletes the temp file and reports errorDownload. Other threads watch
 * progress through getDownloadPercent, which reads the volatile sizes the read loop updates. The
 * loop stops when mInterrupt is set.
 */
package com.belvavan.haoyun.common.download.services;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.AsyncTask;

import com.belvavan.haoyun.common.download.error.FileAlreadyExistException;
import com.belvavan.haoyun.common.download.error.NoMemoryException;
import com.belvavan.haoyun.common.download.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * @Description: 单个文件的下载任务：HTTP GET写入临时文件，完成后改名为目标文件(已存在则覆盖)。
 * 进度与结果在工作线程中通过DownloadTaskListener回调。
 */
public class DownloadTask extends AsyncTask<Void, Void, Void>
{
	/**
	 * For a file name a.apk the partial data goes to a.apk.download in the same folder.
	 */
	private static final String TMP_SUFFIX = ".download";
	private static final int BUFFER_SIZE = 8 * 1024;
	/**
	 * 30,000 ms, applied both to connecting and to each read.
	 */
	private static final int TIME_OUT = 30 * 1000;

	private final URL mUrl;
	private final String mUrlStr;
	private final File mFile;
	private final File mTmpFile;
	private final DownloadTaskListener mListener;

	private volatile long mTotalSize;
	private volatile long mDownloadSize;
	private volatile boolean mInterrupt;

	public DownloadTask(Context context, String url, String dirPath, String fileName,
			DownloadTaskListener listener) throws MalformedURLException
	{
		this.mUrlStr = url;
		this.mUrl = new URL(url);
		this.mFile = new File(dirPath, fileName);
		this.mTmpFile = new File(dirPath, fileName + TMP_SUFFIX);
		this.mListener = listener;
	}

	public String getUrl()
	{
		return mUrlStr;
	}

	/**
	 * 下载百分比(0-100)，总大小未知时为0.
	 */
	public double getDownloadPercent()
	{
		// For example 5,000 of 20,000 bytes gives 25.0; a length of -1 or 0 keeps it at 0.
		return mTotalSize > 0 ? mDownloadSize * 100.0 / mTotalSize : 0;
	}

	public File getDownloadTmpFile()
	{
		return mTmpFile;
	}

	/**
	 * 停止下载，任务随后以错误结束.
	 */
	@Override
	public void onCancelled()
	{
		// The read loop checks this flag before each read and throws, which doInBackground turns
		// into errorDownload after deleting the temp file.
		mInterrupt = true;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		mListener.preDownload(this);
		try
		{
			download();
			mListener.finishDownload(this);
		}
		catch (Throwable t)
		{
			mTmpFile.delete();
			mListener.errorDownload(this, t);
		}
		return null;
	}

	private void download() throws Exception
	{
		mTmpFile.getParentFile().mkdirs();
		HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
		InputStream in = null;
		OutputStream out = null;
		try
		{
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			try
			{
				// Statuses other than 200 and IOExceptions while connecting both become
				// NetworkErrorException, so listeners can tell network failures from file errors.
				int code = conn.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK)
				{
					throw new NetworkErrorException("http status " + code);
				}
				in = conn.getInputStream();
			}
			catch (IOException e)
			{
				throw new NetworkErrorException(e);
			}
			// getContentLength gives -1 when no length is sent; the space check then passes and
			// the percent stays 0.
			mTotalSize = conn.getContentLength();
			if (mTotalSize > StorageUtils.getAvailableStorage())
			{
				throw new NoMemoryException("not enough storage for " + mTotalSize + " bytes");
			}
			out = new FileOutputStream(mTmpFile);
			byte[] buffer = new byte[BUFFER_SIZE];
			int lastPercent = -1;
			while (true)
			{
				if (mInterrupt)
				{
					throw new InterruptedIOException("download cancelled");
				}
				int len;
				try
				{
					len = in.read(buffer);
				}
				catch (IOException e)
				{
					throw new NetworkErrorException(e);
				}
				if (len == -1)
				{
					break;
				}
				out.write(buffer, 0, len);
				mDownloadSize += len;
				int percent = (int) getDownloadPercent();
				// Progress is reported only when the whole percent changes, about 101 times at
				// most. With an unknown length it is reported once, when the value moves from -1
				// to 0.
				if (percent != lastPercent)
				{
					lastPercent = percent;
					mListener.updateProcess(this);
				}
			}
		}
		finally
		{
			if (in != null)
			{
				in.close();
			}
			if (out != null)
			{
				out.close();
			}
			conn.disconnect();
		}
		// The target is replaced only after the streams are closed; an old file that cannot be
		// deleted fails the download, and doInBackground removes the temp file.
		if (mFile.exists() && !mFile.delete())
		{
			throw new FileAlreadyExistException(mFile.getAbsolutePath());
		}
		if (!mTmpFile.renameTo(mFile))
		{
			throw new IOException("rename failed: " + mTmpFile + " -> " + mFile);
		}
	}
}
