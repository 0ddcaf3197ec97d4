/*
 * Shows a paged list of system notices for the ware owner and opens one in SystemDetailActivity
 * when it is tapped. Loads start when the fragment becomes visible, on pull-to-refresh, or from
 * the load-more footer; each path calls loadNoticeList, which requests page pageNum of 10 items.
 * The request callback only posts messages to WorkHandler, which runs on the main thread and
 * routes each code to an onMsg method that parses the JSON, extends msgList, adds or removes the
 * footer, and shows or hides the progress dialog and toasts. pageNum and msgList are shared by all
 * of these paths.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox.system;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.msgbox.notice.IWareNotice;
import com.belvavan.haoyun.business.ware_owner.msgbox.notice.NoticeResponseItem;
import com.belvavan.haoyun.business.ware_owner.msgbox.notice.WareNoticeImpl;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.fragment.BaseFragment;
import com.belvavan.haoyun.common.view.OnRefreshListener;
import com.belvavan.haoyun.common.view.PullToRefreshLayout;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SystemFragment extends BaseFragment implements OnRefreshListener {

	private static final String TAG = "SystemFragment";
	/**
	 * Message codes dispatched by WorkHandler.handleMessage; they only need to be distinct from
	 * each other.
	 */
	private static final int MSG_DISMISS_PROGRESS_DIALOG = 1;
	private static final int MSG_SHOW_PROGRESS_DIALOG = 2;
	private static final int MSG_NOTICE_LIST_NULL = 3;
	private static final int MSG_NOTICE_LIST_FAIL = 5;
	private static final int MSG_NOTICE_LIST_SUCCESS = 6;
	// Bound to the main looper so handler callbacks can touch views whatever thread the network
	// callback runs on; made with the fragment, since the pager may show it before onCreate.
	private WorkHandler mHandler = new WorkHandler(Looper.getMainLooper(), this);
	private LinearLayout mContentView;
	private SystemMsgboxAdapter systemAdapter;
	private ProgressDialog mProgressDialog;
	private ListView mSystemListView;
	/**
	 * Every notice shown so far, across all loaded pages; the adapter reads this same list object.
	 */
	private List<NoticeResponseItem> msgList = new ArrayList<NoticeResponseItem>();
	/**
	 * The most recently parsed page, before it is appended to msgList.
	 */
	private List<NoticeResponseItem> tmp = new ArrayList<NoticeResponseItem>();
	private View footerView;
	/**
	 * Zero-based page index sent with each request; the load-more footer raises it and failed or
	 * empty loads lower it again.
	 */
	private int pageNum = 0;
	/**
	 * Notice type passed to listAllNotice on every request.
	 */
	private static final int WRAE_OWNER_NOTICE_TYPE = 1;
	private PullToRefreshLayout refreshLayout;
	/**
	 * True while a pull-to-refresh load runs, so loadNoticeList skips the progress dialog.
	 */
	private boolean isRefresh = false;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		prepareContentView(inflater);
		return mContentView;
	}

	/**
	 * 初始化所有控件
	 * 
	 * @param inflater
	 */
	private void prepareContentView(LayoutInflater inflater) {
		mContentView = (LinearLayout) inflater.inflate(R.layout.ware_msg_box_content_list, null);
		mSystemListView = (ListView) mContentView.findViewById(R.id.mNewsListView);
		mSystemListView.setOnItemClickListener(new ItemClickListener());
		refreshLayout = (PullToRefreshLayout) mContentView.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(this);
		// The footer is created once here and then added to or removed from the list by the result
		// handlers.
		footerView = getActivity().getLayoutInflater().inflate(R.layout.load_more, null);
		// 加载更多监听
		footerView.setOnClickListener(new FooterClick());

	}

	@Override
	public void onRefresh() {
		// Set before the task starts so that loadNoticeList, running in doInBackground, already
		// sees it.
		isRefresh = true;
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				pageNum = 0;
				loadNoticeList();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// onPostExecute runs on the main thread once doInBackground returns, closing the
				// pull indicator and clearing isRefresh.
				refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
				isRefresh = false;
			}

		}.execute();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the fragment becomes visible the first page is reloaded, and the success
		// handler then clears msgList before refilling it.
		if (isVisibleToUser) {
			pageNum = 0;
			loadNoticeList();
		}
	}

	/**
	 * 加载通知列表
	 */
	private void loadNoticeList() {
		// The dialog is requested through the handler, so it is created on the main thread even
		// when this runs in the refresh task's background thread.
		if(!isRefresh){
			showProgressDialog();
		}
		IWareNotice mNoticeImpl = new WareNoticeImpl();
		// Requests up to 10 notices of the given type for page pageNum.
		mNoticeImpl.listAllNotice(WRAE_OWNER_NOTICE_TYPE, pageNum, 10, new IBusinessCallback() {

			@Override
			public void onSuccess(String result) {
				Log.d(TAG, "result=" + result);
				// A null or empty body is handled the same way as a network failure.
				if (result != null && result.length() != 0) {
					Message msg = mHandler.obtainMessage();
					msg.what = MSG_NOTICE_LIST_SUCCESS;
					msg.obj = result;
					mHandler.sendMessage(msg);
				} else {
					mHandler.sendEmptyMessage(MSG_NOTICE_LIST_FAIL);
				}
			}

			@Override
			public void onFail(int errorCode, String message) {
				dismissProgressDialog();
				Log.d(TAG, "errocode= " + errorCode);
				mHandler.sendEmptyMessage(MSG_NOTICE_LIST_FAIL);
			}

		});
	}

	/**
	 * 发送消息 传空 显示进度框
	 */
	private void showProgressDialog() {
		mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS_DIALOG);
	}

	/**
	 * 发送消息
	 */
	protected void dismissProgressDialog() {
		mHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS_DIALOG);
	}

	/**
	 * 获取消息后 隐藏进度框
	 * 
	 * @param msg
	 */
	public void onMsgDissmissProgressDialog(Message msg) {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * 获取消息后 显示进度框
	 * 
	 * @param msg
	 */
	public void onMsgShowProgressDialog(Message msg) {
		// The dialog is created on the first show and reused for every later load.
		if (mProgressDialog == null) {
			mProgressDialog = ProgressDialog.show(getActivity(), "请稍等", "正在努力加载");
		}
		mProgressDialog.show();
	}

	/**
	 * 获得列表成功 显示列表
	 * 
	 * @param msg
	 */
	public void onMsgGetNoticeListSuccess(Message msg) {
		tmp.clear();
		Gson gson = new Gson();
		// The parsed list replaces tmp, so the clear() above only empties the previous list
		// object. A JSON null body parses to null and counts as an empty page.
		tmp = gson.fromJson(msg.obj.toString(), new TypeToken<List<NoticeResponseItem>>() {
		}.getType());
		if (tmp == null) {
			tmp = new ArrayList<NoticeResponseItem>();
		}
		// On the first page the whole list is replaced, and the local notice dated today is
		// appended after the server items.
		if (pageNum == 0) {
			msgList.clear();
			NoticeResponseItem item = new NoticeResponseItem();
			item.setTitle("平台通知");
			item.setContent("您可以要求承运方追加对货物的货运保险，以提升对货物的保障，保险受益方为您");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String date = sdf.format(new Date());
			item.setCreateTime(date);
			tmp.add(item);
		}
		Log.d(TAG, "msgList=" + msgList);
		// Only a later page can be empty here, because the first page always holds the local
		// notice.
		if (tmp == null || tmp.size() == 0) {
			mHandler.sendEmptyMessage(MSG_NOTICE_LIST_NULL);
		} else {
			msgList.addAll(tmp);

			// Nine or fewer server items means a short page, so the footer is removed. The first
			// page also holds the local notice: 10 server items plus it gives 11, so the footer stays.
			if (tmp.size() <= (pageNum == 0 ? 10 : 9)) {
				if (mSystemListView.getFooterViewsCount() > 0) {
					mSystemListView.removeFooterView(footerView);
				}

			} else {
				if (mSystemListView.getFooterViewsCount() == 0) {
					mSystemListView.addFooterView(footerView);
				}
			}

			// A new adapter is built over msgList on each success, so its rows show all pages
			// loaded so far.
			systemAdapter = new SystemMsgboxAdapter(msgList);
			mSystemListView.setAdapter(systemAdapter);
			mSystemListView.getCount();
			mHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS_DIALOG);
		}

	}

	/**
	 * 接口正常返回 但是list为空
	 * 
	 * @param msg
	 */
	private void onMsgGetNoticeListNull(Message msg) {
		mHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS_DIALOG);

		// getCount below 1 means the list shows no rows at all; otherwise earlier pages stay
		// visible and only the footer goes.
		if (mSystemListView.getCount() < 1) {
			// 没有消息
			Toast.makeText(getActivity(), "暂时没有系统消息呦", Toast.LENGTH_SHORT).show();
		} else {
			if (mSystemListView.getFooterViewsCount() > 0) {
				mSystemListView.removeFooterView(footerView);
			}
			if (systemAdapter != null) {
				systemAdapter.notifyDataSetChanged();
			}
			Toast.makeText(getActivity(), "暂时没有更多系统消息呦", Toast.LENGTH_SHORT).show();
			// Stepping back makes the next footer click ask for the same page again: if page 3
			// comes back empty, pageNum drops to 2 and the next click requests page 3.
			if (pageNum > 0) {
				pageNum = pageNum - 1;
			}
		}

	}

	/**
	 * 获取消息失败
	 * 
	 * @param msg
	 */
	public void onMsgGetNoticeListFail(Message msg) {
		mHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS_DIALOG);
		// A failed later page is undone the same way, so the next footer click retries it; a
		// failed first page stays at 0.
		if (pageNum > 0) {
			pageNum = pageNum - 1;
		}
		Toast.makeText(getActivity(), "网络异常，加载失败", Toast.LENGTH_LONG).show();

	}

	// 加载更多
	class FooterClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The page advances before the load starts; the empty and failure handlers move it
			// back.
			pageNum = pageNum + 1;
			loadNoticeList();
		}

	}

	// 点击详情
	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 点击事件
			Intent intent = new Intent(getActivity(), SystemDetailActivity.class);
			Bundle bundle = new Bundle();
			// The position indexes msgList directly, and the extra keys must match those read by
			// SystemDetailActivity.parseIntent.
			bundle.putString("Title", msgList.get(position).getTitle());
			bundle.putString("Content", msgList.get(position).getContent());
			bundle.putString("mFrom", "系统");
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	// 弱引用持有Fragment
	static class WorkHandler extends Handler {

		/**
		 * The weak reference lets the fragment be collected while messages are still queued.
		 * Messages that arrive after that, or after the fragment left its activity, are dropped.
		 */
		private WeakReference<SystemFragment> outter;

		public WorkHandler(Looper looper, SystemFragment act) {
			super(looper);
			outter = new WeakReference<SystemFragment>(act);
		}

		@Override
		public void handleMessage(Message msg) {

			SystemFragment systemFrag = outter.get();

			if (systemFrag != null && systemFrag.getActivity() != null) {
				// Each message is handled on the main looper, so the onMsg methods may touch views
				// and show toasts.
				switch (msg.what) {
				case MSG_SHOW_PROGRESS_DIALOG:
					systemFrag.onMsgShowProgressDialog(msg);
					break;
				case MSG_DISMISS_PROGRESS_DIALOG:
					systemFrag.onMsgDissmissProgressDialog(msg);
					break;
				case MSG_NOTICE_LIST_NULL:
					systemFrag.onMsgGetNoticeListNull(msg);
					break;
				case MSG_NOTICE_LIST_SUCCESS:
					systemFrag.onMsgGetNoticeListSuccess(msg);
					break;
				case MSG_NOTICE_LIST_FAIL:
					systemFrag.onMsgGetNoticeListFail(msg);
					break;
				default:
					break;
				}
			}

		}
	}
}
