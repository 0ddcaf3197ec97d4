/*
 * Process-wide startup for the ware-owner app. It runs the base application setup, initializes the
 * common and ware-owner settings with this context, and calls init on the CrashHandler singleton
 * last.
 */
package com.belvavan.haoyun.business.ware_owner;

import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.common.app.HaoyunApplication;
import com.belvavan.haoyun.common.setting.CommonSettings;

public class WareApp extends HaoyunApplication
{
    private static final String TAG = "WareApp";

    @Override
    public void onCreate()
    {
        super.onCreate();

        //init common config
        CommonSettings.init(this);
        WareOwnerSettings.init(this);

        CrashHandler.getInstance().init(this);
    }

}
