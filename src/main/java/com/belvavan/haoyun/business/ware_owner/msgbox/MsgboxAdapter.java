/*
 * Adapts a list of notice items into rows of date, title and content. It reuses each recycled row
 * view and caches that row's three text views in a ViewHolder stored as the view's tag. The
 * adapter keeps the list it was given and copies nothing, so later changes to that list show up in
 * getCount and getItem.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvavan.haoyun.business.ware_owner.msgbox.notice.NoticeResponseItem;
import com.belvavan.haoyun.common.R;

import java.util.List;

public class MsgboxAdapter extends BaseAdapter {
	
	private List<NoticeResponseItem> msgList;
	
	public MsgboxAdapter(List<NoticeResponseItem> itemList){
		msgList = itemList;
	}

	@Override
	public int getCount() {
		
		return msgList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return msgList.get(position);
	}

	@Override
	public long getItemId(int positionm) {
		
		// Row ids are simply positions, so an id does not stay with an item when the list changes.
		return positionm;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		ViewHolder holder = null;
		// Only a fresh row is inflated and gets its views looked up. A recycled row takes its
		// holder back from the tag.
		if(null == convertView)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.ware_msg_box_system_list_item, null);
			holder = new ViewHolder();
			holder.mTxtDate = (TextView)convertView.findViewById(R.id.ware_msgbox_system_date);
			holder.mTxtContent = (TextView)convertView.findViewById(R.id.ware_msgbox_system_content);
			holder.mTxtTitle = (TextView)convertView.findViewById(R.id.ware_msgbox_system_title);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		
		NoticeResponseItem item = (NoticeResponseItem)getItem(position);
		if(item != null){
			holder.mTxtContent.setText(item.getContent());
			holder.mTxtTitle.setText(item.getTitle());
			
			String createTime = item.getCreateTime();
			String createTimeStr = createTime;
			if(createTime != null)
			{
				// A timestamp like "yyyy-MM-dd HH:mm" is cut to its first ten characters,
				// "yyyy-MM-dd". A value with no space is shown whole.
				if(createTime.contains(" ")){
					// If the value holds a space but is shorter than ten characters, substring
					// throws. The exception is caught, and the date cell is left empty.
					createTimeStr = "";
					try
					{
						createTimeStr = createTime.substring(0, 10);
					}catch(Exception e){
						
					}
					
				}
				
			}
			holder.mTxtDate.setText(createTimeStr);
		}
		
		
		return convertView;
	}

	
	static class ViewHolder
	{
		private TextView mTxtDate;
		private TextView mTxtContent;
		private TextView mTxtTitle;
		
	}
	
	
	
}
