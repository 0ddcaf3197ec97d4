/*
 * Runs the cargo owner's home screen. The front view has a title bar and three bottom tabs that
 * swap the supply, carrier-search (driver) and auction list fragments into base_content. The
 * behind view is a drawer menu whose items are dispatched by their title text. onCreate builds the
 * handler, popup menu and fragments and starts a version check, and onResume attaches the current
 * fragment. Each tab click changes mCurFragment and reattaches it, which also updates the
 * title-bar icon and the popup menu entries. A version result travels from the network callback
 * through WorkHandler on the main looper to a dotted-number comparison that chooses a forced or an
 * optional update dialog.
 */
package com.belvavan.haoyun.business.ware_owner.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvavan.haoyun.business.ware_owner.about.AboutActivity;
import com.belvavan.haoyun.business.ware_owner.add.supplyinfo.AddSupplyInfoActivity;
import com.belvavan.haoyun.business.ware_owner.contract.manage.ContractManageActivity;
import com.belvavan.haoyun.business.ware_owner.discount.voucher.WareDiscountVoncherActivity;
import com.belvavan.haoyun.business.ware_owner.feedback.FeedbackActivity;
import com.belvavan.haoyun.business.ware_owner.fillup_supply_info.FillUpCompanyDialog;
import com.belvavan.haoyun.business.ware_owner.home.auction.AuctionListFragment;
import com.belvavan.haoyun.business.ware_owner.home.driver.DriverListFragment;
import com.belvavan.haoyun.business.ware_owner.home.driver.SearchDialog1;
import com.belvavan.haoyun.business.ware_owner.home.model.MenuConstants;
import com.belvavan.haoyun.business.ware_owner.home.supply.SupplyListFragment;
import com.belvavan.haoyun.business.ware_owner.home.version.ForceUpdateDialog;
import com.belvavan.haoyun.business.ware_owner.home.version.GetAppVersionImp;
import com.belvavan.haoyun.business.ware_owner.home.version.UpdateAppDialog;
import com.belvavan.haoyun.business.ware_owner.home.version.VersionParam;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.info.CompanyInfoActivity;
import com.belvavan.haoyun.business.ware_owner.invitefriend.InviteFriendDialog;
import com.belvavan.haoyun.business.ware_owner.login.WareLoginActivity;
import com.belvavan.haoyun.business.ware_owner.msgbox.MessageBoxActivity;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.common.activity.SlidingMenuBaseActivity;
import com.belvavan.haoyun.common.adapter.menu.MenuAdapter;
import com.belvavan.haoyun.common.model.menu.MenuDataHolder;
import com.belvavan.haoyun.common.util.DLog;
import com.belvavan.haoyun.common.view.BaseMenuView;
import com.belvavan.haoyun.common.view.BaseView;
import com.belvavan.haoyun.wareowner.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 货主主页
 */
