/*
 * Shows the leave-message conversation with one driver for one supply, polls it, and sends new
 * messages. A Timer fetches page 0 every five seconds, pull-down refresh fetches older pages, and
 * the send button posts a message and then fetches the newest one. Network callbacks hand their
 * results to WorkHandler on the main looper. WorkHandler calls the onMsg methods, which merge,
 * de-duplicate and sort msgList and then notify the adapter. pageNum and mFrom carry state from a
 * refresh to its failure handling.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox.session.leavelist;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvavan.haoyun.business.ware_owner.contract.OnRefreshListener;
import com.belvavan.haoyun.business.ware_owner.contract.RefreshListView;
import com.belvavan.haoyun.business.ware_owner.driver.online_contact.IWareLeaveMessage;
import com.belvavan.haoyun.business.ware_owner.driver.online_contact.WareLeaveMsgImpl;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareLeaveMessageParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.leavewords.LeaveWords;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.msgbox.session.IWareLeaveList;
import com.belvavan.haoyun.business.ware_owner.msgbox.session.WareLeaveListImpl;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.CommonBaseActivity;
import com.belvavan.haoyun.common.util.DLog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LeaveListActivity extends CommonBaseActivity implements View.OnClickListener {
    /**
     * The what codes that WorkHandler.handleMessage routes to the matching onMsg method.
     */
    private static final int MSG_DISMISS_PROGRESS_DIALOG = 1;
    private static final int MSG_SHOW_PROGRESS_DIALOG = 2;
    private static final int MSG_LEAVE_LIST_FAIL = 3;
    private static final int MSG_LEAVE_LIST_SUCCESS = 4;
    private static final int MSG_SEND_MSG_FAIL = 5;
    private static final int MSG_SEND_MSG_SUCCESS = 6;
    /**
     * Polling period in milliseconds for the Timer that reloads page 0.
     */
    private static final int TIME = 5 * 1000;
    /**
     * Intent extra keys read by parseIntent; whoever starts this activity supplies the driver
     * name, driver id and supply id under them.
     */
    public static final String DATA_EXTRA_DRIVE_NAME = "com.belvavan.haoyun.wareowner.DATA_EXTRA_DRIVE_NAME";
    public static final String DATA_EXTRA_DRIVE_ID = "com.belvavan.haoyun.wareowner.DATA_EXTRA_DRIVE_ID";
    public static final String DATA_EXTRA_SUPPLY_ID = "com.belvavan.haoyun.wareowner.DATA_EXTRA_SUPPLY_ID";

    public static final String TAG = "LeaveListActivity";
    private RefreshListView mlistInfo;
    private RelativeLayout mContentView;
    private TextView leavelistTitle;
    private String driverName;
    private String driverId;
    private String supplyId;
    /**
     * Built on the main looper, so every onMsg handler runs on the UI thread, whichever thread
     * posted the message.
     */
    private WorkHandler mHandler;
    /**
     * Latest parsed server page, replaced on every successful response; msgList holds what the
     * adapter actually shows.
     */
    private List<LeaveWords> leaveList = new ArrayList<LeaveWords>();
    /**
     * Backing list of LeaveMsgAdapter; it changes only in onMsgGetLeaveListSuccess on the main
     * thread, and the adapter is notified after each change.
     */
    private List<LeaveWordsItem> msgList = new ArrayList<LeaveWordsItem>();
    private Button msendBtn;
    private ProgressDialog mProgressDialog;
    private EditText mEdt;
    private LeaveMsgAdapter mAdapter;
    /**
     * Created with the activity; onDestroy cancels it, which stops the polling task.
     */
    private Timer timer = new Timer();
    /**
     * Incremented on each pull-down refresh and decremented when that older page fails to load.
     */
    private int pageNum = 0;//请求的起始页
    private int pageCount = 1;
    /**
     * Set to "Refresh" by pull-down refresh; onMsgGetLeaveListFail reads it to choose which toast
     * to show.
     */
    private String mFrom = "";

    /**
     * Runs on the Timer's own thread, not the UI thread, and always asks for the newest page, page
     * 0, with 10 items.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            //获取消息列表
            loadLeaveList(0, 10);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent is parsed and the handler built before super.onCreate, so driverName and
        // mHandler are set before the base class proceeds and before the first timer run.
        parseIntent();
        mHandler = new WorkHandler(Looper.getMainLooper(), this);
        super.onCreate(savedInstanceState);
        // A delay of 0 makes the first load happen at once; after that it repeats every TIME, that
        // is 5000 ms.
        timer.schedule(task, 0, TIME);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new Timer is created and scheduled only when the field is null; otherwise the timer
        // started in onCreate keeps running.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 0, TIME);
            Log.d("TAG", "开启定时器");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further runs of task, but responses to requests already sent can still
        // arrive through mHandler.
        timer.cancel();
        Log.d("TAG", "定时器停止");
    }

    private void parseIntent() {
        // getExtras() is dereferenced directly, so the activity expects to be started with extras
        // present.
        Bundle bundle = getIntent().getExtras();
        driverName = bundle.getString(DATA_EXTRA_DRIVE_NAME);
        driverId = bundle.getString(DATA_EXTRA_DRIVE_ID);
        supplyId = bundle.getString(DATA_EXTRA_SUPPLY_ID);
    }

    /**
     * 加载内容view
     */
    @Override
    protected View loadContentView() {

        // The adapter is bound to msgList itself, so later edits to msgList appear once
        // notifyDataSetChanged is called.
        mContentView = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.ware_leave_list, null);

        leavelistTitle = (TextView) mContentView.findViewById(R.id.ware_owner_leavelist_title);

        msendBtn = (Button) mContentView.findViewById(R.id.btn_send);

        mlistInfo = (RefreshListView) mContentView.findViewById(R.id.ware_owner_leave_content_list);

        mEdt = (EditText) mContentView.findViewById(R.id.et_sendmessage);

        // The title shows the driver name taken from the intent.
        leavelistTitle.setText(driverName);

        msendBtn.setOnClickListener(this);//为发送按钮添加监听器

        mlistInfo.setOnRefreshListener(new RefreshListener());//为列表添加监听事件

        mAdapter = new LeaveMsgAdapter(msgList);
        mlistInfo.setAdapter(mAdapter);
        return mContentView;
    }

    /**
     * 刷新监听器
     */
    class RefreshListener implements OnRefreshListener {

        @Override
        public void onDownPullRefresh() {
            Log.d(TAG, "正在刷新！！！！！！！！");
            // The AsyncTask increments pageNum and starts the load off the UI thread.
            // onPostExecute hides the header after loadLeaveList returns, and the list updates
            // when the handler receives the result.
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    //加载上一页
                    pageNum++;
                    // Marks the source, so a failure of this older page reports that there is no
                    // more data instead of a network error.
                    mFrom = "Refresh";
                    loadLeaveList(pageNum, 10);
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    mlistInfo.hideHeaderView();
                }

            }.execute();
        }

        @Override
        public void onLoadingMore() {
            // No request backs loading more at the bottom; the footer is only hidden.
            mlistInfo.hideFooterView();
        }
    }

    /**
     * 获取留言列表
     */
    private void loadLeaveList(int page, int pageCount) {
        // page selects which page to fetch, with 0 the newest as the timer uses it. pageCount is
        // the page size and hides the field of that name. A fresh WareLeaveListImpl per call keeps
        // each request's callback and request id separate, so polling and refresh loads can
        // overlap.
        IWareLeaveList leaveListImpl = new WareLeaveListImpl();
        // Only null ids are skipped here. Empty ids reach WareLeaveListImpl, which reports failure
        // with 801817, and that in turn posts MSG_LEAVE_LIST_FAIL.
        if (driverId != null && supplyId != null) {
            leaveListImpl.listAllLeave(driverId, supplyId, page, pageCount, new IBusinessCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.d(TAG, "onSuccess(返回结果):result=" + result);
                    // An empty body counts as failure; page travels in arg1 so the failure handler
                    // can roll back pageNum.
                    if (result == null || result.length() == 0) {
                        mHandler.obtainMessage(MSG_LEAVE_LIST_FAIL, page, 0).sendToTarget();
                    } else {
                        //先清除以前的数据
                        leaveList.clear();
                        //解析
                        Gson gson = new Gson();
                        // Gson parses the body as a JSON array of LeaveWords; a body that is not
                        // valid JSON makes Gson throw here.
                        leaveList = gson.fromJson(result, new TypeToken<List<LeaveWords>>() {
                        }.getType());//装有对象的list
                        Log.d(TAG, "解析结果为:leaveList=" + String.valueOf(leaveList));
                        // A null or empty parse result is reported as failure with the same page
                        // number.
                        if (leaveList != null && leaveList.size() != 0) {
                            //第一条消息的时间
                            Date date1 = new Date(Long.parseLong(leaveList.get(0).getCreated()));
                            // getCreated holds epoch milliseconds as a string for Long.parseLong.
                            // The first item's time is formatted exactly like stored items, so the
                            // two strings can be compared.
                            SimpleDateFormat df1 = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String tmp = df1.format(date1);
                            // If more than one item is shown and the first returned item has the
                            // same formatted time as the last shown item, the page counts as
                            // already displayed and nothing is posted. With zero or one item
                            // shown, the page is always converted.
                            if (msgList.size() > 1 && tmp.equals(msgList.get(msgList.size() - 1).getCreated())) {
                                //没有新消息
                                Log.d(TAG, "没有新消息");
                            } else {
                                //需要将解析的结果抽出需要的字段内容
                                List<LeaveWordsItem> sessionList = new ArrayList<LeaveWordsItem>();
                                // Each LeaveWords becomes a LeaveWordsItem with content,
                                // direction, id and a created time in yyyy-MM-dd HH:mm:ss, the
                                // string form that the check above and the later sort rely on.
                                for (LeaveWords tempList : leaveList) {
                                    LeaveWordsItem lwi = new LeaveWordsItem();
                                    lwi.setContent(tempList.getContent());
                                    Date date = new Date(Long.parseLong(tempList.getCreated()));
                                    SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String created = df.format(date);
                                    lwi.setCreated(created);
                                    lwi.setDirection(tempList.getDirection());
                                    lwi.setId(tempList.getId());
                                    sessionList.add(lwi);
                                }

                                Log.d(TAG, "提取页面显示结果为:sessionList=" + sessionList);
                                // The converted list goes to the main looper; msgList is not
                                // touched on this thread.
                                Message msg = mHandler.obtainMessage();
                                msg.obj = sessionList;
                                msg.what = MSG_LEAVE_LIST_SUCCESS;
                                mHandler.sendMessage(msg);
                            }
                        } else {
                            //返回结果为空
                            mHandler.obtainMessage(MSG_LEAVE_LIST_FAIL, page, 0).sendToTarget();
                        }
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    // A dismiss of the progress dialog is queued ahead of the failure message, and
                    // both run in that order on the main thread.
                    dismissProgressDialog();
                    Log.d(TAG, "onFail(网络请求失败):errorCode=" + errorCode);
                    mHandler.obtainMessage(MSG_LEAVE_LIST_FAIL, page, 0).sendToTarget();
                }
            });
        }

    }

    /**
     * 发送留言
     */
    @Override
    public void onClick(View v) {

        // Content must be 1 to 60 chars; 60 Chinese characters count as 60 and pass, while 61 are
        // rejected.
        String content = mEdt.getText().toString();
        if (content.length() < 1) {
            Toast.makeText(this, "请输入留言的内容", Toast.LENGTH_LONG).show();
            return;
        } else if (content.length() > 60) {
            Toast.makeText(this, "您的留言内容不能超过60字", Toast.LENGTH_LONG).show();
            return;
        }
        DLog.d(TAG, "loadRightTitleText | content : " + content + " wareId : " + supplyId + " driverId : " + driverId);
        // The message is sent only when both ids are non-empty; this screen uses direction "1" for
        // the messages it sends itself.
        if (!TextUtils.isEmpty(supplyId) && !TextUtils.isEmpty(driverId)) {
            WareLeaveMessageParam wlmp = new WareLeaveMessageParam();
            wlmp.setContent(content);
            wlmp.setDirection("1");
            wlmp.setDriverId(driverId);
            wlmp.setSupplyId(supplyId);
            IWareLeaveMessage leaveMsgImpl = new WareLeaveMsgImpl();
            leaveMsgImpl.leaveMessage(wlmp, new IBusinessCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.d(TAG, "onSuccess | result : " + result);
                    LeaveWordsItem item = new LeaveWordsItem();
                    // Reads the edit text again at callback time; it still holds the sent text
                    // because it is cleared only in onMsgSendMsgSuccess.
                    item.setContent(mEdt.getText().toString());
                    item.setDirection("1");
                    Message m = mHandler.obtainMessage();
                    m.obj = item;
                    m.what = MSG_SEND_MSG_SUCCESS;
                    mHandler.sendMessage(m);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    dismissProgressDialog();
                    Log.w(TAG, "onFail | errorCode : " + errorCode);
                    mHandler.sendEmptyMessage(MSG_SEND_MSG_FAIL);
                }
            });
        } else {
            Toast.makeText(this, "参数错误", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected String loadTitle() {
        return this.getResources().getString(R.string.ware_owner_home_title);
    }

    /**
     * 左上角的图片资源id
     */
    @Override
    protected int loadLeftTitleImgRes() {
        return R.drawable.base_left_arrow;
    }

    /**
     * 左上角图片点击事件 关闭当前界面
     */
    @Override
    protected void onLeftTitleImgClick() {
        finish();
    }

    /**
     * 显示进度条
     */
    private void showProgressDialog() {
        // Both dialog helpers go through the handler, so they can be called from any thread while
        // the dialog itself is touched only on the main looper.
        mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS_DIALOG);
    }

    /**
     * 关闭进度条
     */
    protected void dismissProgressDialog() {
        mHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS_DIALOG);
    }

    public void onMsgDissmissProgressDialog(Message msg) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void onMsgShowProgressDialog(Message msg) {
        if (mProgressDialog == null) {
            // ProgressDialog.show creates and displays the dialog only once; later calls reuse it
            // and just call show().
            mProgressDialog = ProgressDialog.show(this, "请稍等", "正在努力加载");
        }
        mProgressDialog.show();
    }

    /**
     * 回调getLeaveList成功
     */
    public void onMsgGetLeaveListSuccess(Message msg) {
        // Runs on the main thread. The first result fills an empty msgList directly. Later results
        // are merged, skipping any item whose id is already shown, so polling the same page again
        // adds nothing twice.
        List<LeaveWordsItem> sessionList = (List<LeaveWordsItem>) msg.obj;
        if (msgList.size() == 0) {
            msgList.addAll(sessionList);
        } else {
            //加一个判断，去除重复的（按留言id）
            for (LeaveWordsItem item : sessionList) {
                // Every shown item is checked, so a merge costs new items times shown items
                // comparisons; for example, a 10-item page against 50 shown messages makes 500.
                // New items need a non-null getId.
                boolean repeated = false;
                for (LeaveWordsItem shown : msgList) {
                    repeated = repeated || item.getId().equals(shown.getId());
                }
                if (repeated) {
                    //重复不添加
                    Log.d(TAG, "重复了");
                    continue;
                }
                msgList.add(item);
            }
        }
        //排序
        try {
            // Sorts oldest first by the created string. The yyyy-MM-dd HH:mm:ss pattern is
            // zero-padded and runs from year down to second, so string order equals time order,
            // and older pages fetched by refresh land at the top.
            Collections.sort(msgList, new Comparator<LeaveWordsItem>() {
                @Override
                public int compare(LeaveWordsItem item1, LeaveWordsItem item2) {
                    return item1.getCreated().compareTo(item2.getCreated());
                }
            });
        } catch (Exception e) {
            // A null created value makes compareTo throw; the catch only logs, and the adapter is
            // still notified below.
            Log.d(TAG, "没有时间参数");
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 回调getLeaveList失败
     */
    public void onMsgGetLeaveListFail(Message msg) {
        // Timer and send loads ask for page 0 (arg1); only a failed older page is given back.
        if (msg.arg1 > 0) {
            pageNum--;//发生异常将当前页码还原
        }
        // The toast text depends on mFrom: "Refresh" is reported as no older messages, and any
        // other value as a network error.
        if (mFrom.equals("Refresh")) {
            Toast.makeText(this, "没有更多数据了", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "网络异常，获取留言失败", Toast.LENGTH_LONG).show();
        }


    }


    /**
     * 发送消息失败操作
     */
    private void onMsgSendMsgFail(Message msg) {
        Toast.makeText(this, "发送消息失败", Toast.LENGTH_LONG).show();
    }

    /**
     * 发送消息成功操作
     */
    private void onMsgSendMsgSuccess(Message msg) {
        // Fetches page 0 with size 1, the newest message, which the merge adds unless its id is
        // already shown. It then clears the input and scrolls to the last row present at this
        // moment.
        loadLeaveList(0, 1);//刷新一个消息到页面
        mEdt.setText("");
        mlistInfo.setSelection(mlistInfo.getCount() - 1);
    }

    /**
     * Static, with a weak reference, so queued messages do not keep the activity alive; once the
     * activity has been collected, its messages are dropped.
     */
    static class WorkHandler extends Handler {
        private WeakReference<LeaveListActivity> outter;

        public WorkHandler(Looper looper, LeaveListActivity act) {
            super(looper);
            outter = new WeakReference<LeaveListActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            LeaveListActivity act = outter.get();
            if (act != null) {
                switch (msg.what) {
                    case MSG_DISMISS_PROGRESS_DIALOG:
                        act.onMsgDissmissProgressDialog(msg);
                        break;
                    case MSG_SHOW_PROGRESS_DIALOG:
                        act.onMsgShowProgressDialog(msg);
                        break;
                    case MSG_LEAVE_LIST_FAIL:
                        act.onMsgGetLeaveListFail(msg);
                        break;
                    case MSG_LEAVE_LIST_SUCCESS:
                        act.onMsgGetLeaveListSuccess(msg);
                        break;
                    case MSG_SEND_MSG_FAIL:
                        act.onMsgSendMsgFail(msg);
                        break;
                    case MSG_SEND_MSG_SUCCESS:
                        act.onMsgSendMsgSuccess(msg);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
