/*
 * Serves a fixed list of ready-made views as ViewPager pages: the page at a position is the list
 * view at that index. It is added to the pager when created and removed when destroyed.
 */
package com.belvavan.haoyun.business.ware_owner.splash;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * @Description: 引导页ViewPager适配器，每页为一个View.
 */
public class ViewPagerAdapter extends PagerAdapter
{
	private List<View> mViews;
	private Context mContext;

	public ViewPagerAdapter(List<View> views, Context context)
	{
		this.mViews = views;
		this.mContext = context;
	}

	@Override
	public int getCount()
	{
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Identity comparison works because instantiateItem returns the view itself as the page
		// key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View view = mViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView(mViews.get(position));
	}
}
