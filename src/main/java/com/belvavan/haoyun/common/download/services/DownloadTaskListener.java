/*
 * Events a DownloadTask reports about its run; DownloadService moves each one onto its handler
 * thread.
 */
package com.belvavan.haoyun.common.download.services;

public interface DownloadTaskListener 
{

	public void updateProcess(DownloadTask runner);
	public void finishDownload(DownloadTask runner);
	public void preDownload(DownloadTask runner);
	public void errorDownload(DownloadTask runner, Throwable t);
}
