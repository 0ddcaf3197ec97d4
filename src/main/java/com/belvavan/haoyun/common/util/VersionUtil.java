/*
 * Works out once which app sort this build is, by reading the APP_SORT string from the
 * application's manifest meta-data through the HaoyunApplication context. It caches the result in
 * a lazily created singleton.
 */
package com.belvavan.haoyun.common.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.belvavan.haoyun.common.app.HaoyunApplication;

/**
 * 为了不同用户使用同样的代码, 会对代码进行简单的配置处理
 */
public class VersionUtil {
  public static final String DRIVER = "DRIVER";
  public static final String WARE_OWNER = "WARE_OWNER";
  public static final String APP_SORT = "APP_SORT";
  private static VersionUtil mInstance = null;

  private String sort = WARE_OWNER;

  /**
   * If the package lookup fails, the stack trace is printed and sort keeps its WARE_OWNER default.
   */
  private VersionUtil() {
    try {
      sort = getAppSort();
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * 获取单例
   */
  public static VersionUtil getIntance() {
    if (mInstance == null) {
      // The second null check inside the class lock stops two threads from each creating an
      // instance.
      synchronized (VersionUtil.class) {
        if (mInstance == null) {
          mInstance = new VersionUtil();
        }
      }
    }
    return mInstance;
  }

  /**
   * 从Mainfest的meta-data中获取是哪一个版本
   * @throws PackageManager.NameNotFoundException
   */
  public static String getAppSort() throws PackageManager.NameNotFoundException {
    ApplicationInfo appInfo = HaoyunApplication.getApp().getPackageManager().getApplicationInfo(HaoyunApplication.getApp().getPackageName(), PackageManager.GET_META_DATA);
    return appInfo.metaData.getString(APP_SORT);
  }

  public String getSort(){
    return sort;
  }
}
