/*
 * Feeds the message-box ViewPager from a fixed list of fragments, so page n is element n of that
 * list.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @Description: 消息盒子 ViewPager 的页面适配器，每页是列表中的一个 Fragment。
 */
public class MsgboxFragmentAdapter extends FragmentPagerAdapter {

	/**
	 * The list is kept by reference. FragmentPagerAdapter reuses pages it has already added and
	 * calls getItem only for positions it has not created yet, so later changes to this list do
	 * not reach pages already made.
	 */
	private List<Fragment> fragments;

	public MsgboxFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
