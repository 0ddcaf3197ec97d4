/*
 * Binds the list of notices to rows, each showing a title, HTML-rendered content and a date. Rows
 * are recycled through the ViewHolder kept in each row's tag. The list passed in is read directly,
 * not copied, so items added to it appear once the list view refreshes.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox.system;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvavan.haoyun.business.ware_owner.msgbox.notice.NoticeResponseItem;
import com.belvavan.haoyun.common.R;

import java.util.List;

public class SystemMsgboxAdapter extends BaseAdapter {

	private List<NoticeResponseItem> msgList;

	public SystemMsgboxAdapter(List<NoticeResponseItem> item) {
		// The reference is kept as it is, so the adapter and SystemFragment share one list.
		msgList = item;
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
	public long getItemId(int position) {
		// The row position doubles as the id, since items carry no id of their own here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Context mContext = parent.getContext();
		ViewHolder holder = null;
		// A new row is inflated only when no recycled one is offered, and its views are then
		// looked up once and cached.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ware_msg_box_system_list_item,
					null);
			holder = new ViewHolder();
			holder.mTxtDate = (TextView) convertView.findViewById(R.id.ware_msgbox_system_date);
			holder.mTxtContent = (TextView) convertView.findViewById(R.id.ware_msgbox_system_content);
			holder.mTxtTitle = (TextView) convertView.findViewById(R.id.ware_msgbox_system_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NoticeResponseItem item = (NoticeResponseItem) getItem(position);

		if (item != null) {
			holder.mTxtContent.setText(Html.fromHtml(item.getContent()));
			holder.mTxtTitle.setText(item.getTitle());
			String createTime = item.getCreateTime();
			// A time containing a space is cut to its first 10 characters, so a value shaped like
			// yyyy-MM-dd HH:mm:ss shows just the date part. A shorter value makes substring throw,
			// and the row then shows an empty date.
			if (createTime != null && createTime.contains(" ")) {
				String createTimeStr = "";
				try {
					createTimeStr = createTime.substring(0, 10);
				} catch (Exception e) {
				}
				holder.mTxtDate.setText(createTimeStr);
			} else {
				// Values without a space, such as the yyyy-MM-dd date on the local notice, are
				// shown whole.
				holder.mTxtDate.setText(createTime);
			}
		}

		return convertView;
	}

	static class ViewHolder {
		private TextView mTxtContent;
		private TextView mTxtDate;
		private TextView mTxtTitle;
	}

}
