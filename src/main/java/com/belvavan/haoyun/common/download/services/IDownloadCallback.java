/*
 * Public callback for a download's start, progress, finish and error, each identified by the
 * source string given when adding.
 */
package com.belvavan.haoyun.common.download.services;

public interface IDownloadCallback {
	
    public void onDownloadProcess(String webSource,int percent);
    public void onDownloadFinish(String webSource);
    public void onDownloadError(String webSource,int errorCode);
    public void onDownloadStart(String webSource);
}
