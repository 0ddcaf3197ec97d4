/*
 * Loads a paged list of vehicles and their drivers from the vehicle-list service and shows it in a
 * pull-to-refresh ListView supplied by HomeDriverView. Service callbacks and progress-dialog
 * requests are posted as Messages to a HomeHandler on the main looper, and each message is routed
 * to an onMsg* method that runs on the UI thread. pageNum is the shared page cursor: onResume and
 * onRefresh reset it to 0, a footer click advances it, and a failed or empty page steps it back.
 * On success, page 0 clears both lists before rows are appended, the raw vehicles go to
 * HomeDriverView for click handling, and the "load more" footer stays attached only while full
 * pages keep arriving.
 */
package com.belvavan.haoyun.business.ware_owner.home.driver;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvavan.haoyun.base.util.FileLogManager;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehDriver;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehVehicle;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.veh.IWareVehicleList;
import com.belvavan.haoyun.business.ware_owner.veh.impl.WareVehicleListImpl;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.fragment.BaseFragment;
import com.belvavan.haoyun.common.util.HaoyunHelper;
import com.belvavan.haoyun.common.view.OnRefreshListener;
import com.belvavan.haoyun.common.view.PullToRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 司机列表
 * 
 */

public class DriverListFragment extends BaseFragment implements OnRefreshListener {
	private static final String TAG = "DriverListFragment";
	
	/**
	 * Message codes switched on in HomeHandler.handleMessage.
	 */
	private static final int MSG_DISMISS_PROGRESS_DIALOG = 1;	        // 隐藏进度框的消息
	private static final int MSG_SHOW_PROGRESS_DIALOG = 2;	        // 显示进度框的消息
	private static final int MSG_VEHICLE_LIST_NULL = 3;                // 请求车辆信息为空
	private static final int MSG_VEHICLE_LIST_FAIL = 5;                // 请求车辆信息出错
    private static final int MSG_VEHICLE_LIST_SUCCESS = 6;            // 请求车辆信息成功
    
	private ProgressDialog mProgressDialog;
	
	private HomeHandler mHandler;
	/**
	 * Status filter sent with every listVehicle request; HomeDriverView opens details only for
	 * vehicles whose status is also "1".
	 */
	private static final String STATUS = "1";
	/**
	 * Page size for each request, and also the threshold that decides whether the load-more footer
	 * stays.
	 */
	private static final int PAGECOUNT = 10;
	/**
	 * driverList holds the display rows and vehicleList the matching VehVehicle objects. Both are
	 * cleared together on page 0 and appended in the same loop, so index i in one matches index i
	 * in the other.
	 */
	private List<HomeDriverItem > driverList = new ArrayList<HomeDriverItem>();
	private List<VehVehicle> vehicleList = new ArrayList<VehVehicle>();
	private List<VehVehicle> tmp = new ArrayList<VehVehicle>();
	private HomeDriverAdapter driverAdapter;
	/**
	 * Zero-based index of the page most recently requested.
	 */
	public int pageNum = 0;
	private View footerView;
	/**
	 * While true, loadDriverList skips the progress dialog; only onRefresh sets it.
	 */
	private Boolean isRefresh = false;
	public Boolean isSearch = false;
	private HomeDriverView mDriverView;
	private ListView mDriverList;
	private PullToRefreshLayout refreshLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding the handler to the main looper keeps all view work on the UI thread, whichever
		// thread the service callback or onRefresh's background task posts from.
		mHandler = new HomeHandler(Looper.getMainLooper(), DriverListFragment.this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		prepareAboveDriverView();
		
		return mDriverView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Returning to the screen always restarts at the first page with the search cleared and
		// both address filters empty.
		pageNum = 0 ;
		isSearch = false;
		sourceAddr = "";
		destinAddr = "";
		loadDriverList("", "");
	}
	
