/*
 * Shows the owner's cargo list and routes a tapped entry to a detail or confirmation screen
 * depending on the caller. A load resets to page zero in onResume or on pull-to-refresh, asks
 * WareMerchListImpl for all cargo, parses the JSON into the shared tmp list and posts a result
 * code to HomeHandler on the main looper. The handler's callbacks fill merchList (shown by the
 * adapter) and wareMerchList (raw records) side by side, toggle the progress dialog and show
 * toasts. The EXTRA_FROM argument selects the click behaviour and the empty and failure handling.
 */
package com.belvavan.haoyun.business.ware_owner.home.supply;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvavan.haoyun.business.ware_owner.add.supplyinfo.FillUpSupplyDialog;
import com.belvavan.haoyun.business.ware_owner.home.WareHomeActivity;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.merch.WareMerch;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehVehicle;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.supply.IMerchList;
import com.belvavan.haoyun.business.ware_owner.supply.confirm.ConfirmSupplyInfoActivity;
import com.belvavan.haoyun.business.ware_owner.supply.detail.SupplyDetailActivity1;
import com.belvavan.haoyun.business.ware_owner.supply.impl.WareMerchListImpl;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.fragment.BaseFragment;
import com.belvavan.haoyun.common.view.OnRefreshListener;
import com.belvavan.haoyun.common.view.PullToRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 货物列表
 * 
 */
public class SupplyListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener,OnRefreshListener {

	public static final String EXTRA_FROM = "EXTRA_FROM";
	public static final String EXTRA_FROM_HOME = "HOME";
	public static final String EXTRA_FROM_DRIVER_CONTRACT = "DRIVER_CONTRACT";
	public static final String EXTRA_FROM_AUCTION_CONTRACT = "AUCTION_CONTRACT";
	public static final String EXTRA_TITLE_NAME = "EXTRA_TITLE_NAME";
	public static final String EXTRA_VEHICLE_ID = "EXTRA_VEHICLE_ID";
	public static final String ACTIVITY_RESULT_ID = "ACTIVITY_RESULT_ID";
	protected static final String TAG = "SupplyListFragment";
	/**
	 * Codes posted to HomeHandler; each maps to one onMsg method, and unknown codes are dropped.
	 */
	private static final int MSG_DISMISS_PROGRESS_DIALOG = 0x01;
	private static final int MSG_SHOW_PROGRESS_DIALOG = 0x02;
	private static final int MSG_SUPPLY_LSIT_NULL = 0x03;
	private static final int MSG_SUPPLY_LIST_FAIL = 0x07;
	private static final int MSG_SUPPLY_LIST_SUCCESS = 0x08;

	/** 题头 */
	private String mTitle;
	/** 起始点 */
	private String mFrom;
	/** 列表 */
	private ListView mSupplyList;
	/** 下拉刷新组件 */
	private PullToRefreshLayout refreshLayout;
	private HomeSupplyAdapter merchAdapter;
	private onSupplySelectListener mSelectListener;
	private List<HomeSupplyItem> merchList = new ArrayList<HomeSupplyItem>();
	/**
	 * Kept index-aligned with merchList, since both are appended in the same loop and onItemClick
	 * reads this one by row position.
	 */
	private List<WareMerch> wareMerchList = new ArrayList<WareMerch>();
	/**
	 * Written by the request callback and read by onMsgMerchListSuccess once the handler runs it,
	 * so a newer response replaces what that step will convert.
	 */
	private List<WareMerch> tmp = new ArrayList<WareMerch>();
	/** 响应事件处理类 */
	private HomeHandler mHandler;
	private ProgressDialog mProgressDialog;
	/**包含列表条目中的车辆*/
	private VehVehicle veh;
	/**
	 * 0 means the first page; clearFirstPage empties both lists only then, and the fail and empty
	 * paths step it back by one but not below 0.
	 */
	private int pageNum = 0;
	private HomeSupplyView mSupplyView;
	private View footerView;
	//是否是在下拉刷新中
	private boolean isRefresh = false;
	/**一页的总数*/
	private static final int PAGECOUNT = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The argument fields are set before the rest of this lifecycle step runs.
		parserArguments();

		super.onCreate(savedInstanceState);

