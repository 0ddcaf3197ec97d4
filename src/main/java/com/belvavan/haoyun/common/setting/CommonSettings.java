/*
 * Exposes typed static accessors over the HaoyunSetting preference store, together with groups of
 * key constants: HttpSetting holds the server-to-local time difference key and OAUTH holds the
 * login keys. Both groups inherit the accessors from RoutineProcess, so callers write, for
 * example, OAUTH.setString(OAUTH.PHONE_NUM, value). init must run with a Context before any
 * accessor is used, because the store opens its preferences only there.
 */
package com.belvavan.haoyun.common.setting;

import android.content.Context;

/**
 * 货主端在本地存储的内容
 * 
 */
public class CommonSettings
{
	private static final String TAG = "WareOwnerSettings";
	
	public static final class HttpSetting extends RoutineProcess
	{
		/** 云端与本地的时间差 */
		public static final String SERVER_LOCAL_DIFFER_TIME = "WareOwnerSettings.SERVER_LOCAL_DIFFER_TIME";
		
	}
	
	public static final class OAUTH extends RoutineProcess
	{
		/**上次登陆成功的时间戳*/
		public static final String LAST_SUCCESS_TIME = "WareOwnerSettings.LAST_SUCCESS_TIME";
		
		/**账号手机号*/
		public static final String PHONE_NUM = "WareOwnerSettings.PHONE_NUM";
		
		/**账号密码*/
		public static final String PASSWORD = "WareOwnerSettings.PASSWORD";
		
		/**账号accessKey*/
		public static final String ACCESS_KEY = "WareOwnerSettings.ACCESSKEY";
		
		/**账号securityKey*/
		public static final String SECURITY_KEY = "WareOwnerSettings.SECURITY_KEY";
		
		public static final String SIGN = "WareOwnerSettings.SIGN";
	}
	
	private static class RoutineProcess
	{
		/**
		 * This reference is taken when the class loads. init later gives the same singleton its
		 * Context, so the order in which the two happen does not matter.
		 */
		private static HaoyunSetting sSettings = HaoyunSetting.getInstance();
		
		/**
		 * Missing keys read as false, 0, null and 0L for the boolean, int, String and Long
		 * getters.
		 */
		public static boolean getBoolean(String name)
		{
			return sSettings.getBoolean(name, false);    
		}
		
		public static int getInt(String name)
		{
			return sSettings.getInt(name, 0);
		}
		
		public static String getString(String name)
		{
			return sSettings.getString(name, null);
		}
		
		public static Long getLong(String name)
		{
			return sSettings.getLong(name, 0);
		}
		
		public static void setInt(String name, int value)
		{
			sSettings.setInt(name, value);
		}
		
		public static void setBoolean(String name, boolean value)
		{
			sSettings.setBoolean(name, value);
		}
		
		public static void setLong(String name, long value)
		{
			sSettings.setLong(name, value);
		}
		
		public static void setString(String name, String value)
		{
			sSettings.setString(name, value);
		}
	}
	
	public static void init(final Context context)
	{
	    HaoyunSetting.getInstance().setContext(context);
	}
}
