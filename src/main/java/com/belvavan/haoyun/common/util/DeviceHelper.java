/*
 * Reads the screen width in pixels from the display metrics of the given context's resources.
 */
package com.belvavan.haoyun.common.util;

import android.content.Context;

/**
 * @Description: 设备信息工具
 */
public class DeviceHelper
{
	/**
	 * 屏幕宽度(像素).
	 */
	public static int getDeviceWidth(Context context)
	{
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