	/**
	 * Requests page pageNum of PAGECOUNT vehicles, so callers must set pageNum before calling. The
	 * result reaches the UI only through the handler messages posted below.
	 */
	public void loadDriverList(String sourceAddr, String destinationAddr) {
		if (!isRefresh) {
			showProgressDialog();
		}
		IWareVehicleList vehicleListImpl = new WareVehicleListImpl();
		vehicleListImpl.listVehicle( sourceAddr, destinationAddr, STATUS, pageNum, PAGECOUNT, new IBusinessCallback() {
            
            @Override
            public void onSuccess(String result) {
            	FileLogManager.WriteString2File(result);
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_VEHICLE_LIST_SUCCESS;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
            
            @Override
            public void onFail(int errorCode, String message) {
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_VEHICLE_LIST_FAIL;
                // The error code travels in arg1 so onMsgVehicleListFail can choose the toast
                // text.
                msg.arg1 = errorCode;
                mHandler.sendMessage(msg);
            }
        });
	}
	
	private void prepareAboveDriverView() {
		mDriverView = new HomeDriverView(getActivity(), driverList);
		mDriverList = mDriverView.mDriverList ;
		refreshLayout = mDriverView.refreshLayout ;
		// The footer is inflated once here, but it is attached to the list only by
		// onMsgVehicleListSuccess when a full page arrives.
		footerView = getActivity().getLayoutInflater().inflate(R.layout.load_more, null);
		footerView.setOnClickListener(new FooterClick());
		refreshLayout.setOnRefreshListener(this);
	}
	
	private void showProgressDialog() {
        // Showing and hiding go through the handler because loadDriverList can run on onRefresh's
        // background thread.
        mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS_DIALOG);
    }
	
