/*
 * Adapts a MenuDataHolder to a list: count, items and ids come straight from the holder. Each row
 * inflates base_menu_item once and is then reused, with its icon and name refilled.
 */
package com.belvavan.haoyun.common.adapter.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.model.menu.MenuDataHolder;
import com.belvavan.haoyun.common.model.menu.MenuItem;

/**
 * @Description: 侧滑菜单列表适配器，每项显示图标与名称。
 */
public class MenuAdapter extends BaseAdapter
{
	private MenuDataHolder mDataHolder;

	public MenuAdapter(MenuDataHolder dataHolder)
	{
		this.mDataHolder = dataHolder;
	}

	@Override
	public int getCount()
	{
		return mDataHolder.getSize();
	}

	@Override
	public MenuItem getItem(int position)
	{
		return mDataHolder.getItem(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Row ids are the MenuItem ids, not list positions.
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A null convertView means no recycled row is available; the new row keeps its holder in
		// its tag so reuse skips the findViewById lookups.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_menu_item, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.base_menu_item_img);
			holder.txt = (TextView) convertView.findViewById(R.id.base_menu_item_txt);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Both views are set on every call because a recycled row still shows the item it last
		// displayed.
		MenuItem item = getItem(position);
		holder.img.setImageResource(item.getIconRes());
		holder.txt.setText(item.getName());
		return convertView;
	}

	private static class ViewHolder
	{
		ImageView img;
		TextView txt;
	}
}
