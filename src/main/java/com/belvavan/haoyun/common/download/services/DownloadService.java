/*
 * Runs downloads in the background: start intents carrying an add or cancel request become
 * messages on one handler thread, which checks preconditions, keeps each active download in a map
 * keyed by URL and launches a DownloadTask on its executor. The task reports back through a weakly
 * held listener that turns each event into another message, so map changes and caller callbacks
 * all happen in order on that one thread. When a bound notification service is connected, it
 * mirrors progress, and the handler waits up to one second for that binding before each message.
 * When a finish or error leaves the map empty, the service stops itself.
 */
package com.belvavan.haoyun.common.download.services;

import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.belvavan.haoyun.common.download.error.FileAlreadyExistException;
import com.belvavan.haoyun.common.download.error.NoMemoryException;
import com.belvavan.haoyun.common.download.utils.NetworkUtils;
import com.belvavan.haoyun.common.download.utils.StorageUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadService extends Service 
{
	
	private static final String TAG = "DownloadService";
	
	/**
	 * Lifecycle of a tracked item, set by the message handlers. The error handler reads canceled
	 * to report a user cancel instead of the task's own code.
	 */
	enum DownloadState
	{
		init,
		start,
		downloading,
		finish,
		canceled,
		error;
	}
	
    /**
     * Runs on the dedicated handler thread and sends each message to the matching onMsg method of
     * the service. The service is held weakly, so queued messages keep no strong reference to it.
     */
    static class DownloadHandler extends Handler 
    {	
		 private WeakReference<DownloadService> outter;
		 
		 public DownloadHandler(Looper looper,DownloadService services) {
			super(looper);
			outter = new WeakReference<>(services);
		 }
	    /**
	     * Clears pending messages first so nothing is handled after quit, then ends the thread's
	     * looper (safely from API 18).
	     */
	    public void quit() {
	           this.removeCallbacksAndMessages(null);
	           Looper looper = getLooper();
	           if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {           
	                  if (looper != null) {
	        	          looper.quit();
	                  }
	           } else if (looper != null) {
	                  looper.quitSafely();
	           }
	    }
	    @Override
	    public void handleMessage(Message msg) 
	    {
	    	
	    	// A null here means the service has been collected, and the message is dropped.
	    	DownloadService thiz = outter.get();
	    	if(thiz != null)
	    	{
		    	// wait briefly for the notification service to be bound
		    	synchronized (thiz.binderLock) 
		    	{
					// The binding requested in onCreate gets up to one second. onServiceConnected
					// calls notify on the same lock to end the wait early. On timeout the message
					// is still handled, and notification calls are skipped while the binder is
					// null.
					if(thiz.mNotificationBinder == null)
					{
						try {
							thiz.binderLock.wait(1000);
						} catch (InterruptedException e) {
							Log.w(TAG, "", e);
						}
					}
					
				}
		    	
				// A what value that matches no case is ignored.
				switch (msg.what) 
				{
					case MSG_ADD_DOWNLOAD:
					{
						thiz.onMsgAddDownload(msg);
						break;
					}
					case MSG_CANCEL_DOWNLOAD:
					{
						thiz.onMsgCancelDownload(msg);
						break;
					}
					case MSG_PRE_DOWNLOAD:
					{
						thiz.onMsgPreDownload(msg);
						break;
					}
					case MSG_UPDATE_DOWNLOAD_PROCESS:
					{
						thiz.onMsgUpdateDownloadProcess(msg);
						break;
					}
					case MSG_ERROR_DOWNLOAD:
					{
						thiz.onMsgErrorDownload(msg);
						break;
					}
					case MSG_FINISH_DOWNLOAD:
					{
						thiz.onMsgFinishDownload(msg);
						break;
					}
				}		    		
	    	}
	    	
	    }
    }
	
	/**
	 * Moves task callbacks back onto the service through a weak reference. Each method does
	 * nothing once the service is collected or destroyed.
	 */
	static class DownloadTaskCallbackImpl implements DownloadTaskListener
	{
		private WeakReference<DownloadService> outter;
		
		public DownloadTaskCallbackImpl(DownloadService serv)
		{
			outter = new WeakReference<>(serv);
		}
		
		@Override
		public void updateProcess(DownloadTask runner) 
		{
			DownloadService thiz = outter.get();
			if(thiz != null && thiz.mDownloadHandler != null)
			{
				thiz.updateDownloadProcess(runner);
			}
		}

		@Override
		public void finishDownload(DownloadTask runner) 
		{
			DownloadService thiz = outter.get();
			if(thiz != null && thiz.mDownloadHandler != null)
			{
				thiz.finishDownload(runner);
			}
		}

		@Override
		public void preDownload(DownloadTask runner) 
		{
			DownloadService thiz = outter.get();
			if(thiz != null && thiz.mDownloadHandler != null)
			{
				thiz.preDownload(runner);
			}
		}
		
		@Override
		public void errorDownload(DownloadTask runner, Throwable t) 
		{
			DownloadService thiz = outter.get();
			if(thiz != null && thiz.mDownloadHandler != null)
			{
				thiz.errorDownload(runner, t);
			}
		}
		
	}
	/**
	 * One tracked download, stored in runningTasks under its url. It is built from the start
	 * intent, then receives its task, state and last forwarded percent on the handler thread.
	 */
	static class DownloadItem
 	{
 		public String url;
 		public String fileName;
 		public boolean isShowNotification;
 		public DownloadTask downloadTask;
 		public IDownloadCallbackInner callback;
 		public DownloadState downloadState = DownloadState.init;
 		/**
 		 * Last percent forwarded to the caller. It starts at 0, so a first progress report of 0 is
 		 * not passed on.
 		 */
 		public int percent;
 	}
	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
	/**
	 * Cap on tracked entries, checked in checkCanStartDownload; for example, 4 cores give 4*2+1 =
	 * 9.
	 */
	public static final int MAX_DOWNLOAD_NUM = CPU_COUNT * 2 + 1;
	private static final boolean DEBUG = true;
	private DownloadHandler mDownloadHandler;
	/**
	 * Read and written only by the onMsg methods and the checks they call, all of which run on the
	 * handler thread.
	 */
	private Map<String,DownloadItem> runningTasks;
	private NotificationServiceConnection connection;
	private DownloadReceiver mReceiver;
	
	/**
	 * Set on the main thread by NotificationServiceConnection and read on the handler thread. It
	 * is null until bound or after a disconnect, and then every notification call is skipped.
	 */
	private IDownloadNotification mNotificationBinder;
	/**
	 * Guards the hand-off of mNotificationBinder between onServiceConnected and the handler's
	 * bounded wait.
	 */
	private Object binderLock = new Object();
	/**
	 * True only while bindService has reported success, so unBindNotification unbinds at most
	 * once.
	 */
	private boolean hasBinderNotificationService = false;
	
    private static final int MSG_ADD_DOWNLOAD = 1;
    private static final int MSG_CANCEL_DOWNLOAD = 2;
    private static final int MSG_PRE_DOWNLOAD = 3;
    private static final int MSG_UPDATE_DOWNLOAD_PROCESS = 4;
    private static final int MSG_ERROR_DOWNLOAD = 5;
    private static final int MSG_FINISH_DOWNLOAD = 6;
    
	/**
	 * Binding is requested before the handler thread exists, and the map is created before any
	 * message can reach the handlers that read it.
	 */
	@Override
	public void onCreate() 
	{
		super.onCreate();
		bindNotification();
		runningTasks = new ConcurrentHashMap<>();
		startDownloadThread();
		registerHandlerReceviers();
	}

	private void registerHandlerReceviers()
	{
		mReceiver = new DownloadReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(DownloadConstants.Receiver.NOTIFICATION_CANCEL_DOWNLOAD);
		// From API 33, a receiver registered at runtime must declare whether it is exported.
		// NOT_EXPORTED keeps the cancel action to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, filter);
		}
	}
	
	private void unRegisterHandlerReceivers()
	{
		unregisterReceiver(mReceiver);
	}
	
	private void bindNotification() 
	{
	    if (!hasBinderNotificationService)
	    {
	    	try {
    			if (connection == null) 
        		{
    				connection = new NotificationServiceConnection();
        		}
    			Intent intent  = new Intent(DownloadConstants.NService.BINDER_ACTION);
    			// Naming the package makes the binding intent explicit, which bindService requires
    			// from API 21.
    			intent.setPackage(getPackageName());
    			// bindService returns false when no service matches. An exception also leaves the
    			// flag false, so no unbind is attempted later.
    			hasBinderNotificationService = bindService(intent, 
    			connection, Context.BIND_AUTO_CREATE);
			} catch (Exception e) {
				hasBinderNotificationService = false;
			}
		}
	}
	
	private void unBindNotification()
	{
		try {
	    	if(hasBinderNotificationService)
	    	{
	    		// The flag is cleared before unbinding, so a second call does nothing even if
	    		// unbindService throws and the exception is swallowed.
	    		hasBinderNotificationService = false;
	    		unbindService(connection);
	    	}
		} catch (Exception e) {
		}
	}
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		if(DEBUG)
		{
			Log.e(TAG, "onDestroy called");
		}
		// The handler is set to null after quit; task callbacks that arrive later are dropped.
		mDownloadHandler.quit();
		mDownloadHandler = null;
    	unBindNotification();
    	unRegisterHandlerReceivers();
	}
	
	private void startDownloadThread() 
	{
		if(mDownloadHandler == null)
		{
			// One looper thread serializes all task events. Its looper runs until
			// DownloadHandler.quit in onDestroy.
			HandlerThread hThread = new HandlerThread("download handler thread");
			hThread.start();
			mDownloadHandler = new DownloadHandler(hThread.getLooper(), this);
		}
	}
	
	
	@Override
	public IBinder onBind(Intent intent) 
	{
		// Not bindable; clients drive this service only through start intents.
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		parserIntent(intent);
		// The default return asks the system to restart the service after it is killed, with a
		// null intent, which parserIntent ignores.
		return super.onStartCommand(intent, flags, startId);
	}

	private void parserIntent(Intent intent) 
	{
		if(intent != null)
		{
			String flag = intent.getAction();
			if(!TextUtils.isEmpty(flag) &&
			  flag.equals(DownloadConstants.DService.ACTION_SERVICE))
			{
				// Gives -1 when the extra is absent; a value that matches no case is ignored.
				int type = intent.getIntExtra(DownloadConstants.DService.EXTRA_ACTION_TYPE, -1);
				switch (type) 
				{
					case DownloadConstants.DService.EXTRA_TYPE_ADD: // add task
					{
						String url = intent.getStringExtra(DownloadConstants.DService.EXTRA_URL);
						String fileName = intent.getStringExtra(DownloadConstants.DService.EXTRA_FILE_NAME);
						// The notification is shown unless the extra says otherwise.
						boolean isShowNotification = intent.getBooleanExtra(DownloadConstants.DService.EXTRA_SHOW_NOTIFICATION, true);
						// The callback arrives in the intent as a Serializable extra, so the
						// object passed in must be serializable.
						IDownloadCallbackInner callback = (IDownloadCallbackInner) intent.getSerializableExtra(DownloadConstants.DService.EXTRA_CALL_BACK);
						DownloadItem item = new DownloadItem();
						item.url = url;
						item.fileName = fileName;
						item.isShowNotification = isShowNotification;
						item.callback = callback;
						Message msg = new Message();
						msg.what = MSG_ADD_DOWNLOAD;
						msg.obj = item;
						// Validation and task creation happen on the handler thread, not on the
						// main thread that runs onStartCommand.
						mDownloadHandler.sendMessage(msg);
						break;
					}
					case DownloadConstants.DService.EXTRA_TYPE_CANCEL: // cancel task
					{
						String url = intent.getStringExtra(DownloadConstants.DService.EXTRA_URL);
						Message msg = mDownloadHandler.obtainMessage(MSG_CANCEL_DOWNLOAD);
						msg.obj = url;
						mDownloadHandler.sendMessage(msg);
						break;
					}
				}
			}
		}
	}

	/**
	 * Rejects, in this order, an empty url, a url already tracked and any failed check from
	 * checkCanStartDownload, reporting each rejection once through the callback. Only a task that
	 * was built successfully is stored, shown and run.
	 */
	private void onMsgAddDownload(Message msg) 
	{
		DownloadItem item = (DownloadItem) msg.obj;
		String url = item.url;
		IDownloadCallbackInner callback = item.callback;
		
		if(TextUtils.isEmpty(url))
		{
			if(callback != null)
			{
				callback.onDownloadError(url, DownloadConstants.ErrorCode.DOWNLOAD_PARAM_ERROR);
			}
			return;
		}
		
		// Duplicates are matched on the exact url string, so a second add for a tracked url fails
		// with HAS_ONE_TASK_NOT_COMPLETED.
		DownloadItem old = runningTasks.get(url);
		if(old != null)
		{
			if(callback != null)
			{
				callback.onDownloadError(url, DownloadConstants.ErrorCode.HAS_ONE_TASK_NOT_COMPLETED);
			}
			return;
		}
		
		int state = checkCanStartDownload();
		
		if(state != DownloadConstants.ErrorCode.OK)
		{
			if(callback != null)
			{
				callback.onDownloadError(url, state);
			}
			return;
		}
		
		DownloadTask downloader = null;
		try 
		{
			downloader = new DownloadTask(this, item.url, 
			StorageUtils.DOWNLOAD_ROOT, item.fileName, 
			new DownloadTaskCallbackImpl(this));	
		} catch (MalformedURLException ignore) {}
		
		// A MalformedURLException from the constructor leaves downloader null, and it is reported
		// as TASK_URL_ERROR.
		if(downloader == null)
		{
			
			if(callback != null)
			{
				callback.onDownloadError(item.url, DownloadConstants.ErrorCode.TASK_URL_ERROR);
			}
			return;
		}
		
		item.downloadTask = downloader;
		// Task callbacks become messages queued behind this one, so the entry is already in the
		// map when any of them is handled.
		runningTasks.put(item.url, item);
		if(item.isShowNotification && mNotificationBinder != null)
		{
			mNotificationBinder.showNotification(url, item.fileName);
		}
		// Progress and results come back on other threads through DownloadTaskCallbackImpl.
		downloader.executeOnExecutor(DownloadTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Forwards a percent only when it differs from the stored one: reports of 10, 10 and 12
	 * produce callbacks for 10 and 12 only. Reports with a negative percent or no url are dropped,
	 * and an unknown url does nothing.
	 */
	private void onMsgUpdateDownloadProcess(Message msg) 
	{
		String url = (String) msg.obj;
		int percent = msg.arg1;
		if(TextUtils.isEmpty(url) || percent < 0)
		{
			return;
		}
		
		DownloadItem item = runningTasks.get(url);
		if(item != null)
		{
			item.downloadState = DownloadState.downloading;
			IDownloadCallbackInner callback = item.callback;
			int oldPercent = item.percent;
			item.percent = percent;
			if(callback != null && percent != oldPercent)
			{
				callback.onDownloadProcess(url, percent);
			}
			
			if(item.isShowNotification && mNotificationBinder != null
			   && percent != oldPercent)
			{
				mNotificationBinder.updateNotification(url, percent);
			}
		}
	}
	
	/**
	 * Marks the item started and tells the caller. The notification is left alone here because it
	 * was posted when the task was added.
	 */
	private void onMsgPreDownload(Message msg) 
	{
        String url = (String) msg.obj;
		if(TextUtils.isEmpty(url))
		{
			return;
		}
		
		if(DEBUG)
		{
			Log.d(TAG, "onMsgPreDownload : " + url);
		}
		
		DownloadItem item = runningTasks.get(url);
		if(item != null)
		{
			item.downloadState = DownloadState.start;
			IDownloadCallbackInner callback = item.callback;
			if(callback != null)
			{
				callback.onDownloadStart(url);
			}
		}
	}
	
	/**
	 * Success path: the callback runs, the notification is removed, then the entry is dropped and
	 * the service stops if it was the last one.
	 */
	private void onMsgFinishDownload(Message msg) 
	{
        String url = (String) msg.obj;
		if(TextUtils.isEmpty(url))
		{
			return;
		}
		
		if(DEBUG)
		{
			Log.d(TAG, "onMsgFinishDownload : " + url);
		}
		
		DownloadItem item = runningTasks.get(url);
		if(item != null)
		{
			item.downloadState = DownloadState.finish;
			IDownloadCallbackInner callback = item.callback;
			if(callback != null)
			{
				callback.onDownloadFinish(url);
			}
			
			if(item.isShowNotification && mNotificationBinder != null)
			{
				mNotificationBinder.cancelNotification(url);
			}
			
			// The entry is removed before the size check, which lets the last finishing download
			// stop the service.
			runningTasks.remove(url);
			if(checkCanStopService())
			{
				stopSelf();
			}
		}
	}
	
	private boolean checkCanStopService() 
	{
		return runningTasks.size() == 0;   //所有任务都完成时，会调用stopSelf
	}

	/**
	 * If onMsgCancelDownload marked the item canceled, the task's error code is replaced with
	 * CANCEL_BY_USER. Otherwise the code chosen in errorDownload is passed on.
	 */
	private void onMsgErrorDownload(Message msg) 
	{
        String url = (String) msg.obj;
        int errorCode = msg.arg1;
		if(TextUtils.isEmpty(url))
		{
			return;
		}
		
		if(DEBUG)
		{
			Log.d(TAG, "onMsgErrorDownload : " + url);
		}
		
		DownloadItem item = runningTasks.get(url);
		if(item != null)
		{
			if(item.downloadState == DownloadState.canceled)
			{
				errorCode = DownloadConstants.ErrorCode.CANCEL_BY_USER;
			}
			item.downloadState = DownloadState.error;
			IDownloadCallbackInner callback = item.callback;
			if(callback != null)
			{
				callback.onDownloadError(url, errorCode);
			}
			
			if(item.isShowNotification && mNotificationBinder != null)
			{
				mNotificationBinder.cancelNotification(url);
			}
			
			runningTasks.remove(url);
			if(checkCanStopService())
			{
				stopSelf();
			}
		}
	}
	
	/**
	 * Marks the item canceled, calls the task's onCancelled and deletes its temp file. The entry
	 * stays in the map, where onMsgErrorDownload can still find it and see the canceled state.
	 */
	private void onMsgCancelDownload(Message msg) 
	{
		String url = (String) msg.obj;
		if(TextUtils.isEmpty(url))
		{
			return;
		}
		
		DownloadItem item = runningTasks.get(url);
		if(item != null)
		{
			DownloadTask task = item.downloadTask;
			item.downloadState = DownloadState.canceled;
			task.onCancelled();
			File tmp = task.getDownloadTmpFile();
			if(tmp != null)
			{
				StorageUtils.delete(tmp);
			}
			if(checkCanStopService())
			{
				stopSelf();
			}
		}
	}
	
	/**
	 * Runs the checks in this order: network, storage present, writable, free space, then
	 * concurrency, and returns the first failing code. For example, with 9 entries tracked and a
	 * cap of 9, it returns OVER_MAX_LOAD_SIZE.
	 */
	private int checkCanStartDownload() 
	{		
		boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(this);
		if(!isNetworkAvailable)
		{
			return DownloadConstants.ErrorCode.CAN_NOT_CONNECT_NETWORK;
		}
		
		boolean isSDCardPresent = StorageUtils.isSDCardPresent();
		if(!isSDCardPresent)
		{
			return DownloadConstants.ErrorCode.NO_SD_CARD;
		}
		
		boolean isSDCardWritable= StorageUtils.isSdCardWrittenable();
        if(!isSDCardWritable)
        {
        	return DownloadConstants.ErrorCode.CAN_NOT_READ_OR_WRITE_SD_CARD;
        }
        
        boolean isStorageReady = StorageUtils.checkAvailableStorage();
        if(!isStorageReady)
        {
        	return DownloadConstants.ErrorCode.NO_ENOUGH_SPACE_IN_SD_CARD;
        }
        
        int running = runningTasks.size();
        if(running >= MAX_DOWNLOAD_NUM)
        {
        	return DownloadConstants.ErrorCode.OVER_MAX_LOAD_SIZE;
        }
        
        // -1 means the download can start
        return DownloadConstants.ErrorCode.OK;
	}
	
	/**
	 * Called on the task's thread. It posts the url and the percent, cast to int, to the handler
	 * in obj and arg1.
	 */
	private void updateDownloadProcess(DownloadTask runner)
	{
		String url = runner.getUrl();
		int percent = (int) runner.getDownloadPercent();
		Message msg = mDownloadHandler.obtainMessage(MSG_UPDATE_DOWNLOAD_PROCESS);
		msg.obj = url;
		msg.arg1 = percent;
		mDownloadHandler.sendMessage(msg);
	}
	
	/**
	 * Maps the throwable to an error code on the calling thread. FileAlreadyExistException,
	 * NoMemoryException and NetworkErrorException get their own codes, and anything else gets
	 * UNKOWN. The code travels in arg1.
	 */
	private void errorDownload(DownloadTask runner,Throwable e)
	{
		Log.w(TAG, "errorDownload", e);
		int errorCode = DownloadConstants.ErrorCode.UNKOWN;
		String url = runner.getUrl();
		if(e instanceof FileAlreadyExistException)
		{
			errorCode = DownloadConstants.ErrorCode.FILE_ALREADY_EXIST;
		}else if(e instanceof NoMemoryException)
		{
			errorCode = DownloadConstants.ErrorCode.NO_ENOUGH_SPACE_IN_SD_CARD;
		}else if(e instanceof NetworkErrorException)
		{
			errorCode = DownloadConstants.ErrorCode.NETWORK_ERROR;
		}
		Message msg = mDownloadHandler.obtainMessage(MSG_ERROR_DOWNLOAD);
		msg.obj = url;
		msg.arg1 = errorCode;
		mDownloadHandler.sendMessage(msg);
	}
	
	/**
	 * Like the other listener bridges, this only posts the url; every state change waits for the
	 * handler thread.
	 */
	private void preDownload(DownloadTask runner)
	{
		String url = runner.getUrl();
		Message msg = new Message();
		msg.what = MSG_PRE_DOWNLOAD;
		msg.obj = url;
		mDownloadHandler.sendMessage(msg);
	}
	
	private void finishDownload(DownloadTask runner)
	{
		String url = runner.getUrl();
		if(DEBUG)
		{
			Log.d(TAG, "finishDownload | url : " + url);
		}
		Message msg = mDownloadHandler.obtainMessage();
		msg.what = MSG_FINISH_DOWNLOAD;
		msg.obj = url;
		mDownloadHandler.sendMessage(msg);
	}

	
	/**
	 * These callbacks arrive on the main thread. Publishing the binder under binderLock and
	 * calling notify wakes the handler thread waiting in DownloadHandler.
	 */
	class NotificationServiceConnection implements ServiceConnection
	{

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) 
		{
			synchronized (binderLock) 
			{
			     // The cast holds because NotificationService.onBind returns a local Binder
			     // implementing IDownloadNotification, which works only when both services run in
			     // the same process.
			     mNotificationBinder = (IDownloadNotification) service;
			     binderLock.notify();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) 
		{
			// Cleared without taking the lock; later messages then skip their notification calls.
			mNotificationBinder = null;
		}
		
	}
	/**
	 * Receives the notification's cancel-button broadcast and passes the url to
	 * DownloadManager.cancel.
	 */
	class DownloadReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent) 
		{
			if(intent == null)
			{
				return;
			}
			
			String action = intent.getAction();
			if(TextUtils.isEmpty(action))
			{
				return;
			}
			
			if(action.equals(DownloadConstants.Receiver.NOTIFICATION_CANCEL_DOWNLOAD))
			{
				String url = intent.getStringExtra(DownloadConstants.Receiver.NOTIFICATION_CANCEL_EXTRA_URL);
				if(url != null)
				{
					Log.d(TAG, "cancel download url : " + url);
					DownloadManager.getInstance(context).cancel(url);
				}
			}
		}
		
	}
}
