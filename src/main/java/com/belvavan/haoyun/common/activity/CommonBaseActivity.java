/*
 * Builds a screen from a shared title bar plus a content area, and leaves the content and title
 * details to subclasses through template methods called once from onCreate. The root is a
 * BaseView: the subclass's content view fills its content region, and the left image resource and
 * the title text come from abstract loaders. Clicks on the left image and the right text go to
 * overridable handlers. Because these loaders run inside super.onCreate, any subclass state they
 * read must be ready before that call.
 */
package com.belvavan.haoyun.common.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavan.haoyun.common.view.BaseView;

/**
 * @Description: 带标题栏的界面基类
 */
public abstract class CommonBaseActivity extends BaseActivity {

	private static final String RETURN_TEXT = "返回";
	/** 标题. */
	protected TextView mTxtTitle;
	protected BaseView mRootView = null;
	/** 内容区域. */
	protected RelativeLayout mContentView = null;
	/** 标题左侧返回模块. */
	protected ImageView mLeftTitleImg;
	/** 标题左侧文字. */
	protected TextView mLeftTitleTxt;
	/** 标题右侧图片. */
	protected ImageView mRightTitleImg;
	/** 标题右侧文字. */
	protected TextView mRightTitleTxt;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommonViewBase();
    }
	
	private void initCommonViewBase() {
		mRootView = new BaseView(CommonBaseActivity.this);
		setContentView(mRootView);
		mContentView = mRootView.getContent();
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The content view fills the whole content region, and loadContentView is called before
		// any of the title loaders.
		mContentView.addView(loadContentView(), layoutParams);
		// 初始化左侧返回布局.
		mLeftTitleImg = mRootView.getmLeftTitleImg();
		mLeftTitleImg.setImageResource(loadLeftTitleImgRes());
		mLeftTitleImg.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				onLeftTitleImgClick();
			}
		});
		mRightTitleImg = mRootView.getmRightTitleImg();
		// 设置标题的内容.
		mTxtTitle = mRootView.getTitleView();
		mTxtTitle.setText(loadTitle());
		mLeftTitleTxt = mRootView.getmLeftTitleTxt();
		mLeftTitleTxt.setText(RETURN_TEXT);
		mLeftTitleTxt.setTextColor(Color.WHITE);
		// 右侧文字.
		mRightTitleTxt = mRootView.getRightTitleTxt();
		mRightTitleTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRightTitleTxtClick();
			}
		});
		// The right text is made visible only when loadRightTitleText returns a non-empty string;
		// the default returns null, so by default its visibility is left as BaseView set it.
		String rightTitleTxt = loadRightTitleText();
		if (!TextUtils.isEmpty(rightTitleTxt)) {
			mRightTitleTxt.setText(rightTitleTxt);
			mRightTitleTxt.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Does nothing by default, yet the click listener above is attached even when no right text is
	 * shown.
	 */
	protected void onRightTitleTxtClick() {
	    
	}
	
	protected String loadRightTitleText() {
	    return null;
	}
	
	/**
	 * 标题左侧图片的点击事件.
	 */
	protected abstract void onLeftTitleImgClick();
	
	/**
	 * 设置左侧返回栏的背景图片.
	 * @return
	 */
	protected abstract int loadLeftTitleImgRes();
	
	/**
	 * 加载标题.
	 * @return
	 */
	protected abstract String loadTitle(); 

	protected abstract View loadContentView();
}
