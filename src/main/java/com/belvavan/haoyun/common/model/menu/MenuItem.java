package com.belvavan.haoyun.common.model.menu;

/**
 * @Description: 侧滑菜单项。compareTo始终返回0，排序后菜单保持加入的顺序。
 */
public class MenuItem implements Comparable<MenuItem>
{
	/**
	 * Returned by MenuAdapter.getItemId, so this is the value item click listeners receive.
	 */
	private int id;
	private int iconRes;
	private String name;

	public MenuItem(int id, int iconRes, String name)
	{
		this.id = id;
		this.iconRes = iconRes;
		this.name = name;
	}

	public int getId()
	{
		return id;
	}

	public int getIconRes()
	{
		return iconRes;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * All items compare equal, so a TreeSet or TreeMap would keep only the first item added.
	 */
	@Override
	public int compareTo(MenuItem another)
	{
		// Collections.sort is stable, so equal items keep the order in which they were added.
		return 0;
	}
}
