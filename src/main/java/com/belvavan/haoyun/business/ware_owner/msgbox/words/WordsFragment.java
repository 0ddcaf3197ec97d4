/*
 * Loads the owner's sessions, lists each driver with an unread-message count, and opens the
 * message list for a tapped driver. loadSessionList reads the owner id from settings and asks
 * WareSessionImpl for all sessions. The JSON reply is parsed with Gson and posted as a message to
 * WorkHandler on the main looper, which calls onMsgGetSessionSuccess or onMsgGetSessionFail.
 * sessionList is shared by reference with WordsAdapter and refilled in place, and isRefresh links
 * a pull gesture to closing its indicator.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox.words;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.session.Session;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.session.SessionDriver;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.msgbox.session.IUpdateLeaveStatus;
import com.belvavan.haoyun.business.ware_owner.msgbox.session.IWareSession;
import com.belvavan.haoyun.business.ware_owner.msgbox.session.LeaveUpdateStatusImpl;
import com.belvavan.haoyun.business.ware_owner.msgbox.session.WareSessionImpl;
import com.belvavan.haoyun.business.ware_owner.msgbox.session.leavelist.LeaveListActivity;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.fragment.BaseFragment;
import com.belvavan.haoyun.common.view.OnRefreshListener;
import com.belvavan.haoyun.common.view.PullToRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 消息盒子的“在线洽谈”标签页。列出与各司机的会话（GET session），标出未读留言；
 * 点击一行把该司机的留言标为已读，并打开留言列表 LeaveListActivity。
 * 每次标签页可见、回到本页或下拉时重新加载。
 */
public class WordsFragment extends BaseFragment implements OnRefreshListener {

	private static final String TAG = "WordsFragment";
	/**
	 * These are the what codes for WorkHandler; only these two are dispatched, and any other what
	 * is ignored.
	 */
	private static final int MSG_SESSION_LIST_FAIL = 5;
	private static final int MSG_SESSION_LIST_SUCCESS = 6;

