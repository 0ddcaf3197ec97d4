/*
 * Loads the warehouse owner's contracts a page at a time and shows them in a pull-to-refresh list.
 * loadStateList sends the owner id, the statuses chosen by the subclass, the page number and the
 * page size. The server's JSON answer or failure is posted to WorkHandler on the main looper,
 * which sends it to one of the onMsg methods. The success handler maps each contract onto a
 * ContractStateItem in contractStateList, which the adapter reads directly. It also adds or
 * removes the "load more" footer depending on whether a full page came back. pageNum moves forward
 * on footer clicks, back on failure or an empty page, and to zero on refresh.
 */
package com.belvavan.haoyun.business.ware_owner.contract.manage.status;

import android.app.ProgressDialog;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvavan.haoyun.business.ware_owner.contract.IContractList;
import com.belvavan.haoyun.business.ware_owner.contract.impl.ContractListImpl;
import com.belvavan.haoyun.business.ware_owner.contract.manage.status.adapter.ContractStateItem;
import com.belvavan.haoyun.business.ware_owner.contract.manage.status.adapter.StateAdapter;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.contract.WareContractResponse;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.contract.WareContractResponseLoad;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.merch.WareMerch;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.merch.WareMerchSupply;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehDriver;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehVehicle;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.fragment.BaseFragment;
import com.belvavan.haoyun.common.view.OnRefreshListener;
import com.belvavan.haoyun.common.view.PullToRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class ContractBaseStateFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	protected static final String TAG = "NoPayFragment";

	/** 要显示的合同条目 */
	protected List<ContractStateItem> contractStateList = new ArrayList<ContractStateItem>();

	/** 从服务器获取的数据，然后转换为 {@link #contractStateList } 的 数据 */
	protected List<WareContractResponse> contractRespList = new ArrayList<WareContractResponse>();
	/** 服务端给了的数据 */
	protected List<WareContractResponseLoad> contractRespListLoad;
	/**
	 * Page size sent with every request. It is also the cut-off for the footer: a page shorter
	 * than this is taken as the last one.
	 */
	private static final int PAGECOUNT = 10;

	/** 合同列表显示的UI */
	private LinearLayout mContentView;
	/** 合同列表显示的列表 */
	protected ListView mContractListView;
	/** 合同列表需要显示的列表 适配器 */
	protected StateAdapter mContractAdapter;
	/**
	 * Created in onCreate on the main looper, so loadStateList must not run before onCreate. All
	 * list and dialog updates happen through it on the UI thread.
	 */
	protected WorkHandler mHandler;
	/**
	 * Built on first use and reused for every later load.
	 */
	private ProgressDialog pDialog;

	private PullToRefreshLayout refreshLayout;
	/**
	 * Each tab keeps its own page number. The refresh flags are static, so every instance of every
	 * subclass shares them.
	 */
	public int pageNum = 0;
	public static boolean isRefresh = false;
	public static String formRefresh = "";
	public static boolean isExecue = false;

	/**
	 * The "load more" row. It is inflated once and is only attached to the list while the last
	 * page came back full.
	 */
	private View footerView;
	/**
	 * Holds the parsed contracts from the latest response.
	 */
	private List<WareContractResponse> tmp = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding to the main looper lets network callbacks on any thread update views safely
		// through messages.
		mHandler = new WorkHandler(Looper.getMainLooper(), this);
	}

	/**
	 * 显示一个进度条
	 */
	private static final int MSG_SHOW_DIALOG = 1;
	private static final int MSG_DISMISS_DIALOG = 2;
	private static final int MSG_GET_CONTRACT_LIST_FAIL = 3;
	private static final int MSG_GET_CONTRACT_LIST_SUCCESS = 4;
	private static final int MSG_GET_CONTRACT_LIST_NULL = 5;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		prepareContentView();
		return mContentView;
	}

	@Override
	public void onResume ()
	{
		super.onResume();
	}


	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
	}

	/*
	 * 
	 * 加载货主合同列表
	 */
	public void loadStateList ( final int pageNum)
	{
		/*
		 * 异步开启
		 */

		if (!isRefresh)
		{
			// Pull-to-refresh sets isRefresh, so the blocking dialog is skipped while the refresh
			// layout shows its own indicator.
			mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
		}
		IContractList contratListImpl = new ContractListImpl();
		String wareID = WareOwnerSettings.WareOwnerInfo
				.getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID);
		
		// The subclass decides which contract statuses this tab lists.
		int [] status = loadStatusArray();
		contratListImpl.listAllContract(wareID, status,
				pageNum, PAGECOUNT, new IBusinessCallback() {
					@Override
					public void onSuccess (String result)
					{
						Log.d(TAG, "onSuccess | result : " + result);
						// The callback may come on a worker thread, so the raw JSON travels in
						// msg.obj and is parsed on the main thread.
						Message msg = mHandler.obtainMessage();
						msg.what = MSG_GET_CONTRACT_LIST_SUCCESS;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFail (int errorCode, String errMsg)
					{
						Log.d(TAG, "onFail | errorCode : " + errorCode);
						mHandler.sendEmptyMessage(MSG_GET_CONTRACT_LIST_FAIL);

					}

				});
		
	}

	/*
	 * 获取要查询的合同状态
	 */
	protected abstract int [] loadStatusArray ();

	/*
	 * 
	 * 组织内容布局的
	 */
	private void prepareContentView ()
	{

		// Inflated with a null parent and returned from onCreateView, which attaches it.
		mContentView = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.ware_contract_list, null);

		refreshLayout = (PullToRefreshLayout) mContentView.findViewById(R.id.refresh_view);

		refreshLayout.setOnRefreshListener(new RefreshListener());

		mContractListView = (ListView) mContentView.findViewById(R.id.ware_contract_listView);

		// Not attached here; onMsgContractListSuccess adds it once a full page has arrived.
		footerView = getActivity().getLayoutInflater().inflate(R.layout.load_more, null);
		footerView.setOnClickListener(new FooterClick());
		// The adapter keeps a reference to contractStateList itself, so changing that list and
		// calling notifyDataSetChanged is enough to redraw.
		mContractAdapter = new StateAdapter(contractStateList);
		mContractListView.setAdapter(mContractAdapter);

		mContractListView.setOnItemClickListener(this);

	}

	/*
	 * 点击fragment 底部的加载更多
	 */
	class FooterClick implements View.OnClickListener{

		@Override
		public void onClick (View arg0)
		{
			
			// The page is advanced before the request. The fail and empty handlers step it back,
			// so the next click asks for the same page again.
			pageNum++;
			loadStateList(pageNum);
		}

	}

	/*
	 * 刷新的监听器
	 */
	class RefreshListener implements OnRefreshListener{

		@Override
		public void onRefresh ()
		{

			/*
			 * 调用服务器端刷新的数据
			 */

			isRefresh = true;

			// isRefresh is set before the load so no dialog appears. onPostExecute clears it on
			// the main thread and ends the refresh animation.
			new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground (Void... arg0)
				{

					// Page zero makes the success handler clear the old rows before adding the new
					// ones.
					pageNum = 0;
					loadStateList(pageNum);

					return null;
				}

				@Override
				protected void onPostExecute (Void result)
				{
					refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);

					isRefresh = false;
				}
			}.execute();

		}

	}

	/* 下面是消息处理 */
	static class WorkHandler extends Handler{

		private WeakReference<ContractBaseStateFragment> outter;

		public WorkHandler (Looper looper, ContractBaseStateFragment frag)
		{
			super(looper);

			outter = new WeakReference<>(frag);
		}

		@Override
		public void handleMessage (Message msg)
		{

			// The weak reference lets a destroyed fragment be collected. Messages that arrive
			// after that are dropped.
			ContractBaseStateFragment frag = outter.get();
			if (null != frag)
			{
				switch (msg.what)
				{

				case MSG_SHOW_DIALOG:
					frag.onMsgShowDialog(msg);
					break;

				case MSG_DISMISS_DIALOG:
					frag.onMsgDismissDialog(msg);
					break;

				case MSG_GET_CONTRACT_LIST_FAIL:
					frag.onMsgContractListFail(msg);
					break;

				case MSG_GET_CONTRACT_LIST_SUCCESS:

					frag.onMsgContractListSuccess(msg);
					break;

				case MSG_GET_CONTRACT_LIST_NULL:

					frag.onMsgContractListNull(msg);//加载为空
					break;

				default:
					break;
				}
			}
		}

	}

	/*
	 * 加载为空的状态
	 */
	private void onMsgContractListNull (Message msg)
	{
		isExecue = false;

		try
		{
			mContractAdapter.notifyDataSetChanged();
		}
		catch (Exception e)
		{

		}

		// The list had no rows, so nothing matched at all.
		if (mContractListView.getCount() < 1)
		{
			Toast.makeText(getActivity(), "暂时没有满足条件的合同", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// A later page came back empty, so the page counter is stepped back and the footer
			// removed. For example, page 3 empty gives pageNum 2, and no further footer clicks are
			// possible.
			if (pageNum > 0)
				pageNum--;
			if (mContractListView.getFooterViewsCount() > 0)
			{
				mContractListView.removeFooterView(footerView);
			}
			Toast.makeText(getActivity(), "没有更多的合同", Toast.LENGTH_SHORT).show();
		}

		// Sent as a message, so the dialog closes after this handler returns.
		mHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);
	}

	/*
	 * 显示加载进度框
	 */

	private void onMsgShowDialog (Message msg)
	{

		if (null == pDialog)
		{
			pDialog = new ProgressDialog(getActivity());
			pDialog.setTitle("查询中");
			pDialog.setMessage("正在查询，请等待");
		}
		pDialog.show();

	}

	/**
	 * 隐藏加载提示框
	 */
	private void onMsgDismissDialog (Message msg)
	{

		// A refresh never shows the dialog, so it may be null or hidden here.
		if (null != pDialog && pDialog.isShowing())
			pDialog.dismiss();
	}

	/**
	 * 未完成的加载成功
	 */
	private void onMsgContractListSuccess (Message msg)
	{

		isExecue = false;

		// An empty body is handled as a failure, which rolls back pageNum.
		if (TextUtils.isEmpty(msg.obj.toString()))
			mHandler.sendEmptyMessage(MSG_GET_CONTRACT_LIST_FAIL);
		else
		{

			// Clearing tmp has no lasting effect, because the next line replaces it with the list
			// Gson returns. Gson returns null for an empty document, which is checked below and
			// leaves tmp null for the next load.
			if (null != tmp)
				tmp.clear();

			Gson gson = new Gson();
			tmp = gson.fromJson(msg.obj.toString(), new TypeToken<List<WareContractResponse>>()
			{
			}.getType());

			/*
			 * 根据服务器返回的响应信息来 更新显示的数据
			 */

			if (pageNum == 0)
			{
				// Clearing happens before the empty check, so an empty first page leaves the list
				// empty rather than showing stale rows.
				contractStateList.clear();
				contractRespList.clear();
			}

			// A null result (empty JSON) and an empty array are both treated as "no more
			// contracts".
			if (tmp == null || tmp.size() == 0)
			{
				mHandler.sendEmptyMessage(MSG_GET_CONTRACT_LIST_NULL);
				return;
			}

			contractRespList.addAll(tmp);

			for (WareContractResponse contract : tmp)
			{

				// Each contract gets its own row. Missing nested objects give placeholder or null
				// text instead of throwing.
				ContractStateItem item = new ContractStateItem();
				item.setContractTime(contract.getCreated());
				// With no vehicle the driver name is the placeholder text. With a vehicle but no
				// driver it stays null.
				VehVehicle vehicle = contract.getVehicle();
				// 如果为null，则显示未知
				if (vehicle != null)
				{
					VehDriver driver = vehicle.getDriver();
					if (driver != null)
					{
						item.setDriverName(driver.getRealName());
					}

				}
				else
					item.setDriverName("不知道");
				// With no merchandise only the merch name gets the placeholder, and the supply
				// name stays null.
				WareMerch merch = contract.getMerchandise();
				if (merch != null)
				{
					item.setMerchName(merch.getName());
					WareMerchSupply supply = merch.getSupply();
					if (supply != null)
						item.setSupplyName(supply.getRealName());
					else
						item.setSupplyName("不知道");
				}
				else
				{
					item.setMerchName("不知道");
				}

				String status = contract.getStatus();
				// The status must be a decimal integer string; parseInt throws
				// NumberFormatException otherwise.
				setStatus(item, Integer.parseInt(status));

				contractStateList.add(item);
			}

			/*
			 * 如果当前的数据小于10条了，则可以关闭更新了
			 */
			if (tmp.size() <= PAGECOUNT - 1)
			{
				// Example: a page of 7 (at most 9) is treated as the last, so the footer goes. A
				// page of 10 adds the footer if it is absent, so the next page can be asked for.
				if (mContractListView.getFooterViewsCount() > 0)
					mContractListView.removeFooterView(footerView);
			}
			else
			{
				if (mContractListView.getFooterViewsCount() == 0)
					mContractListView.addFooterView(footerView);
			}

			mContractAdapter.notifyDataSetChanged();

			mHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);

		}

	}

	/**
	 * 未完成的加载失败
	 */

	private void onMsgContractListFail (Message msg)
	{

		// Stepping back pageNum lets the next footer click retry the page that failed. For
		// example, page 2 fails, pageNum becomes 1, and the next click requests 2 again.
		isExecue = false;
		if (pageNum > 0)
			pageNum--;
		Toast.makeText(getActivity(), "网络异常，请稍后再试", Toast.LENGTH_LONG).show();
		mHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);

	}

	/**
	 * Called once per contract with the parsed status, after the names are set and before the item
	 * joins the list.
	 */
	protected abstract void setStatus (ContractStateItem item, int status);

}
