/*
 * Message box screen with three swipeable pages: system, chat and news. A tab label above each
 * page and a sliding cursor image show which page is current. The session list is requested when
 * the content view is built and again on each resume. Its callback sets FlagText, adding a red dot
 * when any session has unread words, and then posts a message. WorkHandler delivers that message
 * on the main looper, where the chat tab label is rewritten. Page index order is shared by the
 * fragment list, indicatorList and onClick.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.session.Session;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.msgbox.news.NewsFragment;
import com.belvavan.haoyun.business.ware_owner.msgbox.session.IWareSession;
import com.belvavan.haoyun.business.ware_owner.msgbox.session.WareSessionImpl;
import com.belvavan.haoyun.business.ware_owner.msgbox.system.SystemFragment;
import com.belvavan.haoyun.business.ware_owner.msgbox.words.WordsFragment;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.CommonBaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MessageBoxActivity extends CommonBaseActivity implements View.OnClickListener {
	
	public static final String TAG = "MessageBoxActivity";
	private LinearLayout mContentView;
	private ViewPager mListContainer;
	
	private Fragment mSystemFragment;
	private Fragment mWordsFragment;
	private Fragment mNewsFragment;
	
	private TextView mSytemIndicator;
	public TextView mWordsIndicator;
	private TextView mNewsIndicator;		
	
	private ImageView cursorImg;
	private int mCurIndex;
	private int offset = 0;
	private int screenWidth = 0;
	private int screen1_3;
	private LinearLayout.LayoutParams lp;
	/**
	 * Filled in the same order as the fragments, so a page index also picks out its tab label.
	 */
	private List<TextView> indicatorList = new ArrayList<TextView>();
	private List<Session> sessionList = new ArrayList<Session>();
	/**
	 * HTML text for the chat tab. It is written by the session callback and read on the main
	 * thread by onMsgGetSessionSuccess.
	 */
	private String FlagText = "在线洽谈";	
	
	private WorkHandler mHandler;
	
	private final static int MSG_SESSION_LIST_FAIL = 5;
	private final static int MSG_SESSION_LIST_SUCCESS = 6;
	private String wareId;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// loadContentView (run by super.onCreate) already asks for the sessions, so the handler comes first.
		mHandler 	= new WorkHandler(Looper.getMainLooper(), this); 
		super.onCreate(savedInstanceState);
	
	}
	
	@Override
	protected View loadContentView() {
		prepareContentView();
		// Starts the first session request while the view is built, so the chat tab label can
		// update soon after it shows.
		loadSessionList();
		return mContentView;
	}
	
	private void prepareContentView(){
		mContentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ware_msg_box, null);
		mListContainer = (ViewPager) mContentView.findViewById(R.id.ware_msg_box_list_container);
			
		mNewsFragment = new NewsFragment();
		mSystemFragment = new SystemFragment();
		mWordsFragment = new WordsFragment();
		
		// The order here sets page indices 0, 1 and 2. onClick, indicatorList and onPageSelected
		// all depend on it.
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(mSystemFragment);
		fragments.add(mWordsFragment);
		fragments.add(mNewsFragment);
		
		MsgboxFragmentAdapter fragmentAdapter = new MsgboxFragmentAdapter(getSupportFragmentManager(), fragments);
		mListContainer.setAdapter(fragmentAdapter);
		mCurIndex = 0;
		mListContainer.setCurrentItem(mCurIndex);
		
		// Must run after inflation, because it looks up the cursor inside mContentView.
		initIndicator();
		mListContainer.setOnPageChangeListener(new MyOnPageChangeListener());
		
		mSytemIndicator = (TextView) mContentView.findViewById(R.id.ware_msg_box_indicator_system);
		mWordsIndicator = (TextView) mContentView.findViewById(R.id.ware_msg_box_indicator_words);
		mWordsIndicator.setText(FlagText);
		mNewsIndicator = (TextView) mContentView.findViewById(R.id.ware_msg_box_indicator_news);		
		mSytemIndicator.setOnClickListener(this);
		mWordsIndicator.setOnClickListener(this);
		mNewsIndicator.setOnClickListener(this);
		
		indicatorList.add(mSytemIndicator);
		indicatorList.add(mWordsIndicator);
		indicatorList.add(mNewsIndicator);		
		
		// Marks the starting tab red. Later colour changes are made by onPageSelected.
		indicatorList.get(mCurIndex).setTextColor(Color.RED);

	}
	
	protected void onResume() {
		super.onResume();
		// Refreshes the chat tab's red dot each time the screen returns, for example after a chat
		// has been read.
		loadSessionList();
	}
	
	private void initIndicator(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels; // 屏幕宽（像素，如：480px）

		// Each tab and the cursor's travel span one third of the width. For example, a 480px
		// screen gives 160px per tab.
		screen1_3 = screenWidth / 3;

		cursorImg = (ImageView) mContentView.findViewById(R.id.cursor);
		// Keeps the cursor's own params object so onPageScrolled can change its leftMargin in
		// place. The cast requires the cursor's parent to be a LinearLayout.
		lp = (LinearLayout.LayoutParams) cursorImg.getLayoutParams();
		
	}
	
	@Override
	protected String loadTitle() {
		return "好运168平台";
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
	public void onClick(View v) {
		// The indices 0, 1 and 2 must follow the fragment order set in prepareContentView.
		if(v == mSytemIndicator)
			mListContainer.setCurrentItem(0);
		else if(v == mWordsIndicator)
			mListContainer.setCurrentItem(1);
		else if(v == mNewsIndicator)
			mListContainer.setCurrentItem(2);
	}

		
	private void loadSessionList(){
			
		// The stored owner id is the key used to list that owner's sessions.
		wareId = WareOwnerSettings.WareOwnerInfo.getString(
				WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID
				);		
		Log.d(TAG, "supplyId=" + wareId);		

		
		IWareSession mSessionImpl = new WareSessionImpl();
		mSessionImpl.listAllSessions(wareId,new IBusinessCallback(){

			@Override
			public void onSuccess(String result) {
				Log.d(TAG, "result=" + result);
				// An empty reply leaves FlagText and the tab label as they were.
				if(result == null || result.length() == 0){
					
					return;
				}
				
				Gson gson = new Gson();
				sessionList = gson.fromJson(
						result,
						new TypeToken< List<Session> >(){}.getType()
						);
				Log.d(TAG, "sessionList=" + String.valueOf(sessionList));
				
				// An empty list also returns before any message is posted, so a red dot shown
				// earlier stays in place.
				if(sessionList == null || sessionList.size() == 0){

					return;
				}				
												
				// Stops at the first session whose new-word count is not "0" and adds the red dot.
				// If every count is "0", the plain label is used.
				for(Session tmpSession : sessionList){
					if(!tmpSession.getNewLeaveWords().equals("0")){
						FlagText = "在线洽谈<font color='red'>●</font>";
						break;
					}
					else{
						FlagText = "在线洽谈";
					}										
				}
				
				// The label is not set here. It is changed in the handler, which runs on the main
				// looper.
				mHandler.sendEmptyMessage(MSG_SESSION_LIST_SUCCESS);							
			}

			@Override
			public void onFail(int errorCode, String message) {
				
			}					
		});		
		
	}
	
	public void onMsgGetSessionSuccess(Message msg){
		// Html.fromHtml turns the font tag in FlagText into a red-coloured dot.
		mWordsIndicator.setText(Html.fromHtml(FlagText));
	}
	
	public void onMsgGetSessionFail(Message msg){
		
	}
	
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int index) {
			
		}

		@Override
		public void onPageScrolled(int index, float percent, int offsetPix) {
			// Centres the cursor within one third. For example, a 160px third and a 60px cursor
			// give (160 - 60) / 2 = 50.
			offset = (screen1_3 - cursorImg.getLayoutParams().width) / 2;
			Log.d(TAG, "onPageScrolled | offset : " + offset);

			// The page moves by a full screen width while the cursor moves one third, hence
			// offsetPix / 3. For example, on a 480px screen at index 1 with 240px scrolled: 80 +
			// 160 + 50 = 290.
			lp.leftMargin = offsetPix / 3 + screen1_3 * index + offset;
			cursorImg.setLayoutParams(lp);
		}

		@Override
		public void onPageSelected(int index) {
			
			indicatorList.get(index).setTextColor(Color.RED);
			// Re-selecting the current page keeps it red instead of turning it black.
			if(mCurIndex != index){
				
				indicatorList.get(mCurIndex).setTextColor(Color.BLACK);
				mCurIndex = index;
			}
			
		}	
	}
	
	/**
	 * Holds the activity only through a WeakReference, so pending messages do not keep it alive.
	 * Messages that arrive after it has been collected are dropped.
	 */
	static class WorkHandler extends Handler {
		
		private WeakReference<MessageBoxActivity> outter;
		
		public WorkHandler(Looper looper, MessageBoxActivity act) {
			super(looper);
			outter = new WeakReference<MessageBoxActivity>(act);
		}
		
		@Override
		public void handleMessage(Message msg) {
			MessageBoxActivity act = outter.get();
			if (act != null) {
				switch (msg.what) {
				// Nothing in this class sends MSG_SESSION_LIST_FAIL.
				case MSG_SESSION_LIST_FAIL:
					act.onMsgGetSessionFail(msg);
					break;
				case MSG_SESSION_LIST_SUCCESS:
					act.onMsgGetSessionSuccess(msg);
					break;				
				}
			}
		}
	}
	
	
		
}
