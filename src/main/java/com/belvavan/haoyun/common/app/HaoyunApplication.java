/*
 * Keeps a static reference to the Application instance, set in onCreate; getApp returns null
 * before that.
 */
package com.belvavan.haoyun.common.app;

import android.app.Application;

/**
 * @Description: 全局Application 
 */
public class HaoyunApplication extends Application {
	
	private static HaoyunApplication mInstance = null;
	
	@Override
    public void onCreate() {
        mInstance = this;
    }
	
	public static HaoyunApplication getApp() {
		return mInstance;
	}
    
}
