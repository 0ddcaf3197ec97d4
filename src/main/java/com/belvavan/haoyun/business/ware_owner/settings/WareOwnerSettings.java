/*
 * Groups the string keys for locally stored values and exposes typed getters and setters for them.
 * Every nested group extends RoutineProcess, so a call such as OAUTH.getString(OAUTH.ACCESS_KEY)
 * resolves to the same static methods and one shared HaoyunSetting singleton. Because all groups
 * write to that single store, key strings must stay unique across groups, which the
 * "WareOwnerSettings." and "WareOwnerInfo." prefixes provide. init hands a Context to the
 * singleton these helpers read through.
 */
package com.belvavan.haoyun.business.ware_owner.settings;

import android.content.Context;

import com.belvavan.haoyun.common.setting.HaoyunSetting;

/**
 * 默认设置
 */
public class WareOwnerSettings {

	private static final String TAG = "WareOwnerSettings";

	/**
	 * Static wrappers whose reads fall back to fixed defaults: false, 0, null and 0L, so an unset
	 * string comes back as null, not as an empty string.
	 */
	private static class RoutineProcess {
		/**
		 * Captured once, when RoutineProcess is first loaded, and reused by every subclass.
		 */
		private static HaoyunSetting sSettings = HaoyunSetting.getInstance();

		public static boolean getBoolean(String key) {
			return sSettings.getBoolean(key, false);
		}

		public static int getInt(String key) {
			return sSettings.getInt(key, 0);
		}

		public static String getString(String key) {
			return sSettings.getString(key, null);
		}

		/**
		 * Returns a boxed Long, although the default is always the non-null 0L.
		 */
		public static Long getLong(String key) {
			return sSettings.getLong(key, 0L);
		}

		public static void setInt(String key, int value) {
			sSettings.setInt(key, value);
		}

		public static void setBoolean(String key, boolean value) {
			sSettings.setBoolean(key, value);
		}

		public static void setLong(String key, long value) {
			sSettings.setLong(key, value);
		}

		public static void setString(String key, String value) {
			sSettings.setString(key, value);
		}
	}

	/**
	 * Passes the Context to the same HaoyunSetting singleton that RoutineProcess reads and writes.
	 */
	public static void init(Context context) {
		HaoyunSetting.getInstance().setContext(context);
	}

	/**
	 * Holds no state of its own; it adds only key constants to the inherited accessors.
	 */
	public static final class OAUTH extends RoutineProcess {

		/**
		 * 上一次请求成功的时间
		 * */
		public static final String LAST_SUCCESS_TIME = "WareOwnerSettings.LAST_SUCCESS_TIME";
		/**
		 * 接入标识
		 * */
		public static final String ACCESS_KEY = "WareOwnerSettings.ACCESSKEY";
		/**
		 * 签名key
		 * */
		public static final String SECURITY_KEY = "WareOwnerSettings.SECURITY_KEY";
		/**
		 * 用户标识
		 * */
		public static final String PHONE_NUM = "WareOwnerSettings.PHONE_NUM";
		
		/**
		 * 用户密码
		 * */
		public static final String PASSWORD = "WareOwnerSettings.PASSWORD";
		
		/** 本机SIGN */
		public static final String SIGN = "WareOwnerSettings.SIGN";

	}

	/**
	 * HTTP相关配置
	 */
	public static final class HttpSetting extends RoutineProcess {
		// 相差时间
		public static final String SERVER_LOCAL_DIFFER_TIME = "WareOwnerSettings.SERVER_LOCAL_DIFFER_TIME";
		
	}

	/**
	 * 货主信息
	 * */
	public static final class WareOwnerInfo extends RoutineProcess {
		
		private final static String TAG = "WareOwnerInfo";
		
		/**
		 * 货主ID
		 * */
		public static final String WARE_OWNER_ID = "WareOwnerInfo.WARE_OWNER_ID";
		
		/**
		 * 货主Url
		 * */
		public static final String WARE_OWNER_URL = "WareOwnerInfo.WARE_OWNER_URL";
		
		/**
		 * 货主基本信息
		 * */
		public static final String WARE_OWNER_INFO = "WareOwnerInfo.WARE_OWNER_INFO";
		
		/**
		 * 用户是否第一次登陆
		 * */
		public static final String WARE_IS_FIRST_IN = "WareOwnerInfo.IS_FIRST_IN";
	}	
	
	/**
	 * 用户是否有货源信息
	 * */
	public static final class Supply extends RoutineProcess {
		/**
		 * Uses the "WareOwnerSettings." prefix even though the value is stored through the Supply
		 * group.
		 */
		public static final String HAS_SUPPLY_INFO = "WareOwnerSettings.HAS_SUPPLY_INFO";
	}
}
