/*
 * Checked exception carrying only a message, for download failures.
 */
package com.belvavan.haoyun.common.download.error;

/**
 * 下载异常基类
 */
public class DownloadException extends Exception {

	private static final long serialVersionUID = 1L;

	public DownloadException(String message) {
		super(message);
	}
}
