/*
 * Collects a cargo supply listing from a form and submits it under the ware owner's id.
 * loadContentView wires the form so that province and city fields open pickers instead of the
 * keyboard, each city list coming from the province chosen for that end, and the two time fields
 * open date pickers. The save button copies every field into member strings and a
 * WareMerchAddParam, then runs the checks in a fixed order; the first failure shows a toast and
 * stops. Only when all checks pass is the request sent. Its callbacks and the progress dialog are
 * driven by messages to WorkHandler on the main looper, which toasts the outcome and closes the
 * screen on success.
 */
package com.belvavan.haoyun.business.ware_owner.add.supplyinfo;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareMerchAddParam;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.business.ware_owner.supply.IMerchAdd;
import com.belvavan.haoyun.business.ware_owner.supply.impl.WareMerchAddImpl;
import com.belvavan.haoyun.business.ware_owner.util.WareInfoUtils;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.CommonBaseActivity;
import com.belvavan.haoyun.common.check.PersionInfoCheckUtils;
import com.belvavan.haoyun.common.check.VehcleCheckUtils;
import com.belvavan.haoyun.common.check.WareInfoCheckUtil;
import com.belvavan.haoyun.common.db.city.LocationHelper;
import com.belvavan.haoyun.common.db.city.LocationPickerDialog;
import com.belvavan.haoyun.common.db.city.LocationPickerDialog.OnLocationPickListener;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Supplies the content view, title, back arrow and a text button for the CommonBaseActivity hooks;
 * the text button is the save action.
 */
public class AddSupplyInfoActivity extends CommonBaseActivity{
	private LinearLayout mContentView;
	private EditText mSourceEdt;
	private EditText mDestEdt;
	private EditText mSourceEdtCity;
	private EditText mDestEdtCity;
	private EditText mSourceDetailEdt;
	private EditText mDestDetailEdt;
	private LinearLayout mSourceEdtCityArea;
	private LinearLayout mDestEdtCityArea;
	private LinearLayout mSourceDetailArea;
	private LinearLayout mDestDetailArea;
	private EditText mLoadTimeEdt;
	private EditText mUnloadTimeEdt;
	private EditText mNameEdt;
	private EditText mQuantityEdt;
	private EditText mWeightEdt;
	private EditText mPriceEdt;
	private EditText mVolumnEdt;
	private EditText mCommentEdt;
	private EditText mPackageEdt;
	private Spinner mStateSpinner;

	/**
	 * Rebuilt from the form on every save press, but passed to the request only once every check
	 * has passed.
	 */
	private WareMerchAddParam param;

	private final static String TAG = "AddSupplyInfoActivity";

	private TextView mSourceTxt;
	private TextView mDestTxt;

	/**
	 * Snapshots of the field text, refreshed by initWareMerchparam at each save so the checks and
	 * the request read the same values.
	 */
	private String mName;
	private String mQuantity;
	private String mPackage;
	private String mWeight;
	private String mVolumn;
	private String mSource;
	private String mDest;
	private String mLoadTime;
	private String mUnloadTime;
	private String mPrice;
	private String mComment;

	/**
	 * Set only by picker selections, never by typing; each city picker reads the province for its
	 * end, and the save requires all four to be non-empty.
	 */
	private String mSelectedFromProv;
	private String mSelectedToProv;
	private String mSelectedFromCity;
	private String mSelectedToCity;
	/**
	 * Free text typed into the detail fields, joined after province and city to form the address
	 * sent.
	 */
	private String mFromDetailAddr;
	private String mToDetailAddr;

	/**
	 * Message codes that WorkHandler.handleMessage dispatches to the onMsg methods.
	 */
	private final static int MSG_SHOW_PROGRESS_DIALOG = 1;
	private final static int MSG_DISMISS_PROGRESS_DIALOG = 2;
	private final static int MSG_CALL_BACK_SUCCESS = 3;
	private final static int MSG_CALL_BACK_FAIL = 4;

	/**
	 * Created on first show and kept in this field afterwards.
	 */
	private ProgressDialog mProgressDialog;

