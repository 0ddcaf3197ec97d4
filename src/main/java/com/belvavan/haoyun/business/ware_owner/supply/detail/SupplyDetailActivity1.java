/*
 * Shows one supply record, fetched by the "merchId" intent extra, in a mostly read-only form where
 * the user can change only the load date, the unload date and the price, then sends those with the
 * other loaded values as an update. Loading starts in onCreate: the detail callback parses the
 * JSON into detailInfo and posts a message, and WorkHandler on the main looper makes every dialog,
 * toast and field change. Progress show and dismiss requests are messages too, so they run in the
 * order they were sent. The title's right text starts the update only once detailInfo is set, and
 * a successful update closes the screen.
 */
package com.belvavan.haoyun.business.ware_owner.supply.detail;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareMerchAddParam;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.business.ware_owner.supply.IMerchDetail;
import com.belvavan.haoyun.business.ware_owner.supply.IMerchUpdate;
import com.belvavan.haoyun.business.ware_owner.supply.detail.model.SupplyDetailInfo;
import com.belvavan.haoyun.business.ware_owner.supply.impl.WareMerchDetailImpl;
import com.belvavan.haoyun.business.ware_owner.supply.impl.WareMerchUpdateImpl;
import com.belvavan.haoyun.business.ware_owner.util.UIUtils;
import com.belvavan.haoyun.business.ware_owner.util.WareInfoUtils;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.CommonBaseActivity;
import com.belvavan.haoyun.common.check.WareInfoCheckUtil;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SupplyDetailActivity1 extends CommonBaseActivity {
	private static final String TAG = "SupplyDetailActivity1";
	private LinearLayout mContentView;

	private TextView mSubTtile;

	private LinearLayout mStateContainer;
	private EditText mNameEdt;
	private EditText mCountEdt;
	private EditText mPackageEdt;
	private Spinner mStateSpinner;
	private EditText mStateEdt;
	private EditText mWeightEdt;
	private EditText mVolumnEdt;
	private EditText mSrcEdt;
	private EditText mDestEdt;
	private EditText mLoadTimeEdt;
	private EditText mUnloadTimeEdt;
	private EditText mPriceEdt;
	private EditText mCommentEdt;
	/**
	 * Created by the first show message and reused after that; null until then.
	 */
	private ProgressDialog pDialog;

	/**
	 * Message codes for WorkHandler: 3 and 4 report the detail load, 5 and 6 report the update.
	 */
	private static final int MSG_SHOW_PROGRESS_DIALOG = 1;
	private static final int MSG_DISMISS_PROGRESS_DIALOG = 2;
	private static final int MSG_CALL_BACK_SUCCESS = 3;
	private static final int MSG_CALL_BACK_FAIL = 4;

	private static final int MSG_UPDATE_SUPPLY_INFO_SUC = 5;
	private static final int MSG_UPDATE_SUPPLY_INFO_FAIL = 6;
	/**
	 * Every UI change requested from the callbacks goes through this handler.
	 */
	private WorkHandler mHandler;
	/**
	 * Read from the intent extra "merchId" and sent again as the record id in the update.
	 */
	private String merchId;

	/**
	 * Assigned by the detail callback from the parsed response, which may leave it null;
	 * onRightTitleTxtClick treats a non-null value as the sign that an update may start.
	 */
	private SupplyDetailInfo detailInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Built first because loadMerchDetail posts to it at once; its messages are handled on the
		// main looper only after onCreate returns.
		mHandler = new WorkHandler(getMainLooper(), this);
		super.onCreate(savedInstanceState);
		loadMerchDetail();
	}

	@Override
	protected View loadContentView() {
		mContentView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.ware_owner_add_supply_info, null);
		mSubTtile = (TextView) mContentView
				.findViewById(R.id.import_supply_info);
		mSubTtile.setText("货源详细信息");

		mStateContainer = (LinearLayout) mContentView
				.findViewById(R.id.ware_owner_supply_info_state_container);
		// The layout params object is changed in place, so the state row's height becomes the
		// pixel value UIUtils.dip2px gives for 40.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mStateContainer.getLayoutParams();
		params.height = UIUtils.dip2px(this, 40);

		mNameEdt = (EditText) mContentView
				.findViewById(R.id.ware_owner_supply_info_name_edt);
		// Every field except the two dates and the price is disabled, so loaded values are shown
		// but cannot be edited.
		mNameEdt.setEnabled(false);

		mCountEdt = (EditText) mContentView
				.findViewById(R.id.ware_owner_supply_info_quantity_edt);
		mCountEdt.setEnabled(false);

		mPackageEdt = (EditText) mContentView
				.findViewById(R.id.ware_owner_supply_info_package_edt);
		mPackageEdt.setEnabled(false);

		mStateSpinner = (Spinner) mContentView
				.findViewById(R.id.ware_owner_supply_info_state_spinner);
		// The spinner is hidden and the read-only text field is shown in its place; it is filled
		// later with the label from WareInfoUtils.changeToStateString.
		mStateSpinner.setVisibility(View.GONE);

		mStateEdt = (EditText) mContentView
				.findViewById(R.id.ware_owner_supply_info_state_edt);
		mStateEdt.setVisibility(View.VISIBLE);
		mStateEdt.setEnabled(false);

		mWeightEdt = (EditText) mContentView
				.findViewById(R.id.ware_owner_supply_info_weight_edt);
		mWeightEdt.setEnabled(false);

		mVolumnEdt = (EditText) mContentView
				.findViewById(R.id.ware_owner_supply_info_volumn_edt);
		mVolumnEdt.setEnabled(false);

		mSrcEdt = (EditText) mContentView
				.findViewById(R.id.ware_owner_supply_info_from_addr_edt);
		mSrcEdt.setEnabled(false);

		mDestEdt = (EditText) mContentView
				.findViewById(R.id.ware_owner_supply_info_to_addr_edt);
		mDestEdt.setEnabled(false);

		mLoadTimeEdt = (EditText) mContentView
				.findViewById(R.id.ware_owner_supply_info_load_time_edt);
		// Returning true consumes every touch, so the field's own touch handling never runs; only
		// the finger-up event opens the picker, with type 1.
		mLoadTimeEdt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					showDatePickerDialog(1);
					break;
				default:
					break;
				}
				return true;
			}
		});

		mUnloadTimeEdt = (EditText) mContentView
				.findViewById(R.id.ware_owner_supply_info_unload_time_edt);
		// Same as the load field, but type 2 sends the chosen date to the unload field.
		mUnloadTimeEdt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					showDatePickerDialog(2);
					break;
				default:
					break;
				}
				return true;
			}
		});

		// Left editable; its text goes into the update as the new price.
		mPriceEdt = (EditText) mContentView
				.findViewById(R.id.ware_owner_supply_info_price_edt);

		mCommentEdt = (EditText) mContentView
				.findViewById(R.id.ware_owner_supply_info_comment_edt);
		mCommentEdt.setEnabled(false);

		return mContentView;
	}

	/**
	 * @param type
	 *            : 1.装货时间，2.卸货时间
	 */
	private void showDatePickerDialog(final int type) {
		// The picker opens on today's date; any type other than 1 writes to the unload field.
		Calendar c = Calendar.getInstance(Locale.CHINA);
		Date now = new Date();
		c.setTime(now);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						Log.d(TAG, "year : " + year + " month : " + monthOfYear
								+ " day : " + dayOfMonth);
						// DatePicker months are zero-based, hence the +1, and no part is
						// zero-padded: monthOfYear 2 and dayOfMonth 5 give year-3-5.
						if (type == 1) {
							mLoadTimeEdt.setText(new StringBuilder()
									.append(year).append("-")
									.append((monthOfYear + 1)).append("-")
									.append(dayOfMonth));
						} else {
							mUnloadTimeEdt.setText(new StringBuilder()
									.append(year).append("-")
									.append((monthOfYear + 1)).append("-")
									.append(dayOfMonth));
						}
					}
				}, year, month, day);
		dialog.show();
	}

	private void loadMerchDetail() {
		// Shown first so that the null-id branch has a dialog to dismiss.
		showProgressDialog();
		Intent intent = getIntent();
		// A missing "merchId" key yields null, which the branch below answers with a toast.
		merchId = intent.getExtras().getString("merchId");
		Log.d(TAG, "MerchID=" + merchId);
		if (merchId == null) {
			Toast.makeText(this, "货源信息载入失败", Toast.LENGTH_LONG).show();
			dismissDialog();
		} else {
			IMerchDetail supplyDetail = new WareMerchDetailImpl();
			// Sends a second show message before the request starts, so a fast callback's dismiss
			// is queued after it.
			showProgressDialog();
			// The callbacks run on the main looper; all UI work is routed through mHandler rather
			// than done here.
			supplyDetail.getMerchDetail(merchId, new IBusinessCallback() {
				@Override
				public void onSuccess(String result) {
					// The dismiss is queued before the outcome message, so the handler closes the
					// dialog first.
					dismissDialog();
					Log.d(TAG, "ResponseResult=" + result);
					// An empty body, a null parse result and a record with an empty id all count
					// as failure.
					if (TextUtils.isEmpty(result)) {
						mHandler.sendEmptyMessage(MSG_CALL_BACK_FAIL);
					} else {
						Gson gson = new Gson();
						// detailInfo is written here and read later by the handler and by
						// updateSupplyInfo, which waits for it.
						detailInfo = gson.fromJson(result,
								SupplyDetailInfo.class);
						Log.d(TAG,
								"onSuccess | responseSuplyInfo : "
										+ detailInfo);

						if (detailInfo == null) {
							mHandler.sendEmptyMessage(MSG_CALL_BACK_FAIL);
						} else {
							String id = detailInfo.getId();
							if (TextUtils.isEmpty(id)) {
								mHandler.sendEmptyMessage(MSG_CALL_BACK_FAIL);
							} else {
								Message msg = mHandler.obtainMessage();
								msg.what = MSG_CALL_BACK_SUCCESS;
								mHandler.sendMessage(msg);
							}
						}
					}

				}

				@Override
				public void onFail(int errorCode, String message) {
					Log.d(TAG, "onFail | errorCode " + errorCode);
					// Here the failure message is queued before the dismiss; errorCode travels in
					// arg1.
					Message msg = mHandler.obtainMessage();
					msg.what = MSG_CALL_BACK_FAIL;
					msg.arg1 = errorCode;
					mHandler.sendMessage(msg);
					dismissDialog();
				}
			});
		}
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
		if (detailInfo != null) {
			updateSupplyInfo();
		}
	}

	private void updateSupplyInfo() {
		// The dialog goes up before validation and is taken down again if the dates are rejected.
		showProgressDialog();
		String loadTime = mLoadTimeEdt.getText().toString();
		String unloadTime = mUnloadTimeEdt.getText().toString();
		// Zero means both dates passed; codes 2 and 3 get their own messages, and any other
		// nonzero code gets the general one.
		int checkRet = WareInfoCheckUtil.checkLoadTime(loadTime, unloadTime);
		if (checkRet != 0) {
			String toastContent = "时间输入非法";
			switch (checkRet) {
			case 2:
				toastContent = "您输入的货源时间信息不合法";
				break;
			case 3:
				toastContent = "您输入的货源时间信息不能小于发布日期";
				break;
			default:
				break;
			}
			Toast.makeText(this, toastContent, Toast.LENGTH_SHORT).show();
			dismissDialog();
		} else {
			IMerchUpdate updateImpl = new WareMerchUpdateImpl();
			// The stored owner id is used both as the supply id in the body and as the first
			// argument of updateMerch.
			String wareId = WareOwnerSettings.WareOwnerInfo
					.getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID);
			// Only the load time, unload time and price come from the screen; every other value is
			// copied from detailInfo, not read from the disabled views.
			WareMerchAddParam updateParam = new WareMerchAddParam();
			updateParam.setId(merchId);
			updateParam.setSupplyId(wareId);
			updateParam.setDest(detailInfo.getDestinationAddr());
			updateParam.setLoadTime(mLoadTimeEdt.getText().toString());
			updateParam.setName(detailInfo.getName());
			updateParam.setPhysicalStat(detailInfo.getPhysicalStat());
			updateParam.setPrice(mPriceEdt.getText().toString());
			updateParam.setQuantity(detailInfo.getCount());
			updateParam.setSource(detailInfo.getSourceAddr());
			updateParam.setUnloadTime(mUnloadTimeEdt.getText().toString());
			updateParam.setVolume(detailInfo.getVolume());
			updateParam.setShape(detailInfo.getShape());
			updateParam.setWeight(detailInfo.getWeight());
			updateParam.setComment(detailInfo.getComment());
			updateImpl.updateMerch(wareId, merchId, updateParam,
					new IBusinessCallback() {
						@Override
						public void onSuccess(String result) {
							// On success the handler shows a toast and finishes the activity.
							dismissDialog();
							Log.d(TAG, "updateSupplyInfo | " + result);
							mHandler.sendEmptyMessage(MSG_UPDATE_SUPPLY_INFO_SUC);
						}

						@Override
						public void onFail(int errorCode, String message) {
							dismissDialog();
							Log.d(TAG, "updateSupplyInfo | " + errorCode);
							mHandler.sendEmptyMessage(MSG_UPDATE_SUPPLY_INFO_FAIL);
						}
					});
		}

	}

	private void showProgressDialog() {
		mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS_DIALOG);
	}

	private void dismissDialog() {
		mHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS_DIALOG);
	}

	private void onMsgShowProgressDialog(Message msg) {
		// ProgressDialog.show both creates and shows the dialog; later requests reuse it through
		// show(). The same dialog and text serve the update as well.
		if (pDialog == null) {
			pDialog = ProgressDialog.show(this, "请稍等", "正在载入货物信息");
		}
		pDialog.show();
	}

	public void onMsgUpdateSupplyInfoSuc(Message msg) {
		Toast.makeText(this, "更新成功", Toast.LENGTH_SHORT).show();
		finish();
	}

	public void onMsgUpdateSupplyInfoFail(Message msg) {
		Toast.makeText(this, "更新失败，请稍后再试", Toast.LENGTH_SHORT).show();
	}

	private void onMsgDismissDialog(Message msg) {
		// The isShowing check makes extra or early dismiss messages harmless.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}

	/**
	 * Shared by every detail-load failure path; it only shows a toast and leaves the form empty.
	 */
	private void onGetSupplyInfoFail(Message msg) {
		Toast.makeText(this, "货物信息加载失败", Toast.LENGTH_LONG).show();
	}

	/**
	 * Runs after onSuccess stored detailInfo and found its id non-empty, so it reads the field
	 * directly.
	 */
	private void onMsgGetSupplyDetailSuccess(Message msg) {
		mNameEdt.setText(detailInfo.getName());
		mCountEdt.setText(detailInfo.getCount());
		mPackageEdt.setText(detailInfo.getShape());

		// A missing or empty physical state counts as 0, shown as the first label; other text that
		// is no integer throws NumberFormatException.
		String stat = detailInfo.getPhysicalStat();
		int phyState = TextUtils.isEmpty(stat) ? 0 : Integer.parseInt(stat);
		String state = WareInfoUtils.changeToStateString(phyState);

		mStateEdt.setText(state);
		mWeightEdt.setText(detailInfo.getWeight());
		mVolumnEdt.setText(detailInfo.getVolume());
		mSrcEdt.setText(detailInfo.getSourceAddr());
		mDestEdt.setText(detailInfo.getDestinationAddr());
		mLoadTimeEdt.setText(detailInfo.getLoadingDate());
		mUnloadTimeEdt.setText(detailInfo.getGetDate());
		// A null price makes the BigDecimal constructor throw NullPointerException.
		String price = detailInfo.getPrice();
		// Trailing zeros are dropped for display, e.g. "5000.0" shows as 5000 and "5000.75" as
		// 5000.75; a unit suffix such as "元" would make BigDecimal throw.
		mPriceEdt.setText(new BigDecimal(price).stripTrailingZeros().toPlainString());
		mCommentEdt.setText(detailInfo.getComment());
	}

	/**
	 * Static, and holds the activity only through a weak reference, so queued messages do not keep
	 * it alive; once the activity is collected, messages are dropped.
	 */
	static class WorkHandler extends Handler {

		private WeakReference<SupplyDetailActivity1> mOutter;

		public WorkHandler(Looper looper, SupplyDetailActivity1 activity) {
			super(looper);
			mOutter = new WeakReference<SupplyDetailActivity1>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			SupplyDetailActivity1 act = mOutter.get();
			if (act != null) {
				// Unknown message codes fall through and are ignored.
				switch (msg.what) {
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
				case MSG_UPDATE_SUPPLY_INFO_SUC:
					act.onMsgUpdateSupplyInfoSuc(msg);
					break;
				case MSG_UPDATE_SUPPLY_INFO_FAIL:
					act.onMsgUpdateSupplyInfoFail(msg);
					break;
				}
			}
		}
	}
}