		// Bound to the main looper so each result message is handled on the UI thread, whichever
		// thread the request callback uses.
		mHandler = new HomeHandler(Looper.getMainLooper(), this);
	}

	private void parserArguments() {
		Bundle arguments = getArguments();
		// Without arguments, title, origin and vehicle stay null; a null origin later makes
		// onItemClick ignore taps.
		if (arguments != null) {
			mTitle = arguments.getString(EXTRA_TITLE_NAME);
			mFrom = arguments.getString(EXTRA_FROM);
			veh = (VehVehicle) arguments.getSerializable("VehVehicle");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A new HomeSupplyView is built on each call, bound to the same merchList field.
		prepareAboveSupplyView();
		return mSupplyView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume starts over at page 0 and clears the visible list; wareMerchList is emptied
		// later by clearFirstPage when the success or empty result arrives.
		pageNum = 0;
		isRefresh = false;
		merchList.clear();
		merchAdapter.notifyDataSetChanged();
		loadMerchListData();
	}

	/** 加载货源新消息列表数据 */
	protected void loadMerchListData() {
		// Pull-to-refresh shows its own indicator, so the progress dialog appears only for
		// non-refresh loads.
		if(isRefresh == false){
			showProgressDialog();
		}
		IMerchList merchListImpl = new WareMerchListImpl();
		merchListImpl.listAllMerch(new IBusinessCallback() {

			@Override
			public void onSuccess(String result) {
				Log.d(TAG, "listAllMerch | onSuccess : " + result);

				// An empty body is handled as a failure with arg1 left at 0, so it gets the
				// generic failure toast rather than the no-network text.
				if (result == null || result.length() == 0) {
					/** 消息管理：请求货源新消息失败 **/
					mHandler.sendEmptyMessage(MSG_SUPPLY_LIST_FAIL);
					return;
				}
				Gson gson = new Gson();
				java.lang.reflect.Type type = null;
				tmp.clear();
				type = new TypeToken<List<WareMerch>>() {
				}.getType();
				// The parsed list replaces tmp; a null or empty result takes the empty path and
				// anything else the success path, with conversion to rows done later on the main
				// thread.
				tmp = gson.fromJson(result, type);
				Log.d(TAG, "wareMerchList : " + wareMerchList);
				if (tmp == null || tmp.size() == 0) {
					/** 没有货物信息，发送MSG_SUPPLY_LSIT_NULL */
					mHandler.sendEmptyMessage(MSG_SUPPLY_LSIT_NULL);
					return;
				}
				/** 消息管理：请求货源新消息成功 **/
				mHandler.sendEmptyMessage(MSG_SUPPLY_LIST_SUCCESS);

			}

			@Override
			public void onFail(int errCode, String errmsg) {
				// The error code travels in arg1 so onMsgMerchListFail can pick the toast text.
				Message msg = mHandler.obtainMessage(MSG_SUPPLY_LIST_FAIL);
				msg.arg1 = errCode;
				mHandler.sendMessage(msg);
			}
		});
	}

	private void prepareAboveSupplyView() {
		mSupplyView = new HomeSupplyView(getActivity(), merchList);
		mSupplyView.setSupplyTitle(mTitle);
		mSupplyList = mSupplyView.mSupplyList;
		refreshLayout = mSupplyView.refreshLayout;
		refreshLayout.setOnRefreshListener(this);
		mSupplyList.setOnItemClickListener(this);
		footerView = getActivity().getLayoutInflater().inflate(R.layout.load_more, null);
		merchAdapter = mSupplyView.getAdapter();
	}
	@Override
	public void onRefresh() {
		// Set before the task starts so loadMerchListData skips the progress dialog.
		isRefresh = true;
		//主界面的刷新
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// Runs off the main thread; results still come back through mHandler.
				pageNum = 0;
				loadMerchListData();
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				// The refresh is marked finished and isRefresh cleared as soon as
				// loadMerchListData returns, which may be before its response is handled.
				refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
				isRefresh = false;
			}
		}.execute();

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		WareHomeActivity homeAct;
		Activity act = getActivity();
		// Inside WareHomeActivity, a false checkUpdateSupplyInfo blocks the tap; other hosts skip
		// this check.
		if (act instanceof WareHomeActivity) {
			homeAct = (WareHomeActivity) act;
			if (!homeAct.checkUpdateSupplyInfo()) {
				return;
			}
		}
		if (mFrom == null) {
			return;
		}
		// From home, a tap opens SupplyDetailActivity1 only for items with stat "1", and any other
		// stat gets a toast; other origins read the raw record at the same position instead.
		if (mFrom.equals(EXTRA_FROM_HOME)) {

			Context context = getActivity();
			Object obj = parent.getItemAtPosition(position);
			HomeSupplyItem supplyItem;
			if (obj instanceof HomeSupplyItem) {
				supplyItem = (HomeSupplyItem) obj;
				String stat = supplyItem.getStat();
				if (stat == null) {
					Toast.makeText(getActivity(), "该货源状态不对，请重新选择",
							Toast.LENGTH_LONG).show();
				} else if (!stat.equals("1")) {
					Toast.makeText(getActivity(), "该货物已冻结，不支持修改",
							Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					String merchId = supplyItem.getId();
					bundle.putString("merchId", merchId);
					intent.putExtras(bundle);
					intent.setClass(context, SupplyDetailActivity1.class);
					context.startActivity(intent);
				}
			}
		} else {
			WareMerch wareMerch = null;
			if (wareMerchList != null) {
				// Relies on wareMerchList matching the adapter's rows index for index.
				wareMerch = wareMerchList.get(position);
			}
			if (wareMerch == null) {
				Toast.makeText(getActivity(), "数据错误", Toast.LENGTH_LONG).show();
				return;
			}
			String stat = wareMerch.getStat();
			if (TextUtils.isEmpty(stat)) {
				Toast.makeText(getActivity(), "数据错误", Toast.LENGTH_LONG).show();
			} else if (!stat.equals("1")) {

				Toast.makeText(getActivity(), "该货物已经被冻结或已过期，请选择其他的货物",
						Toast.LENGTH_LONG).show();
			} else {

				// The confirmation screen gets the whole record, its id under ACTIVITY_RESULT_ID,
				// the vehicle from the arguments and the origin string.
				Intent intent = new Intent(getActivity(),
						ConfirmSupplyInfoActivity.class);
				intent.putExtra(ConfirmSupplyInfoActivity.EXTRA_WARE_MERTCH,
						wareMerch);
				intent.putExtra(ACTIVITY_RESULT_ID, wareMerch.getId());
				intent.putExtra("VehVehicle", veh);
				intent.putExtra("From",mFrom);
				startActivity(intent);
			}
		}
	}

	/** 显示对话框 */
	private void showProgressDialog() {
		mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS_DIALOG);
	}

	/** 解除对话框 */
	private void dismissProgressDialog() {
		mHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS_DIALOG);
	}

	/** 响应事件处理 */
	static class HomeHandler extends Handler {
		/**
		 * The weak reference lets the fragment be collected while messages are still queued; after
		 * that, messages are dropped.
		 */
		private WeakReference<SupplyListFragment> outter;

		public HomeHandler(Looper looper, SupplyListFragment frag) {
			super(looper);
			outter = new WeakReference<SupplyListFragment>(frag);
		}

		@Override
		public void handleMessage(Message msg) {
			SupplyListFragment frag = outter.get();
			if (frag == null) {
				return;
			}

			switch (msg.what) {
			/** 解除对话框 */
			case MSG_DISMISS_PROGRESS_DIALOG:
				frag.onMsgDismissProgressDialog(msg);
				break;

			/** 显示对话框 */
			case MSG_SHOW_PROGRESS_DIALOG:
				frag.onMsgShowProgressDialog(msg);
				break;
			/** 没有货物信息 */
			case MSG_SUPPLY_LSIT_NULL:
				frag.onMsgMerchListNull(msg);
				break;
			/**获取货源新信息成功后 发送MSG_SUPPLY_LIST_SUCCESS*/
			case MSG_SUPPLY_LIST_SUCCESS:
				frag.onMsgMerchListSuccess(msg);
				break;
			/** 获取货源新信息失败后，发送一个MSG_SUPPLY_LIST_FAIL **/
			case MSG_SUPPLY_LIST_FAIL:
				frag.onMsgMerchListFail(msg);
				break;
			default:
				break;
			}
		}
	}
	private void onMsgShowProgressDialog(Message msg) {
		// The dialog is created on first need and reused; if creation throws, the exception is
		// swallowed and no dialog appears for this load.
		if (mProgressDialog == null) {

			try {
				mProgressDialog = ProgressDialog.show(getActivity(), "请稍等",
						"请稍等");
				mProgressDialog.show();
			} catch (Exception e) {
			}
		}
		if (mProgressDialog != null) {
			mProgressDialog.show();
		}
	}
	/** 解除对话框 */
	private void onMsgDismissProgressDialog(Message msg) {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	private void onMsgMerchListSuccess(Message msg) {
		clearFirstPage();
		for (WareMerch merch : tmp) {
			HomeSupplyItem item = new HomeSupplyItem();
			item.setDate(merch.getCreateTime());
			item.setFrom(merch.getSourceAddr());
			item.setTo(merch.getDestinationAddr());
			item.setName(merch.getName());
			item.setId(merch.getId());
			item.setPrice(merch.getPrice());
			item.setStat(merch.getStat());
			// Items with a null stat or stat "2" are skipped after being built, and both lists
			// gain an entry only together; for example, stats "1", "2", null, "3" add two rows.
			String stat = merch.getStat();
			if(stat==null)
				continue;
			if(stat.equals("2"))
				continue;
			merchList.add(item);
			wareMerchList.add(merch);
		}
		// The empty-state text is hidden here even when every record was filtered out.
		mSupplyView.dismissNoContentView();
		merchAdapter.notifyDataSetChanged();
		dismissProgressDialog();
	}
	private void onMsgMerchListFail(Message msg) {
		if(pageNum > 0){
			pageNum--;
		}
		if (getActivity() == null) {// 已离开此界面，不再提示
			dismissProgressDialog();
			return;
		}
		String toastContent = "请求货源新信息失败";
		// 801819：无网络
		if(msg.arg1 == 801819 ){
			toastContent = getString(R.string.no_network_tip);
		}
		Toast.makeText(getActivity(), toastContent, Toast.LENGTH_SHORT).show();
		// Only the two contract origins follow the toast with a FillUpSupplyDialog; the progress
		// dialog is dismissed on every path.
		if (mFrom !=null && (mFrom.equals(EXTRA_FROM_DRIVER_CONTRACT) || mFrom.equals(EXTRA_FROM_AUCTION_CONTRACT))) {
			FillUpSupplyDialog supplyDialog = new FillUpSupplyDialog(getActivity());
			supplyDialog.show();
		}
		dismissProgressDialog();
	}
	private void onMsgMerchListNull(Message msg) {
		// Page 0 clears the lists before the row count is checked, so an empty first page leads to
		// the no-content toast.
		clearFirstPage();
		dismissProgressDialog();
		if (getActivity() == null) {// 已离开此界面，不再提示
			return;
		}
		// Fewer than one row means nothing is shown, and only the home origin then reveals the
		// empty-state text; otherwise earlier rows remain and the result is reported as no more
		// data.
		if(mSupplyList.getCount() < 1){
			Toast.makeText(getActivity(), "暂时没有货源信息", Toast.LENGTH_SHORT).show();
			if(mFrom.equals(EXTRA_FROM_HOME)){
				mSupplyView.showNoContentView();
			}else if (mFrom.equals(EXTRA_FROM_AUCTION_CONTRACT)){
				
			}else if (mFrom.equals(EXTRA_FROM_DRIVER_CONTRACT)) {
			}
		}else {
			if(pageNum>0){
				pageNum--;
			}
			if(mSupplyList.getFooterViewsCount() > 0){
				mSupplyList.removeFooterView(footerView);
			}
			merchAdapter.notifyDataSetChanged();
			Toast.makeText(getActivity(), "没有更多信息", Toast.LENGTH_SHORT).show();
		}
		
	}

	/** Lists are only reset for page zero, on the main thread; later pages append to what is shown. */
	private void clearFirstPage() {
		if(pageNum ==0){
			merchList.clear();
			wareMerchList.clear();
		}
	}

	public void setOnSupplySeletectListener(onSupplySelectListener listener) {
		mSelectListener = listener;
	}

	public interface onSupplySelectListener {
		public void onSupplySletected(WareMerch wareMerch);
	}
}
