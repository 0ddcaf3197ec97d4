/*
 * DownloadException subtype that only carries a message and adds no behaviour.
 */
package com.belvavan.haoyun.common.download.error;

/**
 * 无内存异常
 */
public class NoMemoryException extends DownloadException {
	private static final long serialVersionUID = 1L;

	public NoMemoryException(String message) {
		super(message);
	}
}
