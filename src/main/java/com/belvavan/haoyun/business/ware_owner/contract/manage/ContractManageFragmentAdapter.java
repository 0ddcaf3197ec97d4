package com.belvavan.haoyun.business.ware_owner.contract.manage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * @Description: 合同管理 ViewPager 的页面适配器，每页是列表中的一个 Fragment。
 * ViewPager 先调 setPrimaryItem 再调 finishUpdate（提交添加 Fragment 的事务），
 * 所以当前页的 setUserVisibleHint(true) 推迟到 finishUpdate 之后，这时 Fragment 已经 onCreate 过。
 */
public class ContractManageFragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	private boolean hasPendingPrimary;
	private int pendingPosition;
	private Object pendingObject;

	public ContractManageFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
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

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		hasPendingPrimary = true;
		pendingPosition = position;
		pendingObject = object;
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
		if (hasPendingPrimary) {
			hasPendingPrimary = false;
			super.setPrimaryItem(container, pendingPosition, pendingObject);
			pendingObject = null;
		}
	}

}
