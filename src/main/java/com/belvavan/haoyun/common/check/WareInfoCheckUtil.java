/*
 * Checks numeric text fields and a pair of yyyy-MM-dd dates, returning 0 for valid input or a
 * positive code otherwise. Dates are parsed in the default time zone and converted to whole
 * seconds. Today is taken as the current date cut to midnight, by formatting it and parsing it
 * again.
 */
package com.belvavan.haoyun.common.check;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description: 货物信息逻辑处理类
 */
public class WareInfoCheckUtil {

	/** 检查数字输入框. */
	public static int checkDigitalInput(String data) {
		if (TextUtils.isEmpty(data)) {
			return 1;
		}
		if (!TextUtils.isDigitsOnly(data)) {
			return 2;
		}
		return 0;
	}
	
	
	/** 检查运输时间是否合理. */
	public static int checkLoadTime(String startTime, String endTime) {
		if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
			return 1;
		}
		long curTime = getCurDateLong();
		long startLong = changeDateToLong(startTime);
		long endLong = changeDateToLong(endTime);
		// Order matters: an end before the start returns 2 even when both are past. A start equal
		// to today is not less than curTime, so it passes check 3.
		if (endLong < startLong) {
			return 2;
		}
		if (startLong < curTime || endLong < curTime) {
			return 3;
		}
		return 0;
	}
	
	
	@SuppressLint("SimpleDateFormat")
	private static long changeDateToLong(String timeStr) {
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
		Date date;
        long dateLong = 0;
		try {
			date = sdf.parse(timeStr);
			dateLong = date.getTime();
		} catch (ParseException e) {
		}
		// A date that fails to parse leaves dateLong at 0, so it is treated as earlier than today.
		return dateLong/1000;
	} 
	
	@SuppressLint("SimpleDateFormat")
	private static long getCurDateLong() {
		SimpleDateFormat sdf   =   new   SimpleDateFormat("yyyy-MM-dd");     
		java.util.Date date=new java.util.Date();   
		String curdateStr = sdf.format(date);    
		System.out.println("curdateStr : " + curdateStr);
		try {
			date = sdf.parse(curdateStr);
			return date.getTime()/1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}
}
