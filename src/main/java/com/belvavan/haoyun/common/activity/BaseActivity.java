package com.belvavan.haoyun.common.activity;

import android.support.v4.app.FragmentActivity;

/**
 * @Description: 所有界面的基类
 */
public class BaseActivity extends FragmentActivity {
}