	private WorkHandler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Built before super.onCreate so the handler already exists while the base class sets up
		// the screen; it runs on the main looper, so every message is handled on the UI thread.
		mHandler = new WorkHandler(getMainLooper(), this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View loadContentView() {
		mContentView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.ware_owner_add_supply_info, null);
		mNameEdt = (EditText)mContentView.findViewById(R.id.ware_owner_supply_info_name_edt);
		mQuantityEdt = (EditText)mContentView.findViewById(R.id.ware_owner_supply_info_quantity_edt);
		mPackageEdt = (EditText)mContentView.findViewById(R.id.ware_owner_supply_info_package_edt);
		mWeightEdt = (EditText)mContentView.findViewById(R.id.ware_owner_supply_info_weight_edt);
		mVolumnEdt = (EditText)mContentView.findViewById(R.id.ware_owner_supply_info_volumn_edt);
		
		mSourceTxt = (TextView)mContentView.findViewById(R.id.ware_owner_supply_info_from_addr);
		String sourceTxt = mSourceTxt.getText().toString();
		// The label text from the layout gets a province marker appended, because this field holds
		// only the province.
		mSourceTxt.setText(sourceTxt + "(省)");
		mSourceEdt = (EditText)mContentView.findViewById(R.id.ware_owner_supply_info_from_addr_edt);
		// Returning true consumes every touch, so the field never gets focus or a keyboard; the
		// dialog opens only on ACTION_UP, giving one picker per tap.
		mSourceEdt.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
					case MotionEvent.ACTION_UP:
						showProvincesDialog(0);
						break;
							
					default:
						break;
				}
				
