/*
 * Binds LeaveWordsItem messages to two row layouts, so sent and received bubbles are recycled in
 * separate pools. getItemViewType picks the layout from the direction field. getView inflates that
 * layout only when no recycled view is offered, then fills in the time and content on every call.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox.session.leavelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;

import java.util.List;

/**
 * @Description: 留言聊天气泡适配器。direction 为 "1"（货主发出）用发送气泡，其余用接收气泡。
 * 列表按引用保存，调用方改动后调用 notifyDataSetChanged。
 */
public class LeaveMsgAdapter extends BaseAdapter {

	private static final int TYPE_SEND = 0;
	private static final int TYPE_RECEIVE = 1;

	private List<LeaveWordsItem> msgList;

	public LeaveMsgAdapter(List<LeaveWordsItem> msgList) {
		this.msgList = msgList;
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
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// View types must lie between 0 and count minus 1, so returning 2 here covers TYPE_SEND
		// (0) and TYPE_RECEIVE (1).
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// A null direction, or any value other than "1" such as "0", yields a receive bubble.
		return "1".equals(msgList.get(position).getDirection()) ? TYPE_SEND : TYPE_RECEIVE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			int layout = getItemViewType(position) == TYPE_SEND
					? R.layout.ware_leave_list_item_send : R.layout.ware_leave_list_item_receive;
			convertView = LayoutInflater.from(parent.getContext()).inflate(layout, null);
			holder = new ViewHolder();
			holder.timeTxt = (TextView) convertView.findViewById(R.id.tv_sendtime);
			holder.contentTxt = (TextView) convertView.findViewById(R.id.ware_msgbox_leave_content);
			convertView.setTag(holder);
		} else {
			// ListView offers a convertView only from the pool for this position's view type, so
			// the cached holder always belongs to the matching layout.
			holder = (ViewHolder) convertView.getTag();
		}

		// Text is set on every call, whether the view is new or reused, so a recycled bubble never
		// keeps the previous message.
		LeaveWordsItem item = msgList.get(position);
		holder.timeTxt.setText(item.getCreated());
		holder.contentTxt.setText(item.getContent());
		return convertView;
	}

	static class ViewHolder {
		private TextView timeTxt;
		private TextView contentTxt;
	}

}
