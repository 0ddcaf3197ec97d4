/*
 * Shows a fixed splash layout, then after a one-second delay on the main thread calls a subclass
 * hook that opens the next screen.
 */
package com.belvavan.haoyun.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.belvavan.haoyun.common.R;

/**
 * @Description: 启动界面基类 
 */
public abstract class SplashBaseActivity extends BaseActivity {
	
	private static final int DELAY_TIME = 1000;
	private Handler mUIHandler = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.common_splash);
        
        mUIHandler = new Handler(Looper.getMainLooper());
        
        // The callback is removed in onDestroy if the activity is closed within the one-second delay.
        mUIHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				startHomeOrLoginActivity();
			}
		}, DELAY_TIME);
    }

	@Override
	protected void onDestroy() {
		// A null token clears every pending post on this handler, not only the one delayed
		// runnable.
		mUIHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 若已登录，展示首页;否则展示登录界面.
	 */
	protected abstract void startHomeOrLoginActivity(); 

}
