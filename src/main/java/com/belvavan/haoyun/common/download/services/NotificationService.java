/*
 * Keeps one progress notification per download url for a bound client. onBind hands out a Binder
 * that forwards show, update and cancel calls, through a weak reference, to private methods. Shown
 * notifications are kept in a map by url, so updates can edit the same RemoteViews and repost it
 * under an id taken from the url's hash. A show for a url already in the map does nothing, and a
 * cancel removes the entry. Each notification carries a cancel button whose broadcast
 * DownloadService receives.
 */
package com.belvavan.haoyun.common.download.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.belvavan.haoyun.common.R;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NotificationService extends Service {
	
	private static final String TAG = "NotificationService";
	
	/**
	 * Holds the posted Notification so updates can change its content view in place.
	 */
	static class NotificationItem
	{
		Notification notice;
	}
	private static final boolean DEBUG = true;
	private NotificationManager noticeManager;
	private Map<String,NotificationItem> showingTasks;
	private DownloadNotifactionImpl binderImpl;
	
	/**
	 * Local Binder returned from onBind. Calls made after the service has been collected are
	 * ignored.
	 */
	static class DownloadNotifactionImpl extends Binder implements IDownloadNotification
	{

		private WeakReference<NotificationService> outter;
		public DownloadNotifactionImpl(NotificationService service)
		{
			outter = new WeakReference<>(service);
		}
		
		@Override
		public void showNotification(String url, String taskName) 
		{
			if(DEBUG)
			{
				Log.d(TAG, "showNotification : " + url);
			}
			NotificationService thiz = outter.get();
			if(thiz != null)
			{
				thiz.showNotification(url, taskName);
			}
		}
		@Override
		public void cancelNotification(String url) 
		{
			if(DEBUG)
			{
				Log.d(TAG, "cancelNotification : " + url);
			}
			NotificationService thiz = outter.get();
			if(thiz != null)
			{
				thiz.cancelNotification(url);
			}
		}
		
		@Override
		public void updateNotification(String url, int percent) 
		{
			if(DEBUG)
			{
				Log.d(TAG, "updateNotification : url " + url + " percent : " + percent);
			}
			NotificationService thiz = outter.get();
			if(thiz != null)
			{
				thiz.updateNotification(url, percent);
			}
		}
	}
	
	@Override
	public void onCreate() 
	{
		super.onCreate();
		
		binderImpl = new DownloadNotifactionImpl(this);
		
		noticeManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		showingTasks = new ConcurrentHashMap<>();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		return super.onStartCommand(intent, flags, startId);
	}
	

	@Override
	public IBinder onBind(Intent intent) 
	{
		return binderImpl;
	}
	
	private void showNotification(String url, String taskName)
	{
		// Url and task name must both be non-empty. A url that is already showing is left as it
		// is, so a repeated show does not reset its progress.
		if ((!TextUtils.isEmpty(url) && (!TextUtils.isEmpty(taskName)))) 
		{
			NotificationItem item = showingTasks.get(url);
			if(item == null)
			{
				item = new NotificationItem();
				Notification notice = createNotification(url, taskName);
				item.notice = notice;
				showingTasks.put(url, item);
				noticeManager.notify(generateIdFromUrl(url), notice);
			}
		}
	}
	
	private int generateIdFromUrl(String url)
	{
		// The url's hashCode is both the notification id and the PendingIntent request code, so
		// update and cancel reach the same notification; an empty url gives 0.
		return TextUtils.isEmpty(url) ? 0 : url.hashCode();
	}
	
	private Notification createNotification(String url, String taskName) 
	{
		Notification notification = new Notification(
		R.drawable.ware_icon_launcher, "开始下载更新", 
		System.currentTimeMillis());
		notification.flags = Notification.FLAG_NO_CLEAR;//设置为不能够被用户清除掉的通知
		RemoteViews rv = new RemoteViews(this.getPackageName(), R.layout.update_notification_layout);
		// The bar starts at 0 of 100 with the text 0%. The cancel button stays hidden unless the
		// API check below shows it.
		rv.setProgressBar(R.id.update_download_profress, 100, 0, false);
		rv.setTextViewText(R.id.update_progress_txt, "0%");
		rv.setViewVisibility(R.id.update_download_bt, View.GONE);
	
		rv.setTextViewText(R.id.notification_task_name, taskName);
		
	
		Intent buttonIntent = new Intent(DownloadConstants.Receiver.NOTIFICATION_CANCEL_DOWNLOAD);
		buttonIntent.setPackage(getPackageName());
		buttonIntent.putExtra(DownloadConstants.Receiver.NOTIFICATION_CANCEL_EXTRA_URL, url);
		// The per-url request code keeps each download's PendingIntent distinct; intents that
		// differ only in extras would otherwise share one PendingIntent and one url.
		PendingIntent pendButtonIntent = PendingIntent.getBroadcast(this,
		generateIdFromUrl(url),
		buttonIntent, 0);

		// From API 11, the layout's button carries the cancel intent; older releases fire it on a
		// tap anywhere on the notification.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
		{
			rv.setViewVisibility(R.id.update_download_bt, View.VISIBLE);
			rv.setOnClickPendingIntent(R.id.update_download_bt,
			pendButtonIntent);
		}else
		{
			notification.contentIntent = pendButtonIntent;
		}
		notification.contentView = rv;
		return notification;
	}
	
	private void updateNotification(String url, int percent)
	{
		// A percent outside 0..100, or a url with no shown notification, is ignored. For example,
		// 55 sets the bar to 55 of 100 and the text to 55%.
		if(!TextUtils.isEmpty(url) 
		   && percent >= 0 && percent <= 100)
		{
			NotificationItem item = showingTasks.get(url);
			if(item != null)
			{
				 Notification notice = item.notice;
				 if(notice != null)
					{
						notice.contentView.setProgressBar(R.id.update_download_profress, 100, percent, false);
						notice.contentView.setTextViewText(R.id.update_progress_txt, percent + "%");
						// Reposting under the same id replaces the existing notification instead
						// of adding another.
						noticeManager.notify(generateIdFromUrl(url), notice);
					}
			}
			
		}
	}
	
	private void cancelNotification(String url)
	{
		if(!TextUtils.isEmpty(url))
		{
			NotificationItem item = showingTasks.get(url);
			if(item != null)
			{
				noticeManager.cancel(generateIdFromUrl(url));
				showingTasks.remove(url);
			}
		}
	}
}
