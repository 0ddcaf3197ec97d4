/*
 * Converts dp sizes to pixels using the screen density.
 */
package com.belvavan.haoyun.business.ware_owner.util;

import android.content.Context;

/**
 * @Description: 界面尺寸工具
 */
public class UIUtils
{
	/**
	 * dp转为像素.
	 */
	public static int dip2px(Context context, float dpValue)
	{
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus
		// 0.5 gives 5.0, which becomes 5 instead of 4.
		return (int) (dpValue * scale + 0.5f);
	}
}
