/*
 * Wraps an activity's content in a SlidingMenu; the activity forwards its lifecycle, key and save
 * calls here. The calls must come in order: onCreate builds the menu, and registerAboveContentView
 * records a view that already has a parent. setBehindContentView can run any time after onCreate,
 * and onPostCreate then moves the registered view into the menu. Calling onPostCreate before a
 * view is registered throws a NullPointerException on mViewAbove.
 */
package com.belvavan.haoyun.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belvavan.haoyun.common.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * @Description: 滑动菜单辅助类：onCreate中创建SlidingMenu，onPostCreate时把界面内容放入SlidingMenu的上层，
 * 菜单放入下层，再把SlidingMenu放回界面。
 */
public class SlidingActivityHelper
{
	/**
	 * Bundle key under which onSaveInstanceState stores whether the menu is open, read back in
	 * onPostCreate.
	 */
	private static final String KEY_MENU_OPEN = "SlidingActivityHelper.open";

	private Activity mActivity;
	private SlidingMenu mSlidingMenu;
	private View mViewAbove;

	public SlidingActivityHelper(Activity activity)
	{
		this.mActivity = activity;
	}

	public void onCreate(Bundle savedInstanceState)
	{
		mSlidingMenu = new SlidingMenu(mActivity);
		mSlidingMenu.setId(R.id.slidingmenumain);
	}

	/**
	 * 界面内容全部创建后，把上层内容移入SlidingMenu.
	 */
	public void onPostCreate(Bundle savedInstanceState)
	{
		ViewGroup contentParent = (ViewGroup) mViewAbove.getParent();
		contentParent.removeView(mViewAbove);
		mSlidingMenu.setContent(mViewAbove);
		// The menu takes the content's old place and fills that parent, so the menu now holds the
		// content as its above layer.
		contentParent.addView(mSlidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_MENU_OPEN))
		{
			mSlidingMenu.showMenu(false);
		}
	}

	public SlidingMenu getSlidingMenu()
	{
		return mSlidingMenu;
	}

	/**
	 * 登记上层内容(已由setContentView放入界面).
	 */
	public void registerAboveContentView(View view, ViewGroup.LayoutParams params)
	{
		mViewAbove = view;
	}

	/**
	 * 设置下层菜单内容.
	 */
	public void setBehindContentView(View view, ViewGroup.LayoutParams params)
	{
		mSlidingMenu.setMenu(view);
	}

	/**
	 * 在菜单中查找view.
	 */
	public View findViewById(int id)
	{
		return mSlidingMenu.findViewById(id);
	}

	public void onSaveInstanceState(Bundle outState)
	{
		outState.putBoolean(KEY_MENU_OPEN, mSlidingMenu.isMenuShowing());
	}

	public void toggle()
	{
		mSlidingMenu.toggle();
	}

	public void showContent()
	{
		mSlidingMenu.showContent();
	}

	public void showMenu()
	{
		mSlidingMenu.showMenu();
	}

	public void showSecondaryMenu()
	{
		mSlidingMenu.showSecondaryMenu();
	}

	/**
	 * 菜单打开时按返回键关闭菜单.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Returning true consumes the Back press, so closing an open menu does not also finish the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && mSlidingMenu.isMenuShowing())
		{
			showContent();
			return true;
		}
		return false;
	}
}
