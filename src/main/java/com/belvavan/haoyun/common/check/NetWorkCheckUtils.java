/*
 * Reports whether the device currently has a connected active network.
 */
package com.belvavan.haoyun.common.check;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @Description: 网络状态检查
 */
public class NetWorkCheckUtils
{
	/**
	 * 当前是否有可用的网络连接.
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so that case counts as
		// offline, as does a network that exists but is not connected.
		return info != null && info.isConnected();
	}
}