public class WareHomeActivity extends SlidingMenuBaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private static final String TAG = "HomeActivity";

	private BaseMenuView mMenuView;

	private MenuAdapter mMenuAdpater;

	private ListView mMenuListView;

	private BaseView mAboveView;

	private ImageView mLeftTitleImg;

	private ImageView mRightTitleImg;

	private TextView mTitleTxt;

	private LinearLayout mLeftBottomContainer;

	private ImageView mLeftBottomImg;
	
	private LinearLayout mMiddleBottomContainer;

	private ImageView mMiddleBttomImg;

	private TextView mMiddleBottomTxt;

	private LinearLayout mRightBottomContainer;

	private ImageView mRightBottomImg;

	private TextView mLeftBottomTxt;

	private TextView mRightBottomTxt;

	private Fragment mCurFragment;

	private DriverListFragment mDriverFragment;

	private AuctionListFragment mAuctionFragment;

	private SupplyListFragment mSupplyFragment;

	private PopupMenu mPopMenu;
	
	/**
	 * Message codes that WorkHandler.handleMessage switches on.
	 */
	private static final int GET_VERSION_INFO_SUC = 1;
	
	private static final int GET_VERSION_INFO_FAILEF = 2;
	
	/**
	 * Passed as the third argument of getAppVersion in getServerVersion.
	 */
	private static final int APPTYPE = 2;
	
	/**
	 * The popup's own Menu; attachCurrentFragment clears and refills it, so initPopMenu must have
	 * run before the first onResume.
	 */
	private Menu menu;

	/**
	 * True while the popup holds the auction entry, so repeated auction attaches skip rebuilding
	 * it; selecting the supply tab resets it so the next auction visit rebuilds.
	 */
	private boolean isAdd = false;

	private WorkHandler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handler is created first so it exists before getServerVersion's callback can post to
		// it.
		mHandler = new WorkHandler(getMainLooper(), this);
		super.onCreate(savedInstanceState);
		// The popup is anchored on mRightTitleImg, which is assigned in prepareAboveView, so that
		// view must already be built here.
		initPopMenu();
		createFragments();
		getServerVersion();
	}

	private void createFragments() {
		mDriverFragment = new DriverListFragment();
		mAuctionFragment = new AuctionListFragment();
		mSupplyFragment = new SupplyListFragment();

		Bundle bundle = new Bundle();
		bundle.putString(SupplyListFragment.EXTRA_FROM, SupplyListFragment.EXTRA_FROM_HOME);
		bundle.putString(SupplyListFragment.EXTRA_TITLE_NAME, "货源信息查询");
		mSupplyFragment.setArguments(bundle);
		
		// The driver (carrier search) list is the tab shown first; onResume attaches it.
		mCurFragment = mDriverFragment;
	}

	private void attachCurrentFragment() {
		FragmentManager fm = getSupportFragmentManager();
		// 已显示的界面不再替换：替换为自身会移除它，且不再放回 base_content
		if (!mCurFragment.isAdded()) {
			fm.beginTransaction().replace(R.id.base_content, mCurFragment).commit();
		}
		
		//设置 WareHomeActivity 标题栏
		if (mCurFragment != mDriverFragment) {
			mRightTitleImg.setBackgroundResource(com.belvavan.haoyun.common.R.drawable.home_title_right_img);
		} else {
			mRightTitleImg.setBackgroundResource(com.belvavan.haoyun.common.R.drawable.search);
		}
		
		//设置标题栏右侧按钮功能菜单
		if (mCurFragment == mAuctionFragment) {
			
			if(!isAdd){
				menu.clear();
				menu.add(0, 2, 1, "竞拍查询");
				isAdd = true;
			}
		} else if(mCurFragment == mSupplyFragment) {
			menu.clear();
			menu.add(0, 1, 0, "发布货源信息");
			isAdd = false;
		}
	}
	
	
	@SuppressLint("NewApi")
	private void initPopMenu() {
		mPopMenu = new PopupMenu(this, mRightTitleImg);
		menu = mPopMenu.getMenu();
		
		mPopMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				String title = item.getTitle().toString();
				DLog.d(TAG, "onMenuItemClick | title :  " + title
						+ " id : " + item.getItemId());

				// Dispatches on the ids assigned in attachCurrentFragment, not on titles.
				switch (item.getItemId()) {
				case 1: 
					Intent intent = new Intent(WareHomeActivity.this,
						AddSupplyInfoActivity.class);
					startActivity(intent);
					break;

				case 2: 
					
					SearchDialog1 dlg = new SearchDialog1(WareHomeActivity.this);
					//设置查询
					dlg.setIResult(new SearchDialog1.IResult() {

						@Override
						public void result(String sourceAddr,
								String destinAddr) {
							// Paging restarts at page 0 and the search flag and addresses are
							// stored on the fragment before loading, so later page loads keep the
							// same filter.
							mAuctionFragment.pageNum = 0;
							mAuctionFragment.sourceAddr = sourceAddr;
							mAuctionFragment.destinAddr = destinAddr;
							mAuctionFragment.isSearch = true;
							mAuctionFragment.loadAuctionList(sourceAddr, destinAddr);
						}
					});
				default:

				}
				return true;
			}
		});
	}

	@Override
	protected View loadAboveView() {
		prepareAboveView();
		return mAboveView;
	}

	private void prepareAboveView() {
		mAboveView = new BaseView(this);
		// The bottom panel carries the three tab containers wired in prepareAboveBottomView.
		mAboveView.getBottomPanel().setVisibility(View.VISIBLE);

		mLeftTitleImg = mAboveView.getmLeftTitleImg();
		mLeftTitleImg.setBackgroundResource(com.belvavan.haoyun.common.R.drawable.home_title_left_img);
		mLeftTitleImg.setOnClickListener(this);

		mRightTitleImg = mAboveView.getmRightTitleImg();
		mRightTitleImg.setBackgroundResource(com.belvavan.haoyun.common.R.drawable.search);
		mRightTitleImg.setOnClickListener(this);

		mTitleTxt = mAboveView.getTitleView();
		mTitleTxt.setText(getString(com.belvavan.haoyun.common.R.string.ware_owner_home_title));

		prepareAboveBottomView();
	}

	/**
	 * Left tab is supply info, middle is carrier search, right is timed auction; all three
	 * containers route to onClick.
	 */
	private void prepareAboveBottomView() {
		mLeftBottomImg = mAboveView.getmLeftBottomImg();
		mLeftBottomImg.setImageResource(com.belvavan.haoyun.common.R.drawable.ware_home_bottom_supply);
		mLeftBottomTxt = mAboveView.getmLeftBottomTxt();
		mLeftBottomTxt.setText("货源信息");
		mLeftBottomContainer = mAboveView.getmLeftBottomContainer();
		mLeftBottomContainer.setOnClickListener(this);

		mMiddleBottomContainer = mAboveView.getmMiddleBottomContainer();
		mMiddleBottomContainer.setOnClickListener(this);
		mMiddleBottomTxt = mAboveView.getmMiddleBottomTxt();
		mMiddleBottomTxt.setText("承运方查询");
		mMiddleBttomImg = mAboveView.getmMiddleBottomImg();
		mMiddleBttomImg.setImageResource(com.belvavan.haoyun.common.R.drawable.ware_home_bottom_driver);

		mRightBottomContainer = mAboveView.getmRightBottomContainer();
		mRightBottomContainer.setOnClickListener(this);
		mRightBottomImg = mAboveView.getmRightBottomImg();
		mRightBottomImg.setImageResource(com.belvavan.haoyun.common.R.drawable.ware_home_bottom_auction);
		mRightBottomTxt = mAboveView.getmRightBottomTxt();
		mRightBottomTxt.setText("限时竞拍");
	}

	private void prepareMenu() {
		mMenuView = new BaseMenuView(this);
		mMenuListView = mMenuView.getListView();
		// Menu entries come from MenuConstants; onMenuItemClick later matches them by their
		// display name, so renaming an entry there changes which branch runs.
		MenuDataHolder dataHolder = MenuConstants.prepareMenuList();
		mMenuAdpater = new MenuAdapter(dataHolder);
		mMenuListView.setAdapter(mMenuAdpater);

		WareOwner owner = WareOwner.getInstance();
		if (owner != null) {
			
			owner.getRealName();
			mMenuView
					.setUserName("您好！\n\n欢迎使用好运168");
		}
		mMenuListView.setOnItemClickListener(this);
	}

	@Override
	protected View loadbeHindView() {
		prepareMenu();
		return mMenuView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reattaching on every resume restores the current tab's view; the isAdded check inside
		// avoids replacing a fragment that is already shown.
		attachCurrentFragment();
	}

	@Override
	protected void loadData() {

	}

	private void onMenuItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		com.belvavan.haoyun.common.model.menu.MenuItem item =
				(com.belvavan.haoyun.common.model.menu.MenuItem) parent.getItemAtPosition(position);
		String title = item.getName();
		if (!TextUtils.isEmpty(title)) {
			
			// These four entries stay reachable even when company info is incomplete, so the user
			// can always log out, read about the app, send feedback, or complete the info.
			if(title.equals("退出登录") || title.equals("关于我们") || title.equals("意见反馈") || title.equals("完善详细信息")){
				//不需要判断是否完善信息
			}else{
				//需要判断是否完善信息
				if(!checkUpdateSupplyInfo() && position > 0){
					return;
				}
			}
				
			DLog.d(TAG, "pos : " + position + " id: " + id);
			// Closes the drawer before the chosen screen or dialog opens.
			mMenuHelper.toggle();

			if (title.equals("完善详细信息")) {
				Intent intent = new Intent(this, CompanyInfoActivity.class);
				startActivity(intent);
			} else if (title.equals("邀请好友")) {
				InviteFriendDialog dialog = new InviteFriendDialog(this);
				dialog.show();
			} else if (title.equals("消息盒子")) {
				Intent intent = new Intent(this, MessageBoxActivity.class);
				startActivity(intent);
			} else if (title.equals("合同管理")) {
				Intent intent = new Intent(this, ContractManageActivity.class);
				startActivity(intent);
			} else if (title.equals("优惠券")) {
				Intent intent = new Intent(this,
						WareDiscountVoncherActivity.class);
				startActivity(intent);
			} else if (title.equals("意见反馈")) {
				Intent intent = new Intent(this, FeedbackActivity.class);
				startActivity(intent);
			} else if (title.equals("关于我们")) {
				Intent intent = new Intent(this, AboutActivity.class);
				startActivity(intent);
			} else if (title.equals("退出登录")) {
				new AlertDialog.Builder(this)
						.setTitle("您要选择退出吗？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Zeroing the last successful login time, presumably read
										// elsewhere to decide auto-login, then finishing this
										// activity, leaves the login screen as the visible entry
										// point.
										WareOwnerSettings.OAUTH
												.setLong(
														WareOwnerSettings.OAUTH.LAST_SUCCESS_TIME,
														0L);
										Intent intent = new Intent(
												WareHomeActivity.this,
												WareLoginActivity.class);
										startActivity(intent);
										finish();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).show();
			}
		}

	}

	/**供应商是否完善信息
	 */
	public boolean checkUpdateSupplyInfo() {
		// Has a side effect: when the info is incomplete it shows FillUpCompanyDialog before
		// returning false, so callers only need to check the result.
		boolean hasCheck  = WareOwner.hasCompleteInfo();
		if (!hasCheck) {
			FillUpCompanyDialog dialog = new FillUpCompanyDialog(this);
			dialog.show();
		} 
		return hasCheck;
	}

	/**
	 * Index of the last tapped bottom tab: 0 left, 1 middle, 2 right.
	 */
	private int position;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the drawer list is handled; clicks from any other adapter view are ignored.
		if (parent == mMenuListView) {
			onMenuItemClick(parent, view, position, id);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mLeftTitleImg) {
			mMenuHelper.toggle();
		} else if (v == mLeftBottomContainer) {
			this.position = 0;
			onLeftBottomClick();
		} else if (v == mMiddleBottomContainer) {
			this.position = 1;
			onMiddleBottomClick();
		} else if (v == mRightBottomContainer) {
			this.position = 2;
			onRightBottomClick();
		} else if (v == mRightTitleImg) {
			onRightTitleClick();
		}
	}

	@SuppressLint("NewApi")
	private void onRightTitleClick() {
		// On the supply and auction tabs the popup requires complete company info; on the driver
		// tab the search dialog opens without that check.
		if (mCurFragment != mDriverFragment) {
			if(checkUpdateSupplyInfo()){
				mPopMenu.show();
			}
		} else {
			
			SearchDialog1 dlg = new SearchDialog1(this);
			//设置查询
			dlg.setIResult(new SearchDialog1.IResult() {

				@Override
				public void result(String sourceAddr,
						String destinAddr) {
				
					// Mirrors the auction search: the filter is stored and paging reset to 0
					// before the driver list reloads.
					mDriverFragment.isSearch = true;
					mDriverFragment.sourceAddr = sourceAddr;
					mDriverFragment.destinAddr = destinAddr;
					mDriverFragment.pageNum = 0;
					mDriverFragment.loadDriverList(sourceAddr, destinAddr);
				}
			});
		}
	}

	private void onRightBottomClick() {
		// Clicking the tab that is already shown does nothing, which avoids a redundant
		// transaction and popup-menu rebuild.
		if (mCurFragment != mAuctionFragment) {
			mCurFragment = mAuctionFragment;
			attachCurrentFragment();
		}
	}

	private void onMiddleBottomClick() {
		if (mCurFragment != mDriverFragment) {
			mCurFragment = mDriverFragment;
			attachCurrentFragment();
		}
	}

	private void onLeftBottomClick() {
		if (mCurFragment != mSupplyFragment) {
			mCurFragment = mSupplyFragment;
			attachCurrentFragment();
		}
	}
	
	private void getServerVersion(){
		GetAppVersionImp version = new GetAppVersionImp();
		// A null or empty result is dropped silently, and a failure is only logged, so the user
		// sees no update prompt in either case.
		version.getAppVersion(0, 1, APPTYPE, 2, new IBusinessCallback() {
			
			@Override
			public void onSuccess(String result) {
				
				if (result != null && result.length()!=0) {
					//获取成功，与本地版本号对比，
					Message msg = mHandler.obtainMessage();
					msg.what = GET_VERSION_INFO_SUC;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			}
			
			@Override
			public void onFail(int errorCode, String message) {
				Log.d(TAG, message);
			}
		});
	}
	
	/**
	 * 获取当前应用程序的版本号
	 */
	private String getVersion() {
		// Stays empty if the package lookup fails; split then yields one empty segment, parseInt
		// throws in compareVersion, and onMsgGetVersionSuc's catch just logs, so no dialog is
		// shown.
		String version = "";
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			Log.d(TAG, "获取版本号失败");
		}
		return version;
	}
	
	private void onMsgGetVersionSuc(Message msg) {
		
		Gson gson=new Gson();
		// The payload is parsed as a JSON array of VersionParam; only the first element is used.
		List<VersionParam> listParam = gson.fromJson(msg.obj.toString(), new TypeToken<List<VersionParam>>(){}.getType());

		if(listParam == null || listParam.size() == 0)
		{
			return ;
		}
		String[] version = listParam.get(0).getVersion().split("\\.");
		String[] localVersion = getVersion().split("\\.");
		String[] minVersion = listParam.get(0).getMinVersion().split("\\.");
		String downLoadUrl = listParam.get(0).getDownloadUrl();
		
		try {
			// Two cases are distinguished. A force update applies when the local version is below
			// the minimum, for example local 2.0.5 against minimum 2.1 (second segment 0-1 = -1).
			// An optional update applies when the server version is newer and the local version
			// still meets the minimum, for example server 2.1, local 2.0.5, minimum 1.9.
			if(compareVersion(version, localVersion) > 0 || compareVersion(localVersion, minVersion) < 0){
				if(compareVersion(localVersion, minVersion) < 0)
				{
					ForceUpdateDialog forceDialog = new ForceUpdateDialog(this);
					forceDialog.setDownLoadUrl(downLoadUrl);
					forceDialog.show();
				}
				else{
					UpdateAppDialog dialog = new UpdateAppDialog(this);
					dialog.setDownLoadUrl(downLoadUrl);
					dialog.show();
				}
			}
		} catch (Exception e) {
			
			// Reached when a version segment is not an integer; the check is skipped without
			// telling the user.
			Log.d(TAG, "转换失败");
		}
	}

	/**
	 * Compares dotted versions segment by segment, treating missing segments as 0, so "1.2" equals
	 * "1.2.0". The sign of the result carries the order. For example, {"1","10"} against {"1","9"}
	 * returns 10-9 = 1. Non-numeric segments throw NumberFormatException to the caller.
	 */
	private static int compareVersion(String[] a, String[] b) {
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int d = (i < a.length ? Integer.parseInt(a[i]) : 0) - (i < b.length ? Integer.parseInt(b[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private void onMsgGetVersionFailed(Message msg) {
		Toast.makeText(WareHomeActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Static and holding only a WeakReference, so queued messages do not keep a finished activity
	 * alive; once the activity is collected, messages are dropped.
	 */
	static class WorkHandler extends Handler {

		private WeakReference<WareHomeActivity> outter = null;

		public WorkHandler(Looper looper, WareHomeActivity act) {
			super(looper);
			outter = new WeakReference<WareHomeActivity>(act);
		}

		@Override
		public void handleMessage(Message msg) {
			WareHomeActivity act = outter.get();
			if (act != null) {
				switch (msg.what) {
				case GET_VERSION_INFO_SUC:
					act.onMsgGetVersionSuc(msg);
					break;
				case GET_VERSION_INFO_FAILEF:
					act.onMsgGetVersionFailed(msg);
					break;	
				default:
					break;
				}
			}
		}
	}
}
