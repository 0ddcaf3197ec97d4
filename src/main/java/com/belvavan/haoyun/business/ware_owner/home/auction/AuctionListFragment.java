/*
 * Shows a paged list of auctions for the ware-owner home screen, loading ten at a time with
 * optional source and destination filters. Each request's callback parses the JSON reply with Gson
 * and posts a message to HomeHandler on the main looper, whose onMsg methods update the shared
 * lists, the load-more footer and the progress dialog. pageNum is shared state: onResume and
 * onRefresh reset it to 0, a footer click raises it, and failed or empty replies lower it again.
 * auctionList is the same list instance that HomeAuctionView and its adapter read, so it is
 * refilled in place and then notifyDataSetChanged is called.
 */
package com.belvavan.haoyun.business.ware_owner.home.auction;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvavan.haoyun.business.ware_owner.auction.IAuctionList;
import com.belvavan.haoyun.business.ware_owner.auction.impl.AuctionListImpl;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.auction.WareAuction;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.auction.WareAuctionDriver;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.auction.WareAuctionVehicle;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.fragment.BaseFragment;
import com.belvavan.haoyun.common.view.OnRefreshListener;
import com.belvavan.haoyun.common.view.PullToRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AuctionListFragment extends BaseFragment implements OnRefreshListener {

	private static final String TAG = "AuctionListFragment";

	/**
	 * Passed unchanged as the status argument of every listAnctions request.
	 */
	private static final String STATUS = "1";

	/**
	 * Message codes for HomeHandler; each what value maps to one onMsg method in handleMessage.
	 */
	private static final int MSG_DISMISS_PROGRESS_DIALOG = 1;

	private static final int MSG_SHOW_PROGRESS_DIALOG = 2;

	private static final int MSG_AUCTION_LIST_FAIL = 3;

	private static final int MSG_AUCTION_LIST_SUCCESS = 4;

	private static final int MSG_AUCTION_LIST_NULL = 5;

	private ProgressDialog mProgressDialog;

	private HomeAuctionView mAuctionView;

	private ListView mAuctionList;

	private View footerView;

	/**
	 * Handed to HomeAuctionView and its adapter in prepareAboveAuctionView, so it must be cleared
	 * and refilled, never reassigned.
	 */
	private List<HomeAuctionItem> auctionList = new ArrayList<HomeAuctionItem>();

	/**
	 * Raw auctions of every page received since the last page 0 reply; the rows are rebuilt from
	 * it.
	 */
	private List<WareAuction> auctionListData = new ArrayList<WareAuction>();

	private HomeHandler mHandler;

	private HomeAuctionAdapater auctionAdapter;
	/**
	 * Zero-based page index sent with each request.
	 */
	public int pageNum = 0;
	private PullToRefreshLayout refreshLayout;// 下拉刷新
	/**
	 * Set true by onRefresh and back to false in its onPostExecute; while true, loadAuctionList
	 * skips the progress dialog.
	 */
	private Boolean isRefresh = false;	//是否是下拉刷新
	public String sourceAddr = "";		//起始地
	public String destinAddr = "";		//目的地
	public boolean isSearch = false;		//是否是搜索结果，查询无结果 true 否则为 false 暂时没有竞拍信息

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bound to the main looper so handleMessage, and every list and view change it makes, runs
		// on the UI thread whichever thread the callback arrives on.
		mHandler = new HomeHandler(Looper.getMainLooper(), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// auctionAdapter is assigned here, so onResume relies on this having run first.
		prepareAboveAuctionView();
		return mAuctionView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume starts over at page 0 with no filter, and clears the rows so old entries are
		// not shown while the request runs.
		pageNum = 0;
		isSearch = false;
		sourceAddr = "";
		destinAddr = "";
		auctionList.clear();
		auctionAdapter.notifyDataSetChanged();
		loadAuctionList("", "");
	}

	/**
	 * The parameters shadow the fields of the same name; callers pass either empty strings or the
	 * saved search fields. Results never touch the views here; they arrive later through mHandler.
	 */
	public void loadAuctionList(String sourceAddr, String destinAddr) {
		if(!isRefresh)
		{
			showProgressDialog();
		}
		IAuctionList auctionListImpl = new AuctionListImpl();
		// Asks for page pageNum with a page size of 10.
		auctionListImpl.listAnctions(sourceAddr, destinAddr, STATUS, pageNum,
				10, new IBusinessCallback() {

					@Override
					public void onSuccess(String result) {
						Log.d(TAG, "loadAuctionList | success: " + result);
						// An empty body is handled as a failure, not as an empty page.
						if (result == null || result.length() == 0) {
							mHandler.sendEmptyMessage(MSG_AUCTION_LIST_FAIL);
						} else {
							Gson gson = new Gson();
							List<WareAuction> tmp = gson.fromJson(result,
									new TypeToken<List<WareAuction>>() {
									}.getType());
							// A parsed empty array or JSON null takes the empty-page path, which
							// can also roll back pageNum.
							if (tmp == null || tmp.size() == 0) {
								mHandler.sendEmptyMessage(MSG_AUCTION_LIST_NULL);
							} else {
								// The lists are changed on the main thread, in onMsgAuctionListSuccess.
								Message msg = new Message();
								msg.what = MSG_AUCTION_LIST_SUCCESS;
								msg.obj = tmp;
								mHandler.sendMessage(msg);
							}
						}
					}

					@Override
					public void onFail(int errorCode, String message) {
						Log.d(TAG, "loadAuctionList | fail : " + errorCode);
						Message msg = new Message();
						msg.what = MSG_AUCTION_LIST_FAIL;
						// arg1 carries the error code so onMsgAuctionListFail can pick the toast
						// text.
						msg.arg1 = errorCode;
						mHandler.sendMessage(msg);
					}
				});
	}

	private void prepareAboveAuctionView() {
		mAuctionView = new HomeAuctionView(getActivity(), auctionList);
		mAuctionList = mAuctionView.auctionList;
		//因为刷新view是在auctionListView的根布局中，所以要想刷新view成功初始化，refreshLayout必须在auctionListView构造函数之后
		refreshLayout = mAuctionView.refreshLayout;
		refreshLayout.setOnRefreshListener(this);
		//添加footer
		footerView = getActivity().getLayoutInflater().inflate( R.layout.load_more, null);
		footerView.setOnClickListener(new FooterClick());
		
		auctionAdapter = mAuctionView.getAuctionAdapter();
	}

	/**
	 * Both dialog helpers only post to mHandler, so they can be called from any thread.
	 */
	private void showProgressDialog() {
		mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS_DIALOG);
	}

	private void dismissProgressDialog() {
		mHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS_DIALOG);
	}

	private void onMsgShowProgressDialog(Message msg) {
		// Created lazily on first use; if creation throws, mProgressDialog stays null and nothing
		// is shown.
		if (mProgressDialog == null) {
			try {
				mProgressDialog = ProgressDialog.show(getActivity(), "请稍等",
						"请稍等");
			} catch (Exception e) {
			}
		}

		if (mProgressDialog != null) {
			mProgressDialog.show();
		}
	}

	private void onMsgDismissProgressDialog(Message msg) {
		// Does nothing if the dialog was never created or is already hidden.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	private void onMsgAuctionListFail(Message msg) {
		dismissProgressDialog();
		//若是fail了，则将pagenum-1，因为已经加了，但是没有得到数据
		if (pageNum > 0) {
			--pageNum;
		}
		if (getActivity() == null) {//已离开此界面，不再提示
			return;
		}
		String toastContent = "请求竞拍信息失败";
		// Only error code 801819 swaps in the no_network_tip string; every other code keeps the
		// generic text.
		if (msg.arg1 == 801819) {
			toastContent = getString(R.string.no_network_tip);
		}
		Toast.makeText(getActivity(), toastContent, Toast.LENGTH_SHORT).show();
	}

	@SuppressWarnings("unchecked")
	private void onMsgAuctionListSuccess(Message msg) {
		if (pageNum == 0)//下拉刷新或，首页需要去除之前添加的所有数据
		{
			auctionListData.clear();
		}
		// Example: page 0 brings 10 auctions and page 1 brings 4, so auctionListData holds 14 and
		// all 14 are rebuilt into rows.
		auctionListData.addAll((List<WareAuction>) msg.obj);
		//auctionListData 保存所有页的数据，这里据此重建列表
		auctionList.clear();
		// Entries without a vehicle or driver are skipped, so auctionList can be shorter than
		// auctionListData; shownData keeps the auctions of the rows shown, in the same order.
		List<WareAuction> shownData = new ArrayList<WareAuction>();
		for (WareAuction temp : auctionListData) {
			HomeAuctionItem item = new HomeAuctionItem();
			WareAuctionVehicle auctionVehicle = temp.getVehicle() ;
			WareAuctionDriver auctionDriver = null ;
			if (auctionVehicle != null) {
				auctionDriver = auctionVehicle.getDriver() ;
			}
			if (auctionDriver == null){
				continue ;
			}
			item.setDate(temp.getEndTime());
			item.setDriverName(auctionDriver.getRealName());
			item.setFrom(temp.getSourceAddress());
			item.setLowestPrice(temp.getPrice());
			item.setSlogan(temp.getSlogan());
			item.setTo(temp.getDestinationAddress());
			auctionList.add(item);
			shownData.add(temp);
		}
		// The footer rule counts raw auctions, not shown rows: at 10 or more the footer is added
		// once, at 9 or fewer it is removed. Example: a first page of exactly 10 adds it, one of 7
		// removes it.
		if(auctionListData.size()<= 9)
		{
			if(mAuctionList.getFooterViewsCount()>0)
				mAuctionList.removeFooterView(footerView);
		}else{
			if(mAuctionList.getFooterViewsCount()==0)
			{
				mAuctionList.addFooterView(footerView);	
			}
		}
		// Item clicks index into this list by position, so it holds the auctions of the rows shown.
		mAuctionView.setAuctionData(shownData);
		// Needed because auctionList was refilled in place.
		auctionAdapter.notifyDataSetChanged();
		dismissProgressDialog();
	}
	
	private void onMsgAuctionListNull(Message msg) {
		dismissProgressDialog();
		if (getActivity() == null) {//已离开此界面，不再提示
			return;
		}
		if (pageNum == 0) {//首页为空时，去除之前显示的数据
			auctionListData.clear();
			auctionList.clear();
			auctionAdapter.notifyDataSetChanged();
		}
		// The "no auctions" toast appears only when the list is empty and no search is active;
		// otherwise the empty page is taken as the end of paging.
		if (mAuctionList.getCount() < 1 && !isSearch) {
			Toast.makeText(getActivity(), "暂时没有竞拍信息", Toast.LENGTH_SHORT)
					.show();
		} else {
			//若是为空，则将pagenum-1，因为已经加了，但是没有得到数据
			if (pageNum > 0) {
				--pageNum;
			}
			//若没有footer，则不显示
			if(mAuctionList.getFooterViewsCount()>0)
			{
				mAuctionList.removeFooterView(footerView);
			}
			auctionAdapter.notifyDataSetChanged();
			if(isSearch && pageNum == 0)//如果是刷新首页没有数据时，表示查询无结果
			{
				Toast.makeText(getActivity(), "查询无结果", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Static and holding the fragment weakly, so queued messages do not keep it reachable; once it
	 * is collected, pending messages are dropped.
	 */
	static class HomeHandler extends Handler {

		private WeakReference<AuctionListFragment> outter;

		public HomeHandler(Looper looper, AuctionListFragment fragment) {
			super(looper);
			outter = new WeakReference<AuctionListFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			AuctionListFragment fragment = outter.get();
			if (fragment == null) {
				return;
			}
			// Any other what value is ignored.
			switch (msg.what) {
			case MSG_DISMISS_PROGRESS_DIALOG:
				fragment.onMsgDismissProgressDialog(msg);
				break;

			case MSG_SHOW_PROGRESS_DIALOG:
				fragment.onMsgShowProgressDialog(msg);
				break;
				
			case MSG_AUCTION_LIST_FAIL:
				fragment.onMsgAuctionListFail(msg);
				break;
				
			case MSG_AUCTION_LIST_SUCCESS:
				fragment.onMsgAuctionListSuccess(msg);
				break;
				
			case MSG_AUCTION_LIST_NULL:
				fragment.onMsgAuctionListNull(msg);
				break;

			}
		}
	}
	/**
	 * Pull-to-refresh clears any search and reloads page 0 without the progress dialog.
	 * onPostExecute runs right after loadAuctionList returns from doInBackground; the reply itself
	 * is handled later through mHandler.
	 */
	@Override
	public void onRefresh() 
	{
		isSearch = false ;
		isRefresh = true ;
		sourceAddr = "" ;
		destinAddr = "" ;
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				pageNum = 0 ;
				loadAuctionList("","");
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
				isRefresh = false;
			}
		}.execute();
	}
	//footer点击事件
	class FooterClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Raised before the request; the fail and empty handlers lower it again so a page is
			// not skipped.
			pageNum ++ ;
			// A search keeps its saved addresses for the following pages; otherwise paging stays
			// unfiltered.
			if(isSearch)
			{
				loadAuctionList(sourceAddr,destinAddr);
			}else{
				loadAuctionList("","");
			}
		}
	}

}