	private void dismissProgressDialog() {
        mHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS_DIALOG);
    }
	
	private void onMsgVehicleListFail(Message msg) {
        dismissProgressDialog();
        // Stepping back lets the next footer click ask for the same page again. For example, a
        // click moves 2 to 3, the request fails, pageNum drops back to 2, and the next click
        // requests 3 again.
        if (pageNum > 0) {
            pageNum--;
        }
        if (getActivity() == null) {// 已离开此界面，不再提示
            return;
        }
        String toastContent = "请求车辆新信息失败";
        if(msg.arg1==801819){
        	toastContent = getString(R.string.no_network_tip);
        }
        Toast.makeText(getActivity(), toastContent, Toast.LENGTH_SHORT).show();
    }

    private void onMsgVehicleListSuccess(Message msg) {
    	
    	try {
			// An empty response goes to the failure path. Because sendEmptyMessage leaves arg1 at
			// 0, the generic toast is shown.
			if(TextUtils.isEmpty(msg.obj.toString())){
				mHandler.sendEmptyMessage(MSG_VEHICLE_LIST_FAIL);
				return ;
			}
		} catch (Exception e) {
		}
                
                Gson gson = new Gson();
                tmp.clear();
                tmp = gson.fromJson(msg.obj.toString(), new TypeToken<List<VehVehicle>>() {
                }.getType());
                // Page 0 replaces the existing data, while later pages append to it.
                if (pageNum == 0) {
                	driverList.clear();
                	vehicleList.clear();
                }
                // An empty or null page goes to onMsgVehicleListNull, which handles the footer and
                // rolls pageNum back.
                if (tmp == null || tmp.size() == 0) {
                	mHandler.sendEmptyMessage(MSG_VEHICLE_LIST_NULL);
                }else {
                	vehicleList.addAll(tmp);
                	// This is the row count before appending. After two full pages, index is 20,
                	// and setSelection(19) keeps the last row of the earlier data in view.
                	int index = driverList.size();
                	for(VehVehicle tmpVeh : tmp){
                		//封装数据对象
                		HomeDriverItem driverItem = new HomeDriverItem() ;
                		driverItem.setFrom(tmpVeh.getSourceAddr());
                		/*******获取司机名字********/
                		VehDriver vehDriver = tmpVeh.getDriver();
                		if (vehDriver != null) {
                			driverItem.setName(vehDriver.getRealName());
						}
                		driverItem.setTo(tmpVeh.getDestinationAddr());
                		/*******获取车辆类型********/
                		int vehTypeInt = tmpVeh.getVehicleType();
                		String vehTypeStr = HaoyunHelper.vehTypeInt2String(vehTypeInt);
                		driverItem.setVehicleType(vehTypeStr);
                		/*******获取车辆容积********/
						driverItem.setVolumn(tmpVeh.getVolume());
						/*******获取车辆载重********/
						driverItem.setWeight(tmpVeh.getWeight());
						/*********获取创建时间**********/
						String modifyTime = tmpVeh.getModifyTime();
						// The modify time is preferred over the create time for the age that
						// HomeDriverAdapter shows.
						if(!TextUtils.isEmpty(modifyTime)){
							driverItem.setCreateTime(tmpVeh.getModifyTime());
						}else {
							driverItem.setCreateTime(tmpVeh.getCreateTime());
						}
                		driverList.add(driverItem);
                	}
                	// A short page is treated as the last one. For example, 7 items (7 <= 9)
                	// removes the footer, while 10 items attaches it.
                	if (tmp.size() <= PAGECOUNT - 1) {
                		if(mDriverList.getFooterViewsCount() > 0 ){
                    		mDriverList.removeFooterView(footerView);
                    	}
					}else {
						if(mDriverList.getFooterViewsCount() == 0 ){
                    		mDriverList.addFooterView(footerView);
                    		
                    	}
					}
                	// The view keeps this same list reference, so later appends are visible to its
                	// click handler without calling this again.
                	mDriverView.setVehVehicleList(vehicleList);
                	// A new adapter over the whole driverList is set on every successful page.
                	driverAdapter = new HomeDriverAdapter(driverList);
                	mDriverList.setAdapter(driverAdapter);
                	mDriverList.setSelection(index -1);
                	dismissProgressDialog();
                }	
               
    }
    
    /**
     * If the list is empty and no search is active, shows the "no vehicle information" toast.
     * Otherwise it rolls back pageNum, drops the footer, refreshes the adapter (the catch covers
     * an adapter that was never created), and reports "no results" for an empty first search page.
     */
    private void onMsgVehicleListNull(Message msg) {
    	dismissProgressDialog();
    	if (getActivity() == null) {// 已离开此界面，不再提示
    		return;
    	}
    	if(mDriverList.getCount() < 1 && !isSearch){
    		Toast.makeText(getActivity(), "暂时没有车辆信息", Toast.LENGTH_SHORT).show(); 
    	}else {
    		if(pageNum > 0){
        		pageNum--;
        	}
        	if(mDriverList.getFooterViewsCount() > 0 ){
        		mDriverList.removeFooterView(footerView);
        	}
        	try {
        		driverAdapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
        	
        	if(isSearch && pageNum == 0 && mDriverList.getCount() < 1){
        		Toast.makeText(getActivity(), "查询无结果", Toast.LENGTH_SHORT).show(); 
        	}
	}     
    }
    
    private void onMsgShowProgressDialog(Message msg) {
        
        // The dialog is created lazily and reused. If creation throws, the field stays null and
        // the next show tries again.
        if (mProgressDialog == null) {
        	try {
        		mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.setTitle("请稍等");
                mProgressDialog.setMessage("请稍等");
                mProgressDialog.show();
            } catch (Exception e) {
            }
        } else {
            mProgressDialog.show();
        }
    }
    
    private void onMsgDismissProgressDialog(Message msg) {
        // Dismissing only when the dialog is showing makes repeated dismiss messages harmless.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {
    	isSearch = false;
		isRefresh = true;
		sourceAddr = "";
		destinAddr = "";
		
		new AsyncTask<Void,Void,Void>(){

			@Override
			protected Void doInBackground(Void... params) {
				pageNum = 0 ;
				loadDriverList("", "");
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
				isRefresh = false ;
			}
		}.execute();
    }
    
    /**
     * Loads the next page, reusing the stored addresses while a search is active so the extra page
     * matches the current filter.
     */
    class FooterClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			pageNum++ ;
			if (isSearch) {
				loadDriverList( sourceAddr, destinAddr);
			}else {
				loadDriverList("", "");
			}
		}
    	
    }
    
    /**
     * Address filters used by FooterClick. In this file they are only reset to empty.
     */
    public String sourceAddr;
    public String destinAddr;
    
    /**
     * Holds the fragment weakly, so messages that arrive after the fragment is collected are
     * dropped. Codes outside the switch are ignored.
     */
    static class HomeHandler extends Handler {
    	private WeakReference<DriverListFragment> outter;
    	public HomeHandler(Looper looper, DriverListFragment act) {
    		super(looper);
    		outter = new WeakReference<DriverListFragment>(act);
    	}

    	@Override
    	public void handleMessage(Message msg) {
    		DriverListFragment driverFrag = outter.get();
    		if (driverFrag != null) {
    			switch (msg.what) {
				
				case MSG_VEHICLE_LIST_FAIL:// 请求车辆信息失败
					driverFrag.onMsgVehicleListFail(msg);
					break;
				case MSG_VEHICLE_LIST_NULL:// 请求车辆信息为空
					driverFrag.onMsgVehicleListNull(msg);
					break;
				case MSG_VEHICLE_LIST_SUCCESS:// 请求车辆信息成功
					driverFrag.onMsgVehicleListSuccess(msg);
					break;
				case MSG_DISMISS_PROGRESS_DIALOG: // 进度条对话框
					driverFrag.onMsgDismissProgressDialog(msg);
					break;
				case MSG_SHOW_PROGRESS_DIALOG: // 进度条对话框
					driverFrag.onMsgShowProgressDialog(msg);
					break;
				}
    		}
    	}
    }
}
