/*
 * DownloadException subtype that signals the download target file is already present.
 */
package com.belvavan.haoyun.common.download.error;

/**
 * 文件已经存在异常
 */
public class FileAlreadyExistException extends DownloadException{

	private static final long serialVersionUID = 1L;
	
	public FileAlreadyExistException(String detailMessage) {
		super(detailMessage);
	}
}