	/**
	 * The handler is bound to the main looper, so list and toast updates run on the UI thread
	 * whatever thread the session callback uses.
	 */
	private WorkHandler mHandler = new WorkHandler(Looper.getMainLooper(), this);
	private View mContentView;
	private ListView mWordsListView;
	private PullToRefreshLayout refreshLayout;
	/**
	 * This is the same instance the adapter holds; it must be changed in place and never
	 * reassigned, or the adapter keeps showing the old data.
	 */
	private List<Session> sessionList = new ArrayList<Session>();
	private WordsAdapter wordsAdapter;
	/**
	 * Only onRefresh sets this flag, so finishRefresh closes the pull indicator for loads started
	 * by a pull and leaves other loads alone.
	 */
	private boolean isRefresh = false;
	/**
	 * The id is cached at each load. A row click can only happen after a load has filled the list,
	 * so the click sends the same owner id the list was fetched with.
	 */
	private String wareId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.ware_msg_box_word_list, null);
		refreshLayout = (PullToRefreshLayout) mContentView.findViewById(R.id.refresh_view);
		mWordsListView = (ListView) mContentView.findViewById(R.id.mNewsListView);
		wordsAdapter = new WordsAdapter(sessionList);
		mWordsListView.setAdapter(wordsAdapter);
		mWordsListView.setOnItemClickListener(new ItemClickListener());
		refreshLayout.setOnRefreshListener(this);
		return mContentView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This hint can arrive before onCreateView. The load still works then, because the success
		// path checks wordsAdapter for null and touches refreshLayout only when isRefresh is set.
		if (isVisibleToUser) {
			loadSessionList();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 从留言列表返回时刷新未读状态
		if (getUserVisibleHint()) {
			loadSessionList();
		}
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		loadSessionList();
	}

	/**
	 * 查询货主的所有会话，结果交给主线程的 handler
	 */
	private void loadSessionList() {
		wareId = WareOwnerSettings.WareOwnerInfo.getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID);
		IWareSession sessionImpl = new WareSessionImpl();
		sessionImpl.listAllSessions(wareId, new IBusinessCallback() {

			@Override
			public void onSuccess(String result) {
				Log.d(TAG, "result=" + result);
				// A null or empty body counts as a failure and shows the network toast instead of
				// being parsed.
				if (result == null || result.length() == 0) {
					mHandler.sendEmptyMessage(MSG_SESSION_LIST_FAIL);
					return;
				}
				// The anonymous TypeToken subclass keeps the generic List<Session> type, which a
				// plain List.class would lose, so Gson builds Session objects rather than maps.
				List<Session> list = new Gson().fromJson(result, new TypeToken<List<Session>>() {
				}.getType());
				Message msg = mHandler.obtainMessage(MSG_SESSION_LIST_SUCCESS);
				// Gson returns null for a body such as "null"; an empty list replaces it so the
				// success handler can call addAll without a null check.
				msg.obj = list == null ? new ArrayList<Session>() : list;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFail(int errorCode, String message) {
				Log.d(TAG, "errorCode=" + errorCode);
				mHandler.sendEmptyMessage(MSG_SESSION_LIST_FAIL);
			}
		});
	}

	private void finishRefresh() {
		if (isRefresh) {
			isRefresh = false;
			refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
		}
	}

	@SuppressWarnings("unchecked")
	public void onMsgGetSessionSuccess(Message msg) {
		finishRefresh();
		// Clearing and then calling addAll keeps the reference the adapter holds. When several
		// loads are in flight, for example from the visibility hint and from onResume, the last
		// reply to arrive wins.
		sessionList.clear();
		sessionList.addAll((List<Session>) msg.obj);
		if (wordsAdapter != null) {
			wordsAdapter.notifyDataSetChanged();
		}
		// getActivity returns null once the fragment is detached, and a Toast needs a Context, so
		// the toast is skipped in that case.
		if (sessionList.size() == 0 && getActivity() != null) {
			Toast.makeText(getActivity(), "暂时没有洽谈消息呦", Toast.LENGTH_SHORT).show();
		}
	}

	public void onMsgGetSessionFail(Message msg) {
		finishRefresh();
		if (getActivity() != null) {
			Toast.makeText(getActivity(), "网络异常，加载失败", Toast.LENGTH_LONG).show();
		}
	}

	// 点击会话：标为已读，进入留言列表
	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes sessionList directly because this class adds no header views to
			// the list.
			SessionDriver driver = sessionList.get(position).getDriver();
			// direction "0"：司机发给货主的留言
			IUpdateLeaveStatus updateImpl = new LeaveUpdateStatusImpl();
			// With a null callback, marking the messages read is fire and forget. The activity
			// starts without waiting, and onResume reloads the unread counts when the user
			// returns.
			updateImpl.updateLeaveStatus(driver.getId(), wareId, "0", null);

			Intent intent = new Intent(getActivity(), LeaveListActivity.class);
			intent.putExtra(LeaveListActivity.DATA_EXTRA_DRIVE_NAME, driver.getRealName());
			intent.putExtra(LeaveListActivity.DATA_EXTRA_DRIVE_ID, driver.getId());
			intent.putExtra(LeaveListActivity.DATA_EXTRA_SUPPLY_ID, wareId);
			startActivity(intent);
		}
	}

	/**
	 * 会话列表适配器：司机姓名和未读留言数
	 */
	static class WordsAdapter extends BaseAdapter {

		private List<Session> sessions;

		public WordsAdapter(List<Session> sessions) {
			this.sessions = sessions;
		}

		@Override
		public int getCount() {
			return sessions.size();
		}

		@Override
		public Object getItem(int position) {
			return sessions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.ware_msg_box_words_list_item, null);
				holder = new ViewHolder();
				holder.nameTxt = (TextView) convertView.findViewById(R.id.ware_msgbox_words_drive_name);
				holder.contentTxt = (TextView) convertView.findViewById(R.id.ware_msgbox_words_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Session session = sessions.get(position);
			holder.nameTxt.setText(session.getDriver().getRealName());
			String newWords = session.getNewLeaveWords();
			// Null, empty and "0" all mean no unread messages; otherwise the count is shown as
			// given, so "3" produces 您有3条新留言.
			if (TextUtils.isEmpty(newWords) || "0".equals(newWords)) {
				holder.contentTxt.setText("暂无新留言");
			} else {
				holder.contentTxt.setText("您有" + newWords + "条新留言");
			}
			return convertView;
		}

		static class ViewHolder {
			private TextView nameTxt;
			private TextView contentTxt;
		}
	}

	static class WorkHandler extends Handler {

		/**
		 * The weak reference lets the fragment be garbage-collected while a reply is still queued;
		 * such messages are then dropped without effect.
		 */
		private WeakReference<WordsFragment> outter;

		public WorkHandler(Looper looper, WordsFragment frag) {
			super(looper);
			outter = new WeakReference<WordsFragment>(frag);
		}

		@Override
		public void handleMessage(Message msg) {
			WordsFragment wordsFrag = outter.get();
			if (wordsFrag != null) {
				switch (msg.what) {
				case MSG_SESSION_LIST_FAIL:
					wordsFrag.onMsgGetSessionFail(msg);
					break;
				case MSG_SESSION_LIST_SUCCESS:
					wordsFrag.onMsgGetSessionSuccess(msg);
					break;
				}
			}
		}
	}

}
