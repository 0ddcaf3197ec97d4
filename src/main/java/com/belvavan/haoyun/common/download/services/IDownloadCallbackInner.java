/*
 * Same callback methods as a Serializable type, so a callback can travel inside a start intent to
 * DownloadService, which calls it on its handler thread.
 */
package com.belvavan.haoyun.common.download.services;

import java.io.Serializable;

interface IDownloadCallbackInner extends Serializable 
{
	
    public void onDownloadProcess(String webSource,int percent);
    public void onDownloadFinish(String webSource);
    public void onDownloadError(String webSource,int errorCode);
    public void onDownloadStart(String webSource);
}
