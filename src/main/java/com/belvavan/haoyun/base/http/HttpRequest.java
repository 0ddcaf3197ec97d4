package com.belvavan.haoyun.base.http;

/**
 * @Description: http请求的公共接口，每个请求有唯一的id，并可取消。
 */
public interface HttpRequest
{
	/**
	 * 请求的唯一标识，回调时用于区分请求。
	 */
	long getId();

	/**
	 * 取消当前请求。
	 */
	void cancel();
}
