/*
 * Picks the screen that follows the splash. With no first-launch marker stored it opens the guide.
 * With a stored owner id but no WareOwner in memory it fetches owner info first. Every other case
 * goes straight to login. The fetch callback stores the JSON, or on failure loads the last stored
 * JSON, into the WareOwner singleton. It then posts a message to a main-looper handler, and both
 * message types end at the login screen. The handler holds the activity weakly, so a message
 * arriving after the activity has been collected is dropped.
 */
package com.belvavan.haoyun.business.ware_owner.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belvavan.haoyun.business.ware_owner.home.WareOwner;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.info.ISupplyInfo;
import com.belvavan.haoyun.business.ware_owner.info.impl.WareInfoImpl;
import com.belvavan.haoyun.business.ware_owner.login.WareLoginActivity;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.common.activity.SplashBaseActivity;

import java.lang.ref.WeakReference;

/**
 * 启动页面
 * */
public class WareSplashActivity extends SplashBaseActivity {
	
	private static final String TAG = "WareSplashActivity";

	/**
	 * These two codes are the only values handleMessage acts on; others fall through to default.
	 */
	private static final int MSG_GET_WARE_OWNER_FAIL = 1;
	
	private static final int MSG_GET_WARE_OWNER_SUC = 2;
	
	/**
	 * Static and holding only a WeakReference, so a pending message does not keep the activity
	 * from being collected.
	 */
	static class WorkHandler extends Handler {
		private WeakReference<WareSplashActivity> outter;

		public WorkHandler(Looper looper, WareSplashActivity act) {
			super(looper);
			outter = new WeakReference<WareSplashActivity>(act);
		}

		@Override
		public void handleMessage(Message msg) {
			WareSplashActivity act = outter.get();
			if (act != null) {
				switch (msg.what) {
				case MSG_GET_WARE_OWNER_FAIL: 
					act.onMsgGetWareOwnerFail(msg);
					break;
				case MSG_GET_WARE_OWNER_SUC:
					act.onMsgGetWareOwnerSuc(msg);
					break;
				default:
					break;
				}
			}
		}
	}
	
	private WorkHandler workHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bound to the main looper, so the navigation in handleMessage runs on the UI thread
		// whatever thread the fetch callback uses.
		workHandler = new WorkHandler(Looper.getMainLooper(), this);
	}
	
	/**
	 * Checks run in order. Example: marker set, id "123" and WareOwner.getInstance() null lead to
	 * getWareOwnerInfo; an empty marker opens the guide whatever the id is.
	 */
	@Override
	/** 判断当前是跳到引导页还是跳到登录页 */
	protected void startHomeOrLoginActivity() {
		WareOwner wareOwner = WareOwner.getInstance();
		String wareId = WareOwnerSettings.WareOwnerInfo.getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID);
		String isFirstIn = WareOwnerSettings.WareOwnerInfo.getString(WareOwnerSettings.WareOwnerInfo.WARE_IS_FIRST_IN);
		
		if (TextUtils.isEmpty(isFirstIn)) {
			/* 如果是第一次来的话,进入开始页面 */
			Intent intent = new Intent(this, GuideActivity.class);
			startActivity(intent);
			finish();
		} else if(TextUtils.isEmpty(wareId)) {
			startLoginActiviy();
		} else if (wareOwner == null) {
			// The only branch that finishes asynchronously: the screen changes when a handler
			// message arrives, not within this call.
			getWareOwnerInfo();
		} else {
			startLoginActiviy();
		}
	}
	
	private void getWareOwnerInfo() {
		ISupplyInfo info = new WareInfoImpl();
		info.getSupplyInfo(new IBusinessCallback() {
			
			@Override
			public void onSuccess(String data) {
				Log.d(TAG, "getWareOwnerInfo : "+data);
				// An empty body is treated like a failure but, unlike onFail, loads no cached
				// info.
				if (TextUtils.isEmpty(data)) {
					workHandler.sendEmptyMessage(MSG_GET_WARE_OWNER_FAIL);
				} else {
					/* 获取货主信息，并且保存在本地 */
					WareOwnerSettings.WareOwnerInfo.setString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_INFO, data);
					// The raw text is saved before parsing, so the cache that onFail reads back
					// holds exactly what the server sent.
					Gson gson = new Gson();
					WareOwner wareOwner = gson.fromJson(data, WareOwner.class); 
					WareOwner.setInstance(wareOwner);
					workHandler.sendEmptyMessage(MSG_GET_WARE_OWNER_SUC);
				}
			}
			
			@Override
			public void onFail(int code, String errMsg) {
				Log.d(TAG, "getWareOwnerInfo : "+code);
				// Falls back to the last saved JSON, so WareOwner can still be set when the
				// request fails; nothing is set if no copy was ever saved.
				String wareInfo = WareOwnerSettings.WareOwnerInfo.getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_INFO);
				if (!TextUtils.isEmpty(wareInfo)) {
					Gson gson = new Gson();
					WareOwner wareOwner = gson.fromJson(wareInfo, WareOwner.class);
					WareOwner.setInstance(wareOwner);
				}
				workHandler.sendEmptyMessage(MSG_GET_WARE_OWNER_FAIL);
			}
		});
	}
	
	/**
	 * Finishing keeps the splash out of the back stack.
	 */
	private void startLoginActiviy() {
		Intent intent = new Intent(this, WareLoginActivity.class);
		startActivity(intent);
		finish();
	}

	public void onMsgGetWareOwnerFail(Message msg) {
		/* 获取货主信息失败 */
		startLoginActiviy();
	}
	
	/**
	 * Success and failure lead to the same screen; they differ only in whether WareOwner was set
	 * from fresh data.
	 */
	public void onMsgGetWareOwnerSuc(Message msg) {
		startLoginActiviy();
	}

}
