/*
 * Lets download code check connectivity by delegating unchanged to
 * NetWorkCheckUtils.isNetworkAvailable.
 */
package com.belvavan.haoyun.common.download.utils;

import android.content.Context;

import com.belvavan.haoyun.common.check.NetWorkCheckUtils;

/**
 * @Description: 下载前的网络检查
 */
public class NetworkUtils
{
	public static boolean isNetworkAvailable(Context context)
	{
		return NetWorkCheckUtils.isNetworkAvailable(context);
	}
}
