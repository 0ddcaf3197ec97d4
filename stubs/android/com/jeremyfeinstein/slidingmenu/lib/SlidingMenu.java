/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu), which
 * no package registry serves. A small working version with the members the app uses: a menu
 * (behind) view of a given width on the left, under the content (above) view, which slides to
 * the right to show the menu.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * @Description: 侧滑菜单：左侧菜单在下层，内容在上层，打开菜单时内容右移菜单宽度。
 */
public class SlidingMenu extends FrameLayout
{
	private static final long SLIDE_DURATION = 250;

	private final FrameLayout mBehind;
	private final FrameLayout mAbove;
	private int mBehindWidth;
	private boolean mMenuShowing;

	public SlidingMenu(Context context)
	{
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mBehindWidth = context.getResources().getDisplayMetrics().widthPixels;
		mBehind = new FrameLayout(context);
		mBehind.setVisibility(View.INVISIBLE);
		addView(mBehind, new LayoutParams(mBehindWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
		mAbove = new FrameLayout(context);
		addView(mAbove, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Sets the content (above) view.
	 */
	public void setContent(View view)
	{
		mAbove.removeAllViews();
		mAbove.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Sets the menu (behind) view.
	 */
	public void setMenu(View view)
	{
		mBehind.removeAllViews();
		mBehind.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Width of the menu in pixels; the content slides by this much.
	 */
	public void setBehindWidth(int width)
	{
		mBehindWidth = width;
		mBehind.getLayoutParams().width = width;
		mBehind.requestLayout();
		if (mMenuShowing)
		{
			mAbove.setTranslationX(width);
		}
	}

	public boolean isMenuShowing()
	{
		return mMenuShowing;
	}

	public void toggle()
	{
		if (mMenuShowing)
		{
			showContent();
		}
		else
		{
			showMenu();
		}
	}

	public void showMenu()
	{
		showMenu(true);
	}

	public void showMenu(boolean animate)
	{
		mMenuShowing = true;
		mBehind.setVisibility(View.VISIBLE);
		slideTo(mBehindWidth, animate);
	}

	/**
	 * There is no secondary (right) menu here, so this shows the menu.
	 */
	public void showSecondaryMenu()
	{
		showMenu(true);
	}

	public void showContent()
	{
		showContent(true);
	}

	public void showContent(boolean animate)
	{
		mMenuShowing = false;
		slideTo(0, animate);
	}

	private void slideTo(float x, boolean animate)
	{
		mAbove.animate().cancel();
		if (animate)
		{
			mAbove.animate().translationX(x).setDuration(SLIDE_DURATION).withEndAction(new Runnable()
			{
				@Override
				public void run()
				{
					updateBehindVisibility();
				}
			});
		}
		else
		{
			mAbove.setTranslationX(x);
			updateBehindVisibility();
		}
	}

	private void updateBehindVisibility()
	{
		mBehind.setVisibility(mMenuShowing ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * While the menu shows, a touch on the visible part of the content closes the menu.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return mMenuShowing && ev.getX() >= mBehindWidth;
	}

	/**
	 * There is no drag gesture here. Touches only close an open menu on release, while the library
	 * also opens and closes the menu by swiping.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (mMenuShowing && ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getX() >= mBehindWidth)
		{
			showContent();
		}
		return mMenuShowing;
	}
}
