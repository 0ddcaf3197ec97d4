package com.belvavan.haoyun.common.util;

import android.text.TextUtils;

/**
 * Helper类，用以实现一些常用的公用功能
 * 
 */
public class HaoyunHelper
{
	/**
	 * 车辆类型转换成自字符
	 * 
	 * @param type
	 *            车辆类型整数类型
	 * @return vehicle type String type
	 */
	public static String vehTypeInt2String(int type)
	{
		// Any type other than 2 or 3, including 0 or negatives, shows as the small-vehicle text.
		String typeStr = "小型车";
		if (type == 2)
		{
			typeStr = "中型车";
		} else if (type == 3)
		{
			typeStr = "大型车";
		}
		return typeStr;
	}

	/**
	 * 车辆空车属性，空车或者重车
	 * 
	 * @param empty
	 * @return vehicle empty or load String type
	 */
	public static String vehEmptyInt2String(int empty)
	{
		String emptyStr = "空车";
		// Only 1 means loaded; every other value shows as empty.
		if (empty == 1)
		{
			emptyStr = "负载";
		}
		return emptyStr;
	}

	/**
	 * 除去时间中的时，分，秒 加工时间到只有日期的格式
	 * 
	 * @param dateTime
	 * @return date without time
	 */

	public static String removeTimeInfo(String dateTime)
	{
		// Needs a space and at least 10 chars, e.g. "2015-03-01 12:30:00" gives "2015-03-01";
		// null, empty or date-only input is returned unchanged.
		if (!TextUtils.isEmpty(dateTime) && dateTime.contains(" ") && dateTime.length() >= 10)
		{
			String date = dateTime.substring(0, 10);
			return date;
		}
		return dateTime;

	}
	
	public static String merchPhyStatInt2String(int phyState)
	{
		String phyStateStr=null;
		switch (phyState)
		{
		case 1:
			phyStateStr = "普通货物";
			break;
		case 2:
			phyStateStr = "液体";
			break;
		case 3:
			phyStateStr = "气体";
			break;
		case 4:
			phyStateStr = "危险品";
			break;
		case 5:
			phyStateStr = "冷藏";
			break;
		case 6:
			phyStateStr = "特大件";
			break;
		// Unknown codes fall back to the same text as code 1.
		default:
			phyStateStr = "普通货物";
		}
		return phyStateStr;
	}
}
