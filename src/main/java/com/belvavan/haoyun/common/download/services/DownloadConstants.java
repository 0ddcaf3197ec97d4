/*
 * Shared constants for downloading: error codes passed to download callbacks, and the intent
 * action and extra keys that DownloadManager uses to reach the download service. It also holds
 * action strings for a notification service and a cancel broadcast. Error codes are grouped by
 * thousands: 1xxx network, 2xxx SD card, 3xxx request, 4xxx file and 5xxx cancellation and size
 * limits.
 */
package com.belvavan.haoyun.common.download.services;

public class DownloadConstants {
	
	public static class ErrorCode {
		/**
		 * -1 lies outside every error range, so success can never be mistaken for an error code.
		 */
		public static final int OK = -1;
		
		/**
		 * 未知错误
		 */
		public static final int UNKOWN = 1000;
		/**
		 * 网络错误 断开链接
		 */
		public static final int NETWORK_ERROR = 1001;
		/**
		 * 无法连接到网络
		 */
		public static final int CAN_NOT_CONNECT_NETWORK = 1002;
		
		/**
		 * 没有SD卡
		 */
		public static final int NO_SD_CARD = 2001;
		/**
		 * 无法对SD卡进行读写
		 */
		public static final int CAN_NOT_READ_OR_WRITE_SD_CARD = 2002;
		/**
		 * sd卡空间不足
		 */
		public static final int NO_ENOUGH_SPACE_IN_SD_CARD = 2003;
		
		/**
		 * 下载参数错误 url或保存路径不能为null
		 */
		public static final int DOWNLOAD_PARAM_ERROR = 3001;
		public static final int TASK_URL_ERROR = 3002;
		public static final int HAS_ONE_TASK_NOT_COMPLETED = 3003;
		
		/**
		 * 文件已经存在
		 */
		public static final int FILE_ALREADY_EXIST = 4001;
		
		/**
		 * 用户手动取消下载
		 */
		public static final int CANCEL_BY_USER = 5001;
		
		
		public static final int OVER_MAX_LOAD_SIZE = 5002;
	}
	
	
	/**
	 * 下载所使用的Service
	 */
	public static class DService {
		public static final String ACTION_SERVICE = "com.iflytek.elpmobile.smartlearning.download.services.download_service";
		public static final String EXTRA_URL = "EXTRA_URL";
		/**
		 * The value is EXTRA_TYPE_ADD or EXTRA_TYPE_CANCEL.
		 */
		public static final String EXTRA_ACTION_TYPE = "EXTRA_ACTION_TYPE";
		public static final String EXTRA_SHOW_NOTIFICATION = "EXTRA_SHOW_NOTIFICATION";
		public static final String EXTRA_FILE_NAME = "EXTRA_FILE_NAME";
		/**
		 * Holds the IDownloadCallbackInner that DownloadManager.add builds.
		 */
		public static final String EXTRA_CALL_BACK = "EXTRA_CALL_BACK";
		public static final int EXTRA_TYPE_ADD = 1;
		public static final int EXTRA_TYPE_CANCEL = 2;
	}
	
	
	public static class NService {
		public static final String BINDER_ACTION = "com.iflytek.elpmobile.smartlearning.download.services.notification_service";
	}
	public static class Receiver {
		/**
		 * Action and extra key used to cancel a download from its notification.
		 */
		public static final String NOTIFICATION_CANCEL_DOWNLOAD = "UPDATE_DOWNLOAD_CANCEL";
		public static final String NOTIFICATION_CANCEL_EXTRA_URL = "NOTIFICATION_CANCEL_EXTRA_URL";
	}

		
}
