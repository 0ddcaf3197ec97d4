/*
 * Lists the driver requests for the current ware owner's contracts, ten per page, with
 * pull-to-refresh and a load-more footer. loadDriverRequestList asks ContractRequestImpl for page
 * pageNum. Its callback parses the JSON into tmp, appends the raw responses to responseList and
 * one DriverRequestContractItem per response to mRequestList, then posts a message code to
 * WorkHandler. On the main looper, WorkHandler shows or hides the progress dialog, updates the
 * footer and notifies the adapter. The two lists grow in step, so a row's list position also
 * indexes responseList when the row is clicked to open DriverDetailActivity.
 */
package com.belvavan.haoyun.business.ware_owner.contract.manage.status.driver_request;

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
import com.belvavan.haoyun.business.ware_owner.contract.IContractRequest;
import com.belvavan.haoyun.business.ware_owner.contract.impl.ContractRequestImpl;
import com.belvavan.haoyun.business.ware_owner.contract.manage.status.adapter.DriverRequestAdapter;
import com.belvavan.haoyun.business.ware_owner.driver.detail.DriverDetailActivity;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.merch.WareMerch;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.request.WareContractRequestResponse;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehDriver;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehVehicle;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.fragment.BaseFragment;
import com.belvavan.haoyun.common.util.HaoyunHelper;
import com.belvavan.haoyun.common.view.OnRefreshListener;
import com.belvavan.haoyun.common.view.PullToRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The request of driver.
 * 
 */
