/*
 * Holds one list of MenuItem entries that is re-sorted after every add, with each access locking
 * on the list so concurrent adds and index reads stay consistent.
 */
package com.belvavan.haoyun.common.model.menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 菜单数据保持固定对象，在内存中保持着一份，用于所有的菜单对象共享填充数据
 * 此类使用synchronized互斥
 */
public class MenuDataHolder
{
	private List<MenuItem> menuList = new ArrayList<MenuItem>();

	public MenuDataHolder()
	{
	}

	public void addItem(MenuItem item)
	{
		synchronized (menuList)
		{
			menuList.add(item);
			// Sorting uses MenuItem's natural order, so the positions of existing items can shift
			// after any insert.
			Collections.sort(menuList);
		}

	}

	public void addItemList(List<MenuItem> itemList)
	{
		synchronized (menuList)
		{
			menuList.addAll(itemList);
			Collections.sort(menuList);
		}
	}

	public MenuItem getItem(int position)
	{
		synchronized (menuList)
		{
			if (checkIndex(position))
			{
				return menuList.get(position);
			}

			// Out-of-range positions, including negatives, give null instead of throwing.
			return null;
		}
	}

	public int getSize()
	{
		synchronized (menuList)
		{
			return menuList.size();
		}

	}

	private boolean checkIndex(int position)
	{
		return position >= 0 && position < getSize();
	}
}
