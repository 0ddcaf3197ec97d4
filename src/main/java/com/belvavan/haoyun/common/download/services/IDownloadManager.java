/*
 * Operations that add and control downloads by source string; add also takes a save path, a
 * notification flag and a callback.
 */
package com.belvavan.haoyun.common.download.services;

public interface IDownloadManager 
{
	public void add(String webSource,String savePath,
	boolean isShowNotification,IDownloadCallback callback);
	public void cancel(String webSource);
	public void resume(String webSource);
	public void pause(String webSource);
	public void listAllNoCompleteTask();
}
