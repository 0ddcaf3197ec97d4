/*
 * Notification operations that DownloadService calls on the bound NotificationService, each keyed
 * by download url.
 */
package com.belvavan.haoyun.common.download.services;

public interface IDownloadNotification 
{
	public void showNotification(String url,String taskName);
	public void cancelNotification(String url);
	public void updateNotification(String url,int percent);
}
