/*
 * Process-wide singleton that hands download requests to a service through intents. add checks the
 * url and the file name, stores the caller's callback in callbackMaps under its hash code, and
 * puts into the intent a small inner callback that carries only that key. When the service calls
 * the inner callback, it looks up the real callback in the singleton and forwards the event to it.
 * An error or a finish removes the entry, while start and progress events keep it. cancel sends a
 * cancel intent; pause, resume and listAllNoCompleteTask do nothing.
 */
package com.belvavan.haoyun.common.download.services;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载任务的管理器
 */
public class DownloadManager implements IDownloadManager {

	/**
	 * Only gates the warning in add; cancel logs its warning regardless.
	 */
	private static final boolean DEBUG = true;
	private static final String TAG = "DownloadManager1";
	private static DownloadManager sInstance;
	private Context mContext;
	/**
	 * Keyed by callback.hashCode(), so a later add with an equal hash code replaces the earlier
	 * entry.
	 */
	Map<Integer, IDownloadCallback> callbackMaps = new ConcurrentHashMap<Integer, IDownloadCallback>();

	private DownloadManager(Context context) {
		this.mContext = context;
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance; it keeps the
	 * application context rather than the caller's context.
	 */
	public static synchronized DownloadManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new DownloadManager(context.getApplicationContext());
		}
		return sInstance;
	}

	@Override
	public void add(String url, String fileName, boolean showNotification,
			IDownloadCallback callback) {
		
		// Bad parameters are reported at once through the callback with DOWNLOAD_PARAM_ERROR, and
		// no service is started.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
			if (DEBUG) Log.w(TAG, "download url or download file name is null");
			if (callback != null) {
				callback.onDownloadError(url, DownloadConstants.ErrorCode.DOWNLOAD_PARAM_ERROR);
			}
		} else {
			Intent intent = new Intent(DownloadConstants.DService.ACTION_SERVICE);
			// Limiting the intent to this app's package makes it explicit, which startService
			// needs on newer Android versions.
			intent.setPackage(mContext.getPackageName());
			intent.putExtra(DownloadConstants.DService.EXTRA_URL, url);
			intent.putExtra(DownloadConstants.DService.EXTRA_FILE_NAME,
					fileName);
			intent.putExtra(DownloadConstants.DService.EXTRA_ACTION_TYPE,
					DownloadConstants.DService.EXTRA_TYPE_ADD);
			intent.putExtra(DownloadConstants.DService.EXTRA_SHOW_NOTIFICATION,
					showNotification);
			if (callback != null) {
				// Only the hash key travels in the intent; the callback object itself stays in
				// callbackMaps.
				int hashCode = callback.hashCode();
				IDownloadCallbackInner innerCallback = new DownloadCallbackInnerImpl(hashCode);
				callbackMaps.put(hashCode, callback);
				intent.putExtra(DownloadConstants.DService.EXTRA_CALL_BACK, innerCallback);
			}
			mContext.startService(intent);
		}
	}

	@Override
	public void pause(String url) {
	}

	@Override
	public void resume(String url) {
	}

	@Override
	public void cancel(String url) {
		// An empty url gets only a log warning; no intent is sent and no callback is called.
		if (TextUtils.isEmpty(url)) {
			Log.w(TAG, "cancel | url is null or empty");
		} else {
			Intent it = new Intent(DownloadConstants.DService.ACTION_SERVICE);
			it.setPackage(mContext.getPackageName());
			it.putExtra(DownloadConstants.DService.EXTRA_ACTION_TYPE,
					DownloadConstants.DService.EXTRA_TYPE_CANCEL);
			it.putExtra(DownloadConstants.DService.EXTRA_URL, url);
			mContext.startService(it);
		}
	}


	@Override
	public void listAllNoCompleteTask() {
		
	}
	
	/**
	 * Holds only an int key, so it can go into an intent extra; every event resolves the key
	 * through the static sInstance of the process it runs in.
	 */
	static class DownloadCallbackInnerImpl implements IDownloadCallbackInner {

		private static final long serialVersionUID = -7649364986853498204L;
		private int mHashCode;
		
		public DownloadCallbackInnerImpl(int hash) {
			mHashCode = hash;
		}
		
		@Override
		public void onDownloadStart(String url) {
			// Does nothing if the singleton was never created or the entry is already gone.
			if (sInstance != null) {
				IDownloadCallback callback = sInstance.callbackMaps.get(mHashCode);
				if (callback != null) {
					callback.onDownloadStart(url);
				}
			}
		}

		@Override
		public void onDownloadProcess(String url, int percent) {
			if (sInstance != null) {
				IDownloadCallback callback = sInstance.callbackMaps.get(mHashCode);
				if (callback != null) {
					callback.onDownloadProcess(url, percent);
				}
			}
		}

		@Override
		public void onDownloadError(String url, int errorCode) {
			if (sInstance != null) {
				IDownloadCallback callback = sInstance.callbackMaps.get(mHashCode);
				if (callback != null) {
					callback.onDownloadError(url, errorCode);
					// Error and finish are final events; removing the entry makes later events for
					// the same key do nothing.
					sInstance.callbackMaps.remove(mHashCode);
				}
			}
		}

		@Override
		public void onDownloadFinish(String url) {
			if (sInstance != null) {
				IDownloadCallback callback = sInstance.callbackMaps.get(mHashCode);
				if (callback != null) {
					callback.onDownloadFinish(url);
					sInstance.callbackMaps.remove(mHashCode);
				}
			}
		}
		
	}

}
