/*
 * Shows notices of type 2 in a pull-to-refresh list, loaded ten per page through WareNoticeImpl.
 * Network callbacks and dialog requests become messages on WorkHandler, which runs the onMsg
 * methods on the main thread. Those methods parse the JSON page with Gson, add it to msgList and
 * rebuild the adapter. pageNum is shared state: it is reset to 0 when the page becomes visible or
 * is pulled to refresh, raised by the footer, and stepped back when a page fails or comes back
 * empty. Tapping a row opens SystemDetailActivity with that row's title and content.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox.news;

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
import com.belvavan.haoyun.business.ware_owner.msgbox.MsgboxAdapter;
import com.belvavan.haoyun.business.ware_owner.msgbox.notice.IWareNotice;
import com.belvavan.haoyun.business.ware_owner.msgbox.notice.NoticeResponseItem;
import com.belvavan.haoyun.business.ware_owner.msgbox.notice.WareNoticeImpl;
import com.belvavan.haoyun.business.ware_owner.msgbox.system.SystemDetailActivity;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.fragment.BaseFragment;
import com.belvavan.haoyun.common.view.OnRefreshListener;
import com.belvavan.haoyun.common.view.PullToRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment implements OnRefreshListener
{
	private LinearLayout mContentView;
	
	private static final String TAG = "NewsFragment";
	/**
	 * Every notice shown so far, in page order; the adapter is built on this list, and it is
	 * cleared only when page 0 arrives.
	 */
	private List<NoticeResponseItem> msgList = new ArrayList<NoticeResponseItem>();
	/**
	 * Holds the most recently parsed page, whose size decides whether more pages may exist.
	 */
	private List<NoticeResponseItem> tmp = new ArrayList<NoticeResponseItem>();
	private ListView mNewsListView;
	private PullToRefreshLayout refreshLayout;
	// Bound to the main looper so callbacks arriving on any thread touch views only on the UI
	// thread; made with the fragment, since the pager may show it before onCreate.
	private WorkHandler mHandler = new WorkHandler(Looper.getMainLooper(), this);
	
	private ProgressDialog mProgressDialog;
	
	private static final int MSG_DISMISS_PROGRESS_DIALOG = 1;
	private static final int MSG_SHOW_PROGRESS_DIALOG = 2;
	
	private static final int MSG_NOTIC_LIST_NULL =3;
	
	private static final int MSG_NOTICE_LIST_FAIL = 5;
	private static final int MSG_NOTICE_LIST_SUCCESS = 6;
	
	/**
	 * True while a pull-to-refresh load runs, so loadNoticeList does not also show the progress
	 * dialog.
	 */
	private boolean isRefresh=false;
	/**
	 * Zero-based page index sent to the server; page 0 replaces the list and higher pages append
	 * to it.
	 */
	private int pageNum=0 ;
	/**
	 * Notice type requested; WareNoticeImpl accepts only 0 to 2.
	 */
	private static final int WRAE_OWNER_NOTICE_TYPE = 2;
	private MsgboxAdapter msgAdapter;
	private View footerView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		 prepareContentView(inflater);
		return mContentView;
	}
	


	private void prepareContentView(LayoutInflater inflater) 
	{
		mContentView = (LinearLayout)inflater.inflate(R.layout.ware_msg_box_content_list, null);
		refreshLayout = (PullToRefreshLayout)mContentView.findViewById(R.id.refresh_view);
		mNewsListView = (ListView)mContentView.findViewById(R.id.mNewsListView);
		refreshLayout = ((PullToRefreshLayout)mContentView.findViewById(R.id.refresh_view));
		
		// Load-more row; it is attached to the list only after a full page arrives, and tapping it
		// requests the next page.
		footerView = getActivity().getLayoutInflater().inflate(R.layout.load_more, null);
		footerView.setOnClickListener(new FooterClick());
		
		
		refreshLayout.setOnRefreshListener(this);
		mNewsListView.setOnItemClickListener(new ItemClickListener());
	}



	class ItemClickListener implements AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id)
		{
			Intent intent = new Intent(getActivity(),SystemDetailActivity.class);
			Bundle bundle = new Bundle();
			// position indexes msgList directly, since the list has no header rows.
			bundle.putString("Title", msgList.get(position).getTitle());
			bundle.putString("Content", msgList.get(position).getContent());
			bundle.putString("mFrom", "资讯");
			intent.putExtras(bundle);
			startActivity(intent);
			
		}
		
	}


		
	@Override
	public void onRefresh() {
		isRefresh =true;
		// doInBackground calls loadNoticeList off the UI thread, which works because every view
		// change goes through mHandler. onPostExecute runs on the UI thread once the request has
		// been issued, ending the pull animation and clearing isRefresh.
		new AsyncTask<Void,Void,Void>()
		{

			@Override
	    	protected Void doInBackground(Void... params) {
				pageNum =0;
				loadNoticeList();
				
				return null;
			}



			@Override
			protected void onPostExecute(Void result) {
				refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
				isRefresh=false;
			}
			
		}.execute();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser)
		{
			// Each time the page becomes visible it reloads from the first page, replacing
			// whatever was shown.
			pageNum=0;
			loadNoticeList();
		}

	}

	private void loadNoticeList()
	{
		if (!isRefresh)
		{
			showProgressDialog();
		}
		IWareNotice mNoticeImpl = new WareNoticeImpl();
		// The page size of 10 here is what the footer check in onMsgGetNoticeListSuccess compares
		// against.
		mNoticeImpl.listAllNotice(WRAE_OWNER_NOTICE_TYPE, pageNum, 10, new IBusinessCallback()
		{

			@Override
			public void onSuccess(String result)
			{
				dismissProgressDialog();
				Log.d(TAG, "result="+result);
				// An empty body is handled as a failure, not as an empty page.
				if(result==null||result.length()==0){
					mHandler.sendEmptyMessage(MSG_NOTICE_LIST_FAIL);
				}else{
					Message msg = mHandler.obtainMessage();
					msg.what=MSG_NOTICE_LIST_SUCCESS;
					msg.obj=result;
					mHandler.sendMessage(msg);
				}


			}

			@Override
			public void onFail(int errorCode,String message)
			{
				dismissProgressDialog();
				Log.d(TAG, "errocode= "+errorCode);
				mHandler.sendEmptyMessage(MSG_NOTICE_LIST_FAIL);
			}
			
		});

	}

	
	private void showProgressDialog()
	{
		mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS_DIALOG);
	}

	protected void dismissProgressDialog()
	{
		mHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS_DIALOG);
	}
	
	public void onMsgDissmissProgressDialog(Message msg)
	{
		if ((mProgressDialog != null) && (mProgressDialog.isShowing()))
		{
			mProgressDialog.dismiss();
		}
	}
	
	public void onMsgShowProgressDialog(Message msg)
	{
		if (mProgressDialog == null)
		{
			// ProgressDialog.show creates and shows the dialog; the instance is kept so later
			// loads reuse it.
			mProgressDialog = ProgressDialog.show(getActivity(), "请稍等",
					"正在努力加载");
		}
		mProgressDialog.show();
	}
	

	
	public void onMsgGetNoticeListSuccess(Message msg)
	{
		// Page 0 means a fresh load, so earlier rows are dropped before the new page is added.
		if(pageNum==0){
			msgList.clear();
		}

		tmp.clear();
		Gson gson = new Gson();
		 // This replaces the list object, so the clear above only empties the previous page's
		 // list. Gson returns null for a JSON null body, which counts as an empty page.
		 tmp=gson.fromJson(msg.obj.toString(), new TypeToken<List<NoticeResponseItem>>(){}.getType());
		 if (tmp == null) tmp = new ArrayList<NoticeResponseItem>();
		Log.d(TAG,"msgList="+msgList);
		if (tmp != null && tmp.size() != 0)
		{
			msgList.addAll(tmp);
			//判断是否要删除fooView
			if(tmp.size()<=9){
				if(mNewsListView.getFooterViewsCount()>0){
					mNewsListView.removeFooterView(footerView);
				}
				
			}else{
				if(mNewsListView.getFooterViewsCount()==0){
					mNewsListView.addFooterView(footerView);
				}
				
			}
		 // A new adapter is set for each page, so the list is redrawn from the whole of msgList.
		 msgAdapter = new MsgboxAdapter(msgList);
		 mNewsListView.setAdapter(msgAdapter);
		  
		 dismissProgressDialog();

		} else
		{
			mHandler.sendEmptyMessage(MSG_NOTIC_LIST_NULL);
		}

	}
	
	/**
	 * Undoes the footer's increment so the next tap retries the same page: if page 2 fails,
	 * pageNum becomes 1 and the next tap asks for page 2 again. Page 0 stays 0.
	 */
	public void onMsgGetNoticeListFail(Message msg)
	{
		if(pageNum>0){
			pageNum--;
		}
		dismissProgressDialog();

		Toast.makeText(getActivity(), "网络不给力，请检查网络是否连接", Toast.LENGTH_LONG).show();
	}
	
	private void onMsgGetNoticeListNull(Message msg)
	{
		dismissProgressDialog();
		// getCount includes footer rows, so it is below 1 only when nothing is shown, meaning the
		// first page was empty. Otherwise a later page was empty: the footer is removed and
		// pageNum steps back as in the failure case.
		if (mNewsListView.getCount() < 1)
		{
			Toast.makeText(getActivity(), "暂时没有资讯消息呦", Toast.LENGTH_SHORT).show();
		} else
		{
			if(mNewsListView.getFooterViewsCount()>0){
				mNewsListView.removeFooterView(footerView);
			}
			msgAdapter.notifyDataSetChanged();
			Toast.makeText(getActivity(), "暂时没有更多资讯消息呦", Toast.LENGTH_SHORT).show();
			if(pageNum>0){
				pageNum--;
			}
		}

	}

	/**
	 * Runs on the main looper and dispatches each message code to the matching onMsg method.
	 */
	static class WorkHandler extends Handler
	{
		
		private WeakReference<NewsFragment> outter;
		public WorkHandler(Looper looper, NewsFragment act)
		{
			super(looper);
			this.outter = new WeakReference<NewsFragment>(act);
		}

		@Override
		public void handleMessage(Message msg)
		{
			// If the fragment has been collected or has left its activity, the message is dropped;
			// the weak reference keeps the handler from holding the fragment alive.
			NewsFragment newsFrag=outter.get();
			if(newsFrag!=null&&newsFrag.getActivity()!=null){
				switch (msg.what)
				{
				case MSG_DISMISS_PROGRESS_DIALOG:
					newsFrag.onMsgDissmissProgressDialog(msg);
					break;
				case MSG_SHOW_PROGRESS_DIALOG:
					newsFrag.onMsgShowProgressDialog(msg);
					break;
				case MSG_NOTICE_LIST_SUCCESS:
					newsFrag.onMsgGetNoticeListSuccess(msg);
					break;
				case MSG_NOTICE_LIST_FAIL:
					newsFrag.onMsgGetNoticeListFail(msg);
					break;
				case MSG_NOTIC_LIST_NULL:
					newsFrag.onMsgGetNoticeListNull(msg);
					break;
				default:
					break;
				}
			}
			
		}
		
	}

	/**
	 * Advances to the next page before loading; the fail and empty handlers step pageNum back if
	 * that page yields nothing.
	 */
	class FooterClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			pageNum++;
			loadNoticeList();
		}
		
	}

}