				return true;
			}
		});

		mSourceEdtCityArea = (LinearLayout)mContentView.findViewById(R.id.ware_owner_supply_info_from_addr_city_area);
		mSourceEdtCityArea.setVisibility(View.VISIBLE);
		mSourceEdtCity = (EditText)mContentView.findViewById(R.id.ware_owner_supply_info_from_addr_edt_city);
		// Same touch handling as the province field; type 0 selects the source end, so this fails
		// with a toast until a source province is picked.
		mSourceEdtCity.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
					case MotionEvent.ACTION_UP:
						showCitiessDialog(0);
						break;
						
					default:
						break;
				}
				return true;
			}
		});
		
		mDestTxt = (TextView)mContentView.findViewById(R.id.ware_owner_supply_info_to_addr);
		String destContent = mDestTxt.getText().toString();
		mDestTxt.setText(destContent + "(省)");
		mDestEdt = (EditText)mContentView.findViewById(R.id.ware_owner_supply_info_to_addr_edt);
		// Type 1 routes the picked province to mSelectedToProv and the destination field.
		mDestEdt.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
					case MotionEvent.ACTION_UP:
						showProvincesDialog(1);
						break;
							
					default:
						break;
				}
				
				return true;
			}
		});

		mDestEdtCityArea = (LinearLayout)mContentView.findViewById(R.id.ware_owner_supply_info_to_addr_city_area);
		mDestEdtCityArea.setVisibility(View.VISIBLE);
		mDestEdtCity = (EditText)mContentView.findViewById(R.id.ware_owner_supply_info_to_addr_edt_city);
		// Destination city picker; needs mSelectedToProv set first.
		mDestEdtCity.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
					case MotionEvent.ACTION_UP:
						showCitiessDialog(1);
						break;
							
					default:
						break;
				}
				
				return true;
			}
		});

		mSourceDetailArea = (LinearLayout)mContentView.findViewById(R.id.ware_owner_supply_info_from_addr_detail_area);
		mSourceDetailArea.setVisibility(View.VISIBLE);
		mSourceDetailEdt = (EditText)mContentView.findViewById(R.id.ware_owner_supply_info_from_addr_edt_detail);
		
		mDestDetailArea = (LinearLayout)mContentView.findViewById(R.id.ware_owner_supply_info_to_addr_detail_area);
		mDestDetailArea.setVisibility(View.VISIBLE);
		mDestDetailEdt = (EditText)mContentView.findViewById(R.id.ware_owner_supply_info_to_addr_edt_detail);

		mLoadTimeEdt = (EditText)mContentView.findViewById(R.id.ware_owner_supply_info_load_time_edt);
		// TYPE_NULL keeps the soft keyboard away, so the date text can come only from the picker.
		mLoadTimeEdt.setInputType(InputType.TYPE_NULL);
		mStateSpinner = (Spinner)mContentView.findViewById(R.id.ware_owner_supply_info_state_spinner);
		mLoadTimeEdt.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
					case MotionEvent.ACTION_UP:
						// Type 1 writes to the load field; any other value, here 2, writes to the
						// unload field.
						showDatePickerDialog(1);
						break;
						
					default:
						break;
				}
				
				return true;
			}
		});
		mUnloadTimeEdt = (EditText)mContentView.findViewById(R.id.ware_owner_supply_info_unload_time_edt);
		mUnloadTimeEdt.setInputType(InputType.TYPE_NULL);
		mUnloadTimeEdt.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
					case MotionEvent.ACTION_UP:
						showDatePickerDialog(2);
						break;
						
					default:
						break;
				}
				
				return true;
			}
		});

		mPriceEdt = (EditText)mContentView.findViewById(R.id.ware_owner_supply_info_price_edt);
		mCommentEdt = (EditText)mContentView.findViewById(R.id.ware_owner_supply_info_comment_edt);
		
		return mContentView;
	}
	
	//0 for sourceEdt, 1 for destEdt
	protected void showProvincesDialog(final int type) {
		LocationPickerDialog dialog = new LocationPickerDialog(this);
		// Every province from LocationHelper.getProSet is offered in the picker.
		dialog.setLocationList(LocationHelper.getProSet(AddSupplyInfoActivity.this));
		dialog.setLocationPickListener(new OnLocationPickListener() {
			
			@Override
			public void onSelectLocation(String location) {
				// Type 0 stores the source province; any other type is treated as the destination.
				if(type == 0){
					mSelectedFromProv = location;
					mSourceEdt.setText(location);
				} else{
					mSelectedToProv = location;
					mDestEdt.setText(location);
				}
			}
		});
		dialog.showLocationPicker();
	}

	protected void showCitiessDialog(final int type) {

		// A city list depends on the province, so the picker is refused with a toast until that
		// end's province is set.
		if((type == 0) && TextUtils.isEmpty(mSelectedFromProv)){
			Toast.makeText(this, "请先选择出发省份", Toast.LENGTH_LONG).show();
		}
		else if((type == 1) && TextUtils.isEmpty(mSelectedToProv)){
			Toast.makeText(this, "请先选择目的省份", Toast.LENGTH_LONG).show();
		}else{
			String prov;
			if(type == 0){
				prov = mSelectedFromProv;
			} else{
				prov = mSelectedToProv;
			}
			LocationPickerDialog dialog = new LocationPickerDialog(this);
			// Only the cities of the chosen province are listed.
			dialog.setLocationList(LocationHelper.getCitySet(AddSupplyInfoActivity.this, prov));
			dialog.setLocationPickListener(new OnLocationPickListener() {

				@Override
				public void onSelectLocation(String location) {
					if(type == 0){
						mSelectedFromCity = location;
						mSourceEdtCity.setText(location);
					} else{
						mSelectedToCity = location;
						mDestEdtCity.setText(location);
					}
				}
			});
			dialog.showLocationPicker();
		}
	}

	private void showDatePickerDialog(final int type) {
		// The picker opens on today's date in the China locale.
		Calendar c = Calendar.getInstance(Locale.CHINA);
		Date now = new Date();
		c.setTime(now);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH); // month starts with 0
		int day = c.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						Log.d(TAG, "year : " + year + " month : " + monthOfYear
								+ " day : " + dayOfMonth);

						// Calendar months start at 0, hence the +1: monthOfYear 2 and dayOfMonth 5
						// give "year-3-5", with no zero padding.
						if(type == 1){
							mLoadTimeEdt.setText("" + year + "-" + (monthOfYear + 1) + "-"
								+ dayOfMonth);
						}else{
							mUnloadTimeEdt.setText("" + year + "-" + (monthOfYear + 1) + "-"
									+ dayOfMonth);
						}
					}
				}, year, month, day);

		dialog.show();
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
		// Label of the right title button whose click runs onRightTitleTxtClick.
		return "保存";
	}

	/**
	 * Validates in this order: required fields, comment length, quantity range and characters,
	 * volume range, weight range, price range and characters, source and destination addresses,
	 * then both times; the first failing step toasts and returns, and only a full pass sends the
	 * request.
	 */
	@Override
	protected void onRightTitleTxtClick() {
		//1. 先检查必填项目是否填写
		//1. 包含数字类型检查
		//2. 含有地址的检查
		initWareMerchparam();

		// Every field except comment must be non-empty, including the province, city and
		// detail for both ends.
		if(!TextUtils.isEmpty(mName) 
				&& !TextUtils.isEmpty(mQuantity)
				&& !TextUtils.isEmpty(mPackage)
				&& !TextUtils.isEmpty(mWeight)
				&& !TextUtils.isEmpty(mVolumn)
				&& !TextUtils.isEmpty(mSource)
				&& !TextUtils.isEmpty(mDest) 
				&& !TextUtils.isEmpty(mLoadTime)
				&& !TextUtils.isEmpty(mUnloadTime)
				&& !TextUtils.isEmpty(mPrice)
				&& !TextUtils.isEmpty(mSelectedFromProv)
				&& !TextUtils.isEmpty(mSelectedFromCity)
				&& !TextUtils.isEmpty(mFromDetailAddr)
				&& !TextUtils.isEmpty(mSelectedToProv)
				&& !TextUtils.isEmpty(mSelectedToCity)
				&& !TextUtils.isEmpty(mToDetailAddr)){
			//检查备注信息
			
			if(VehcleCheckUtils.isTooLong(mComment)){
				// The comment is optional but still checked for length before any number check.
				Toast.makeText(this, "备注信息太长", Toast.LENGTH_SHORT).show();
			}else{
				//检查数量信息
				
				float quantity = toNumber(mQuantity);
				// Bounds are inclusive: 0 and 10000 pass; text that is no number counts as -1.
				if(quantity < 0 || quantity > 10000){
					Toast.makeText(this, "数量信息超出正常范围", Toast.LENGTH_SHORT).show();
				}else{
					//需要检查出来是否包含乱字符
					int retQ = WareInfoCheckUtil.checkDigitalInput(mQuantity);
					// 0 means the text passed; only code 2 maps to a message.
					if(retQ != 0){
						String toastContent = "";
						switch (retQ) {
						case 2:
							toastContent = "您输入的数量信息包含非法字符";
							break;
							
						default:
							break;
						}
						Toast.makeText(this, toastContent, Toast.LENGTH_SHORT).show();
					}else{
						// 体积信息
						float volumn = toNumber(mVolumn);
						// Volume allows 0 to 1000 inclusive, tighter than the 10000 limit for
						// quantity and weight; unparsable text gives -1 and fails.
						if(volumn < 0.0f|| volumn > 1000f){
							Toast.makeText(this, "体积信息超出正常范围", Toast.LENGTH_SHORT).show();
						}else{
						   //重量信息
								float weight = toNumber(mWeight);
								if(weight < 0.0f || weight > 10000){
									Toast.makeText(this, "重量信息超出正常范围", Toast.LENGTH_SHORT).show();
								}else{
									//价格信息
									float price = toNumber(mPrice);
									// Price allows 0 to 100000 inclusive.
									if(price < 0 || price > 100000){
										Toast.makeText(this, "价格信息超出正常范围", Toast.LENGTH_SHORT).show();
									}else{
										//需要检查出来是否包含乱字符
										int retp = WareInfoCheckUtil.checkDigitalInput(mPrice);
										if(retp != 0){
											String toastContent = "";
											switch (retp) {
											case 2:
												toastContent = "您输入的价格信息包含非法字符";
												break;

											default:
												break;
											}
											Toast.makeText(this, toastContent, Toast.LENGTH_SHORT).show();
										}else{
											//s审核源地址
											int retC = PersionInfoCheckUtils.checkAddress(mSource);
											// mSource is the picked source province text, not the
											// joined address; codes 2 and 3 have messages, 0
											// passes.
											if(retC != 0){
												String toastContent = "";
												switch (retC) {
												case 2:
													toastContent = "您输入的起始地址太长";
													break;
												case 3:
													toastContent = "您输入的起始地址包含数字";
													break;

												default:
													break;
												}
												Toast.makeText(this, toastContent, Toast.LENGTH_SHORT).show();
											}else{
												//审核目的地址是否正确
												int retD = PersionInfoCheckUtils.checkAddress(mDest);
												if(retD != 0){
													String toastContent = "";
													switch (retD) {
													case 2:
														toastContent = "您输入的起始地址太长";
														break;
													case 3:
														toastContent = "您输入的起始地址包含数字";
														break;

													default:
														break;
													}
													Toast.makeText(this, toastContent, Toast.LENGTH_SHORT).show();
												}else{
													//直接同时验证两个时间的范围
													int retT = WareInfoCheckUtil.checkLoadTime(mLoadTime, mUnloadTime);
													// checkLoadTime judges the load and unload dates
													// together; 0 passes, codes 2 and 3 have messages.
													if(retT != 0){
														String toastContent = "";
														switch (retT) {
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
													}else{

														// The request is sent under the ware owner id read
														// from the stored settings.
														String id = WareOwnerSettings.WareOwnerInfo.getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID);
														IMerchAdd merchAdd = new WareMerchAddImpl();
														// Showing the dialog is queued through the handler
														// in the same way as dismissing it, before the request.
														showProgressDialog();
														// Each callback only posts messages to mHandler, so
														// its UI work runs on the main looper whatever
														// thread calls it.
														merchAdd.addMerch(id, param, new IBusinessCallback() {

															@Override
															public void onSuccess(String ResponseResult) {
																dismissProgressDialog();

																// An empty reply sends a fail message with no obj,
																// which shows the general retry text.
																if(TextUtils.isEmpty(ResponseResult)){
																	mHandler.sendEmptyMessage(MSG_CALL_BACK_FAIL);
																}else{
																	Log.d(TAG , "onSuccess |ResponseResult: " + ResponseResult );
																	Map<String, String> retParam = new HashMap<String, String>();
																	Gson gson = new Gson();
																	try{
																		retParam = gson.fromJson(ResponseResult, new TypeToken<Map<String,String>>(){}.getType());
																	}catch(Exception e){

																	}
																	// A statusCode key marks a refused save; the code
																	// goes to the fail message as msg.obj.
																	if(retParam.containsKey("statusCode")){
																		Log.d("statusCode:", retParam.get("statusCode"));
																		Message msg = mHandler.obtainMessage();
																		msg.obj = retParam.get("statusCode");
																		msg.what = MSG_CALL_BACK_FAIL;
																		mHandler.sendMessage(msg);
																	}else{
																		// The stored flag is set before the success message
																		// is queued, so it is in place by the time the
																		// screen closes.
																		WareOwnerSettings.Supply.setBoolean(WareOwnerSettings.Supply.HAS_SUPPLY_INFO, true);
																		mHandler.sendEmptyMessage(MSG_CALL_BACK_SUCCESS);
																	}
																}
															}

															@Override
															public void onFail(int errorCode, String detailErr) {
																Log.d(TAG , "onFail | errorCode " + errorCode);
																Message msg = mHandler.obtainMessage();
																msg.what = MSG_CALL_BACK_FAIL;
																// The error code goes into arg1, but
																// onMsgCallbackFail reads only obj, so these
																// failures show the general retry text.
																msg.arg1 = errorCode;
																mHandler.sendMessage(msg);
																dismissProgressDialog();
															}
														});
													}
												}
											}
										}
									}
								}
						}
					}
				}
			}
		}else{
			Toast.makeText(this, "请完整填写货源信息", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Reads every field into the member strings and builds a fresh param; called at the start of
	 * each save, before any check.
	 */
	private void initWareMerchparam() {
		mName = mNameEdt.getText().toString();
		mQuantity = mQuantityEdt.getText().toString();
		mPackage = mPackageEdt.getText().toString();
		mWeight = mWeightEdt.getText().toString();
		mVolumn = mVolumnEdt.getText().toString();
		mSource = mSourceEdt.getText().toString();
		mDest = mDestEdt.getText().toString();
		mLoadTime = mLoadTimeEdt.getText().toString();
		mUnloadTime = mUnloadTimeEdt.getText().toString();
		mPrice = mPriceEdt.getText().toString();
		mComment = mCommentEdt.getText().toString();

		mFromDetailAddr = mSourceDetailEdt.getText().toString();
		mToDetailAddr = mDestDetailEdt.getText().toString();
		
		String state = String.valueOf(mStateSpinner.getSelectedItem());
		// The spinner's selected text is mapped to an int by WareInfoUtils and sent as its decimal
		// string.
		int stateInt = WareInfoUtils.changeToStateInt(state);
		String stateIntStr = "" + stateInt;

		param = new WareMerchAddParam();
		param.setPhysicalStat(stateIntStr);
		param.setName(mName);
		param.setQuantity(mQuantity);
		param.setShape(mPackage);
		// The province text set here is overwritten below by the joined source address.
		param.setSource(mSource);
		param.setWeight(mWeight);
		param.setVolume(mVolumn);
		// Province A, city B and detail C give "A-B-C"; a province or city not yet picked would be
		// null here, but the required-field check rejects that before param is sent.
		String sourceStr = mSelectedFromProv + "-" + mSelectedFromCity + "-" + mFromDetailAddr;
		String desStr = mSelectedToProv + "-" + mSelectedToCity + "-" + mToDetailAddr;
		param.setSource(sourceStr);
		param.setDest(desStr);
		param.setLoadTime(mLoadTime);
		param.setUnloadTime(mUnloadTime);
		param.setPrice(mPrice);
		param.setComment(mComment);
	}
	
	/** The number a field holds, or -1 when its text is no number. */
	private static float toNumber(String text){
		try{
			// Float.parseFloat trims surrounding whitespace and accepts forms such as "1e3"; any
			// NumberFormatException turns into -1, which every range check rejects.
			return Float.parseFloat(text);
		}catch(NumberFormatException e){
			return -1f;
		}
	}

	private void showProgressDialog(){
		// Posting rather than showing directly puts show and dismiss into the same queue, so they
		// run in send order on the main thread.
		mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS_DIALOG);
	}
	
	private void dismissProgressDialog(){
		mHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS_DIALOG);
	}
	
	private void onMsgShowDialog(Message msg){
		// ProgressDialog.show both builds and shows the dialog.
		if(mProgressDialog == null){
			mProgressDialog = ProgressDialog.show(AddSupplyInfoActivity.this, "正在保存信息", "请稍等");
		}
	}
	
	private void onMsgDismissDialog(Message msg){
		// The isShowing check means a dismiss message with no visible dialog does nothing.
		if(mProgressDialog != null && mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
	}
	
	/**
	 * Handles an empty reply, a refused save and onFail alike; only a refused save sets obj.
	 */
	private void onMsgCallbackFail(Message msg){
		// A refusal with statusCode "404" picks the company message; every other failure shows the
		// general retry text.
		if("404".equals(msg.obj)){
			Toast.makeText(AddSupplyInfoActivity.this, "公司信息不存在，请核对公司名称", Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(AddSupplyInfoActivity.this, "保存信息异常，请稍后再试", Toast.LENGTH_LONG).show();
		}
	}
	
	public void onMsgCallbackSuccess(Message msg){
		Toast.makeText(AddSupplyInfoActivity.this, "货源信息已成功发布", Toast.LENGTH_LONG).show();
		// The toast is shown first and outlives the activity, so the message stays visible after
		// finish closes the form.
		finish();
	}

	/**
	 * Static and holding only a weak reference, so queued messages do not keep a closed activity
	 * alive.
	 */
	static class WorkHandler extends Handler{

		private WeakReference<AddSupplyInfoActivity> mOutter;

		public WorkHandler(Looper looper,
				AddSupplyInfoActivity sActivity){
			super(looper);
			mOutter = new WeakReference<AddSupplyInfoActivity>(sActivity);

		}

		@Override
		public void handleMessage(Message msg) {
			AddSupplyInfoActivity activity = mOutter.get();
			// Once the activity has been collected, any remaining message is dropped without
			// effect.
			if(activity != null){
				switch (msg.what) {
				case MSG_SHOW_PROGRESS_DIALOG:
					activity.onMsgShowDialog(msg);
					break;
				case MSG_DISMISS_PROGRESS_DIALOG:
					activity.onMsgDismissDialog(msg);
					break;
				case MSG_CALL_BACK_SUCCESS:
					activity.onMsgCallbackSuccess(msg);
					break;
				case MSG_CALL_BACK_FAIL:
					activity.onMsgCallbackFail(msg);
					break;
				default:
					break;
				}
			}
		}
	}
}
