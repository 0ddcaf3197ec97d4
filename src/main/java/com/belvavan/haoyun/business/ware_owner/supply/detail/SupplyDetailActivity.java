/*
 * Shows the details of one supply item named by the "merchId" intent extra. loadContentView binds
 * an adapter to kvList and starts the detail request. The callback parses the JSON with Gson,
 * requires a non-empty id, turns the result into label/value rows through SupplyDetailCheck, and
 * sends the outcome to WorkHandler as messages. WorkHandler runs on the main looper, so the
 * progress dialog, toasts and list updates happen there whatever thread the callback uses.
 * supplyinfo, set by the callback, gates the right-title action.
 */
package com.belvavan.haoyun.business.ware_owner.supply.detail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareMerchAddParam;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.business.ware_owner.supply.IMerchDetail;
import com.belvavan.haoyun.business.ware_owner.supply.confirm.adapter.SupplyDetailAdapter;
import com.belvavan.haoyun.business.ware_owner.supply.detail.model.SupplyDetailCheck;
import com.belvavan.haoyun.business.ware_owner.supply.detail.model.SupplyDetailInfo;
import com.belvavan.haoyun.business.ware_owner.supply.impl.WareMerchDetailImpl;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.CommonBaseActivity;
import com.belvavan.haoyun.common.model.KeyValue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

//货源详情页面
public class SupplyDetailActivity extends CommonBaseActivity {
    private static final String TAG = "SupplyDetailActivity";

    /**
     * These are the message codes for WorkHandler; the two update codes have no case in
     * handleMessage and fall to its default.
     */
    private static final int MSG_SHOW_PROGRESS_DIALOG = 0x01;
    private static final int MSG_DISMISS_PROGRESS_DIALOG = 0x02;
    private static final int MSG_CALL_BACK_SUCCESS = 0x03;
    private static final int MSG_CALL_BACK_FAIL = 0x04;
    private static final int MSG_UPDATE_SUPPLY_INFO_SUC = 0x05;
    private static final int MSG_UPDATE_SUPPLY_INFO_FAIL = 0x06;


    private ProgressDialog pDialog;
    private LinearLayout mContentView;
    private SupplyDetailAdapter mAdapter;
    private ListView mlistInfo;
    private WorkHandler mHandler;
    private String merchId;
    /**
     * The same list object is given to the adapter, so it starts empty and loaded rows are
     * appended into it rather than replaced by a new list.
     */
    private List<KeyValue> kvList = new ArrayList<KeyValue>();
    SupplyDetailInfo supplyinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler is created before anything else because loadContentView posts to it through
        // loadMerchDetail.
        mHandler = new WorkHandler(getMainLooper(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View loadContentView() {
        mContentView = (LinearLayout)LayoutInflater.from(this).inflate(
                R.layout.ware_owner_supply_detail, null);
        mlistInfo = (ListView)mContentView.findViewById(
                R.id.ware_owner_supply_detail_list);
        // Loaded rows reach the adapter only through a queued message, which the main looper
        // handles after this method returns, so mAdapter is assigned before notifyDataSetChanged
        // runs.
        loadMerchDetail();

        mAdapter = new SupplyDetailAdapter(kvList , this);
        mlistInfo.setAdapter(mAdapter);

        return mContentView;
    }

    @Override
    protected String loadTitle() {
        return getResources().getString(R.string.ware_owner_home_title);
    }

    @Override
    protected int loadLeftTitleImgRes() {
        return R.drawable.base_left_arrow;
    }

    @Override
    protected void onLeftTitleImgClick() {
        finish();
    }

    @Override
    protected String loadRightTitleText() {
        return "确定";
    }

    @Override
    protected void onRightTitleTxtClick() {
        // Nothing to update until the detail has loaded.
        if (supplyinfo != null) {
            updateSupplyInfo();
        }
    }


    /**
     * Shows the progress dialog, reads the owner id setting, and fills a WareMerchAddParam with
     * the loaded item's name.
     */
    private void updateSupplyInfo(){
        showProgressDialog();

        WareOwnerSettings.WareOwnerInfo.getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID);

        WareMerchAddParam param = new WareMerchAddParam();
        // supplyinfo is set only by a successful load, which onRightTitleTxtClick waits for.
        param.setName(supplyinfo.getName());
    }


    private void updateMerchDetail() {
    }




    private void loadMerchDetail() {

        Intent intent = getIntent();
        merchId = intent.getExtras().getString("merchId");
        Log.d(TAG, "MerchID="+merchId);

        // A missing id ends the load with a toast before any progress dialog is posted, which
        // leaves the list empty.
        if(merchId == null){
            Toast.makeText(SupplyDetailActivity.this, "货源信息载入失败" , Toast.LENGTH_LONG).show();
            return;
        }

        IMerchDetail supplyDetail = new WareMerchDetailImpl();
        // Posted before the request starts, so a dismiss that the callback posts comes after it.
        showProgressDialog();
        supplyDetail.getMerchDetail(merchId, new IBusinessCallback() {
            @Override
            public void onSuccess(String responseString) {

                //dismissProgressDialog
                dismissDialog();
                Log.d(TAG, "ResponseResult="+ responseString);

                //请求结果为空
                if(TextUtils.isEmpty(responseString)){
                    mHandler.sendEmptyMessage(MSG_CALL_BACK_FAIL);
                }
                else
                {
                    //请求结果不为空时
                    //请求的结果responseString是一个字符串
                    //利用Gson解析,通过fromJson方法进行解析JSON

                    Gson gson= new Gson();
                    supplyinfo = gson.fromJson(responseString,SupplyDetailInfo.class);
                    Log.d(TAG, "onSuccess | responseSuplyInfo : " + supplyinfo);

                    // Gson returns null for a body that is the JSON literal null, and that case
                    // also ends as a failure.
                    if(supplyinfo == null)
                    {
                        mHandler.sendEmptyMessage(MSG_CALL_BACK_FAIL);
                    }
                    else
                    {
                        //解析出ID的值，对数据进行校验
                        String id = supplyinfo.getId();
                        // A response whose id is missing or empty, such as {"id":""}, is treated
                        // as a failed load.
                        if(TextUtils.isEmpty(id))
                        {
                            mHandler.sendEmptyMessage(MSG_CALL_BACK_FAIL);
                        }
                        else
                        {
                            SupplyDetailCheck supplydetail = new SupplyDetailCheck();
                            supplydetail.setSupplyInfo(supplyinfo);

                            // The rows travel in msg.obj, so the list is built on the callback's
                            // thread and is only appended on the main thread.
                            Message msg = mHandler.obtainMessage();
                            msg.what = MSG_CALL_BACK_SUCCESS;
                            msg.obj = supplydetail.toKeyValues();
                            mHandler.sendMessage(msg);
                        }
                    }
                }

            }

            @Override
            public void onFail(int errorCode, String responseString) {
                Log.d(TAG, "onFail | errorCode " + errorCode);
                // arg1 carries the error code, but the failure handler shows the same fixed toast
                // whatever the code is.
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_CALL_BACK_FAIL;
                msg.arg1 = errorCode;
                mHandler.sendMessage(msg);
                // Because this dismiss is posted after the failure message, the toast appears
                // before the dialog closes; onSuccess posts its dismiss first instead.
                dismissDialog();
            }
        });

    }

    /**
     * Both helpers only post a message, so they can be called from any thread; the dialog itself
     * is touched only in the onMsg methods.
     */
    private void showProgressDialog() {
        mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS_DIALOG);
    }

