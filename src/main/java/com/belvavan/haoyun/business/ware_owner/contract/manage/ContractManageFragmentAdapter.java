/*
 * Supplies the contract-management pager with fragments by position, taken from a list the caller
 * owns.
 */
package com.belvavan.haoyun.business.ware_owner.contract.manage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @Description: 合同管理 ViewPager 的页面适配器，每页是列表中的一个 Fragment。
 */
public class ContractManageFragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public ContractManageFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		// Kept by reference, so getCount and getItem read the caller's current list.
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
