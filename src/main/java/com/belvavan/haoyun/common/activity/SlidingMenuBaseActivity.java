/*
 * Sets up an activity whose screen is a main view layered over a side menu, using a
 * SlidingActivityHelper from the SlidingMenu library. onCreate creates the helper and forwards
 * onCreate to it, then asks the subclass for the above and behind views and registers both.
 * onPostCreate, onSaveInstanceState, view lookup and key-up events are also passed to the helper,
 * and toggle and the show methods expose menu control. Subclasses supply the two views and declare
 * loadData.
 */
package com.belvavan.haoyun.common.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.belvavan.haoyun.common.util.DeviceHelper;

/**
 * @Description: 滑动菜单基类，主要完成界面的初始化操作。 所有的数据、网络操作、事件处理交给子类处理。
 */
public abstract class SlidingMenuBaseActivity extends BaseActivity {
    // 滑动菜单辅助对象.
    protected SlidingActivityHelper mMenuHelper = null;
    protected SlidingMenu mMenu = null;
    private static final float MENU_WIDTH_SCALE = 0.83f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mMenuHelper = new SlidingActivityHelper(this);
        mMenuHelper.onCreate(savedInstanceState);
        initBaseView();
    }
    
    /**
     * 加载请求数据.
     */
    protected abstract void loadData();
    
    private void initBaseView() {
        mMenu = mMenuHelper.getSlidingMenu();
        View aboveView = loadAboveView();
        View behindeView = loadbeHindView();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 上层主界面内容.
        setContentView(aboveView, layoutParams);
        mMenuHelper.registerAboveContentView(aboveView, layoutParams);
        // 底层菜单内容.
        ViewGroup.LayoutParams layoutBehindParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mMenuHelper.setBehindContentView(behindeView, layoutBehindParams);
        // 设置显示的宽度.
        mMenu.setBehindWidth((int)(DeviceHelper.getDeviceWidth(this) * MENU_WIDTH_SCALE));
    }
    
    /**
     * 加载上层主界面内容.
     * @return
     */
    protected abstract View loadAboveView();
    
    /**
     * 加载底层菜单内容.
     * @return
     */
    protected abstract View loadbeHindView();


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.mMenuHelper.onPostCreate(savedInstanceState);
    }

    @Override
    public View findViewById(int id) {
        // Views in the activity's own content take precedence; the helper is asked only for ids
        // not found there.
        View v = super.findViewById(id);
        if (v != null) {
            return v;
        }

        return mMenuHelper.findViewById(id);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMenuHelper.onSaveInstanceState(outState);
    }
    
    public SlidingMenu getSlidingMenu() {
        return mMenu;
    }
    
    @Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

    public void toggle() {
        mMenuHelper.toggle();
    }

    public void showContent() {
        mMenuHelper.showContent();
    }

    public void showMenu() {
        mMenuHelper.showMenu();
    }

    public void showSecondaryMenu() {
        mMenuHelper.showSecondaryMenu();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // When the helper consumes the key-up and returns true, the activity's default handling is
        // skipped.
        boolean b = mMenuHelper.onKeyUp(keyCode, event);
        if (b)
            return b;

        return super.onKeyUp(keyCode, event);
    }
}