    private void dismissDialog() {
        mHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS_DIALOG);
    }

    private void onMsgShowProgressDialog(Message msg) {
        // ProgressDialog.show creates and shows the dialog on the first request; later requests
        // reuse that instance and show it again.
        if(pDialog == null) {
            pDialog = ProgressDialog.show(this, "请稍等", "正在载入货物信息");
        }
        pDialog.show();
    }

    private void onMsgDismissDialog(Message msg) {
        // Does nothing if no dialog exists yet or it is already hidden, so early or repeated
        // dismiss messages have no effect.
        if(pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    private void onGetSupplyInfoFail(Message msg) {

        Toast.makeText(this, "货物信息加载失败", Toast.LENGTH_LONG).show();
    }

    private void onMsgGetSupplyDetailSuccess(Message msg) {
        Log.d(TAG, "onMsgGetSupplyDetailSuccess");

        // Appends rather than replaces, so each successful response adds a full set of rows to
        // what the adapter shows.
        List<KeyValue> newKVList = (List<KeyValue>) msg.obj;
        kvList.addAll(newKVList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The handler is static and holds the activity only weakly, so queued messages do not keep a
     * finished activity reachable; once the activity is collected, incoming messages are dropped.
     */
    static class WorkHandler extends Handler {

        private WeakReference<SupplyDetailActivity> mOutter;

        public WorkHandler(Looper looper, SupplyDetailActivity activity) {
            super(looper);
            mOutter = new WeakReference<SupplyDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SupplyDetailActivity act = mOutter.get();
            if(act != null) {
                switch(msg.what) {

                    case MSG_SHOW_PROGRESS_DIALOG:
                        act.onMsgShowProgressDialog(msg);
                        break;

                    case MSG_DISMISS_PROGRESS_DIALOG:
                        act.onMsgDismissDialog(msg);
                        break;

                    case MSG_CALL_BACK_SUCCESS:
                        act.onMsgGetSupplyDetailSuccess(msg);
                        break;

                    case MSG_CALL_BACK_FAIL:
                        act.onGetSupplyInfoFail(msg);
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
