/*
 * Transfer callbacks: onStart gets the header values and onBuffer gets each chunk, and a nonzero
 * return from either ends the transfer with that value as the error code.
 */
package com.belvavan.haoyun.base.http;

/**
 * @Description: http传输过程的监听，由HttpClients在下载线程中回调。
 */
public interface OnHttpTransferListener
{
	/**
	 * 收到响应头时回调。
	 * @return 0表示继续，其它值为错误码并终止传输
	 */
	int onStart(long totalLength, long serverTimeStamp, String mimeType, String url, String etag,
			String contentDisposition, String contentLocation);

	/**
	 * 收到一段数据时回调。
	 * @return 0表示继续，其它值为错误码并终止传输
	 */
	int onBuffer(byte[] buffer, int bufferSize);

	void onFinish();

	void onError(int errorCode, String detail);

	void onCancel();

	/**
	 * 最近一次错误的描述。
	 */
	String getLastErrorDetail();
}