public class DriverRequestFragment extends BaseFragment implements
        OnRefreshListener {
    
    /**
     * Page size sent with each request; a page with fewer entries than this hides the load-more
     * footer.
     */
    private static final int PAGECOUNT = 10;
    
    private static final String TAG = "DriverRequestFragment";
    
    /**
     * Message codes for WorkHandler; they only need to differ from each other.
     */
    private static final int MSG_SHOW_DIALOG = 1;
    private static final int MSG_DIMISS_DIALOG = 2;
    private static final int MSG_GET_CONTRACT_LIST_FAIL = 3;
    private static final int MSG_GET_CONTRACT_LIST_SUCCESS = 4;
    private static final int MSG_GET_NO_CONTRACT_LIST = 5;
    
    private LinearLayout mContentView;
    
    private ListView mRequestListView;
        
    private DriverRequestAdapter requestAdapter;
    
    /**
     * Row texts for the adapter, index-aligned with responseList.
     */
    private List<DriverRequestContractItem> mRequestList = new ArrayList<DriverRequestContractItem>();
    
    /**
     * Raw responses kept for click handling; cleared together with mRequestList on page 0 and
     * appended in the same order.
     */
    private List<WareContractRequestResponse> responseList = new ArrayList<WareContractRequestResponse>();

    /**
     * Last page parsed by the callback; the success handler reads its size to decide on the
     * footer.
     */
    private List<WareContractRequestResponse> tmp = new ArrayList<WareContractRequestResponse>();
    
    private ProgressDialog pDialog;

    private WorkHandler mHandler;
    
    private PullToRefreshLayout refreshLayout;
    
    private View footerView;
    
    /**
     * Zero-based page index. The footer raises it before a load, and a failed or empty later page
     * lowers it again so the next tap asks for the same page.
     */
    private int pageNum = 0;
    
    /**
     * Set during pull-to-refresh, so the load does not also show the progress dialog.
     */
    private boolean isRefresh = false;
    
    private boolean isFront = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every load posts through mHandler, so it must exist before loadDriverRequestList runs.
        mHandler = new WorkHandler(Looper.getMainLooper(), this);
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the tab becomes visible, the list restarts from the first page.
            pageNum = 0;
            loadDriverRequestList();
            isFront = true;
        } else if (!isVisibleToUser) {
            isFront = false;
            return;
        }
    }
    
    private void loadDriverRequestList() {
        if (!isRefresh) {
            mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
        }
        IContractRequest requestImpl = new ContractRequestImpl();
        String wareId = WareOwnerSettings.WareOwnerInfo.getString(
                WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID);
        // wareId is read from the stored owner settings on every call rather than cached in the
        // fragment.
        requestImpl.listContractRequest(wareId, 0, pageNum, PAGECOUNT, new IBusinessCallback() {
            
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "onSuccess | result : " + result);
                Gson gson = new Gson();
                // clear() empties the old list object before it is replaced by the parsed one; an
                // earlier empty body left none.
                if (tmp != null) {
                    tmp.clear();
                }
                // Gson returns null for an empty body, which the null check below handles.
                tmp = gson.fromJson(result,
                        new TypeToken<List<WareContractRequestResponse>>() {
                }.getType());
                // Page 0 replaces the lists and later pages append to them. This runs before the
                // empty check, so an empty first page still clears the old rows.
                if (pageNum == 0) {
                    responseList.clear();
                    mRequestList.clear();
                }
                if (tmp == null || tmp.size() == 0) {
                    mHandler.sendEmptyMessage(MSG_GET_NO_CONTRACT_LIST);
                    // 没有获取到数据的情况
                    return;
                }
                responseList.addAll(tmp);
                DriverRequestContractItem item;
                // Building one item per response, in the same order as the addAll above, keeps the
                // two lists aligned.
                for (WareContractRequestResponse reponse : tmp) {
                    item = new DriverRequestContractItem();
                    item.setContractTime(reponse.getCreated());
                    
                    VehVehicle vehicle = reponse.getVehicle();
                    // The name comes from the vehicle's driver; if either the vehicle or the
                    // driver is null, the placeholder is used.
                    if (vehicle != null && vehicle.getDriver() != null) {
                        VehDriver driver = vehicle.getDriver();
                        item.setDriverName(driver.getRealName());
                    } else {
                        item.setDriverName("no driver name");
                    }
                    
                    WareMerch merch = reponse.getMerchandise();
                    if (merch != null) {
                        item.setFrom(merch.getSourceAddr());
                        item.setTo(merch.getDestinationAddr());
                        item.setMerchName(merch.getName());
                    } else {
                        // Placeholders keep a row for every response, so the alignment holds even
                        // without merchandise.
                        item.setFrom("no where");
                        item.setTo("no where");
                        item.setMerchName("null");
                    }
                    mRequestList.add(item);
                }
                // The lists are already changed at this point; the adapter is told only through
                // the handler, on the main looper.
                mHandler.sendEmptyMessage(MSG_GET_CONTRACT_LIST_SUCCESS);
            }
            
            @Override
            public void onFail(int errorCode, String message) {
                Log.d(TAG, "onFail | errorCode : " + errorCode);
                // A failure leaves the lists as they were; the handler undoes the page step.
                mHandler.sendEmptyMessage(MSG_GET_CONTRACT_LIST_FAIL);
            }
        });
    }
    
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is rebuilt on each onCreateView call, with a new adapter over the same
        // mRequestList.
        mContentView = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.ware_contract_list, null);
        refreshLayout = (PullToRefreshLayout) mContentView
                .findViewById(R.id.refresh_view);
        mRequestListView = (ListView) mContentView
                .findViewById(R.id.ware_contract_listView);
        // The footer is inflated once here and added to the list only after a full page arrives.
        footerView = getActivity().getLayoutInflater().inflate(
                R.layout.load_more, null);
        footerView.setOnClickListener(new FooterClick());
        refreshLayout.setOnRefreshListener(this);
        // The adapter is built over mRequestList; later changes to that list are announced with
        // notifyDataSetChanged.
        requestAdapter = new DriverRequestAdapter(mRequestList);
        mRequestListView.setAdapter(requestAdapter);
        mRequestListView.setOnItemClickListener(new ApplyOnClick());
        return mContentView;
    }
    
    
    private void onMsgDissmissDialog(Message msg) {
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }
    
    private void onMsgShowDialog(Message msg) {
        // Created on first use and reused afterwards with the same title and message.
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setTitle("查询中");
            pDialog.setMessage("正在查询，请等待");
        }
        pDialog.show();
    }
    
    private void onMsgGetContractListFail(Message msg) {
        Toast.makeText(getActivity(),
                "网络异常，请稍后再试", Toast.LENGTH_LONG).show();
        // Undoes the footer's increment so a retry asks for the same page; page 0 stays 0.
        if (pageNum > 0) {
            pageNum--;
        }
        mHandler.sendEmptyMessage(MSG_DIMISS_DIALOG);
    }
    
    private void onMsgGetContractListSuccess(Message msg) {
        // A page of 10 entries keeps or adds the footer for another page, while a page of 7
        // removes it. Because the footer count is checked first, the footer is added at most once.
        if (tmp.size() <= 9) {
            if (mRequestListView.getFooterViewsCount() > 0) {
                mRequestListView.removeFooterView(footerView);
            }
        } else {
            if (mRequestListView.getFooterViewsCount() == 0) {
                mRequestListView.addFooterView(footerView);
            }
        }
        requestAdapter.notifyDataSetChanged();
        mHandler.sendEmptyMessage(MSG_DIMISS_DIALOG);
    }
    
    private void onMsgGetNoList(Message msg) {
        try {
            requestAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            
        }
        
        // getCount includes any footer, so a count below 1 means there are no rows at all.
        // Otherwise earlier pages exist and this later page came back empty.
        if (mRequestListView.getCount() < 1) {
            Toast.makeText(getActivity(), "没有申请的合同", Toast.LENGTH_SHORT).show();
        } else {
            // If a footer tap moved pageNum from 1 to 2 and page 2 was empty, pageNum goes back to
            // 1 and the footer is removed.
            if (pageNum > 0) {
                pageNum--;
            }
            if (mRequestListView.getFooterViewsCount() > 0) {
                mRequestListView.removeFooterView(footerView);
            }
            requestAdapter.notifyDataSetChanged();
            Toast.makeText(getActivity(), "没有更多申请的合同",
                    Toast.LENGTH_SHORT).show();
        }
        mHandler.sendEmptyMessage(MSG_DIMISS_DIALOG);
    }
    
    static class WorkHandler extends Handler {
        
        /**
         * Only a weak reference to the fragment is held, so queued messages do not keep it
         * reachable; once it is collected, they are dropped.
         */
        private WeakReference<DriverRequestFragment> outter = null;
        
        public WorkHandler(Looper looper, DriverRequestFragment fragment) {
            super(looper);
            outter = new WeakReference<DriverRequestFragment>(fragment);
        }
        
        @Override
        public void handleMessage(Message msg) {
            
            DriverRequestFragment fragment = outter.get();
            
            if (fragment != null) {
                
                switch (msg.what) {
                case MSG_SHOW_DIALOG:
                    fragment.onMsgShowDialog(msg);
                    break;
                    
                case MSG_DIMISS_DIALOG:
                    fragment.onMsgDissmissDialog(msg);
                    break;
                    
                case MSG_GET_CONTRACT_LIST_FAIL:
                    fragment.onMsgGetContractListFail(msg);
                    break;
                    
                case MSG_GET_CONTRACT_LIST_SUCCESS:
                    fragment.onMsgGetContractListSuccess(msg);
                    break;
                case MSG_GET_NO_CONTRACT_LIST:
                    fragment.onMsgGetNoList(msg);
                    break;
                default:
                    break;
                }
            }
        }
    }
    
    // 申请合同点击事件响应
     class ApplyOnClick implements AdapterView.OnItemClickListener {
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // Copies the fields the detail screen needs into new objects. A request without a
            // vehicle or merchandise has nothing to show there.
            if (responseList.get(position).getVehicle() == null
                    || responseList.get(position).getMerchandise() == null) {
                return;
            }
            // The vehicle copy takes its price and both addresses from the merchandise, not from
            // the vehicle.
            VehVehicle veh = new VehVehicle();
            veh.setDriver(responseList.get(position).getVehicle().getDriver());
            veh.setId(responseList.get(position).getVehicle().getId());
            veh.setVehicleType(responseList.get(position).getVehicle().getVehicleType());
            veh.setWeight(responseList.get(position).getVehicle().getWeight());
            veh.setVolume(responseList.get(position).getVehicle().getVolume());
            veh.setPrice(responseList.get(position).getMerchandise().getPrice());
            veh.setLicenseNumber(responseList.get(position).getVehicle().getLicenseNumber());
            veh.setBrand(responseList.get(position).getVehicle().getBrand());
            veh.setSourceAddr(responseList.get(position).getMerchandise().getSourceAddr());
            veh.setDestinationAddr(responseList.get(position).getMerchandise().getDestinationAddr());
            // 裁减日期
            String carValidDate = responseList.get(position).getVehicle().getCarValidDate();
            carValidDate = HaoyunHelper.removeTimeInfo(carValidDate);
            veh.setCarValidDate(carValidDate);
            veh.setMaxLoad(responseList.get(position).getVehicle().getMaxLoad());
            veh.setComment(responseList.get(position).getVehicle().getComment());
            
            WareMerch merch = new WareMerch();
            merch.setId(responseList.get(position).getMerchandise().getId());
            merch.setName(responseList.get(position).getMerchandise().getName());
            merch.setCount(responseList.get(position).getMerchandise().getCount());
            merch.setWeight(responseList.get(position).getMerchandise().getWeight());
            merch.setVolume(responseList.get(position).getMerchandise().getVolume());
            merch.setLength(responseList.get(position).getMerchandise().getLength());
            merch.setWeight(responseList.get(position).getMerchandise().getWeight());
            merch.setHeight(responseList.get(position).getMerchandise().getHeight());
            merch.setShape(responseList.get(position).getMerchandise().getShape());
            merch.setPrice(responseList.get(position).getMerchandise().getPrice());
            merch.setSourceAddr(responseList.get(position).getMerchandise().getSourceAddr());
            merch.setDestinationAddr(responseList.get(position).getMerchandise().getDestinationAddr());
            merch.setPhysicalStat(responseList.get(position).getMerchandise().getPhysicalStat());
            merch.setComment(responseList.get(position).getMerchandise().getComment());
            merch.setStat(responseList.get(position).getMerchandise().getStat());
            merch.setLoadingDate(responseList.get(position).getMerchandise().getLoadingDate());
            merch.setGetDate(responseList.get(position).getMerchandise().getGetDate());
            
            merch.setSupply(responseList.get(position).getMerchandise().getSupply());
            merch.setLink(responseList.get(position).getMerchandise().getLink());
                        
            // The detail screen receives the two copies, the FROM_DRIVER_REQUEST_LIST source value
            // and the request's id.
            Intent intent = new Intent(getActivity(), DriverDetailActivity.class);
            intent.putExtra(DriverDetailActivity.DATA_EXTRA_VEHICLE, veh);
            intent.putExtra(DriverDetailActivity.DATA_EXTRA_WAREMERCH, merch);
            intent.putExtra(DriverDetailActivity.DATA_EXTRA_FROM, DriverDetailActivity.FROM_DRIVER_REQUEST_LIST);
            intent.putExtra(DriverDetailActivity.DATA_EXTRA_REQUEST_ID, responseList.get(position).getId());
            startActivity(intent);
        }
    }
    
    class FooterClick implements View.OnClickListener {
        
        @Override
        public void onClick(View v) {
            // Raised before loading; onMsgGetContractListFail and onMsgGetNoList lower it again if
            // the page fails or comes back empty.
            pageNum++;
            loadDriverRequestList();
        }
    }
    
    @Override
    public void onRefresh() {
        isRefresh = true;
        // The load is started from the AsyncTask's background thread, and the handler posts its UI
        // work back to the main looper.
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... params) {
                pageNum = 0;
                loadDriverRequestList();
                return null;
            }
            
            @Override
            protected void onPostExecute(Void result) {
                // Runs once loadDriverRequestList has returned; whether the request's callback has
                // arrived by then depends on ContractRequestImpl. isRefresh is cleared only here,
                // so the progress dialog stays hidden for this load.
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                isRefresh = false;
            }
        }.execute();
    }
}
