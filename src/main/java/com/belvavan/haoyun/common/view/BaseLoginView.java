/*
 * Builds a login screen from the base_login_view layout: phone and password fields, login and
 * register buttons, a forgot-password label, and a swipeable image pager with one indicator dot
 * per image. Subclasses supply the images through loadImageDrawableArray. The constructor inflates
 * the layout, picks out the views, then builds the pages and dots. Selecting a page moves the
 * focused dot to match, and the getters give callers the inputs and buttons.
 */
package com.belvavan.haoyun.common.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;

/**
 * 基本登录界面的控件 此控件必有的控件如下 
 * 登陆按钮 (必有) 
 * 注册按钮(必有) 
 * 手机输入 (必有) 
 * 密码输入  (必有)
 * 应用相关的图片展示  
 * 忘记密码 
 */
public abstract class BaseLoginView extends RelativeLayout implements ViewPager.OnPageChangeListener
{

	private Button mLoginBtn;
	private Button mRegisterBtn;
	private EditText mPhoneTxt;
	private EditText mPwdTxt;

	/**
	 * 图片Pager容器
	 */
	private ViewPager mImgContainer;
	private LinearLayout mIndicatorContainer;
	protected ImageView[] mIndicatorImgs;
	protected ImageView[] mImages;
	/**
	 * 顺序加载的图片id
	 */
	protected int[] mDrawableArray;
	private TextView mForget;

	public BaseLoginView(Context context)
	{
		this(context, null);

	}

	public BaseLoginView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Inflating with this view as root attaches the layout's views directly under it, so the
		// findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.base_login_view, this);
		mLoginBtn = (Button) findViewById(R.id.base_login_login_btn);
		mRegisterBtn = (Button) findViewById(R.id.base_login_register_btn);
		mPhoneTxt = (EditText) findViewById(R.id.base_login_phone_num_edt_txt);
		mPwdTxt = (EditText) findViewById(R.id.base_login_pwd_edt_txt);
		mForget = (TextView) findViewById(R.id.base_forget_pwd);
		ViewGroup imgWrapper = (ViewGroup) findViewById(R.id.base_login_img_wrapper);
		// The image wrapper must have the ViewPager as its first child and the indicator
		// LinearLayout as its second.
		mImgContainer = (ViewPager) imgWrapper.getChildAt(0);
		mIndicatorContainer = (LinearLayout) imgWrapper.getChildAt(1);
		initImageContainer();
	}

	/**
	 * 根据填充Bitmap id数组
	 */
	protected abstract int[] loadImageDrawableArray();

	/**
	 * Fills the pager and the indicator container that the constructor took from the image wrapper.
	 */
	private void initImageContainer()
	{
		Context context = mImgContainer.getContext();
		// This abstract call runs during the superclass constructor, before a subclass's own field
		// initializers, so the subclass implementation must not rely on its fields.
		mDrawableArray = loadImageDrawableArray();

		int size = mDrawableArray.length;
		mIndicatorImgs = new ImageView[size];
		for (int i = 0; i < size; i++)
		{
			ImageView imgView = new ImageView(context);
			mIndicatorImgs[i] = imgView;
			// Page 0 is shown first, so its dot starts focused.
			if (i == 0)
			{
				imgView.setBackgroundResource(R.drawable.page_indicator_focused);
			} else
			{
				imgView.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mIndicatorContainer.addView(imgView, params);
		}

		mImages = new ImageView[size];
		for (int i = 0; i < size; i++)
		{
			mImages[i] = new ImageView(context);
			mImages[i].setBackgroundResource(mDrawableArray[i]);
		}

		mImgContainer.setAdapter(new ViewPageAdapter());
		mImgContainer.setOnPageChangeListener(this);
	}

	public Button getLoginBtn()
	{
		return mLoginBtn;
	}

	public Button getRegisterBtn()
	{
		return mRegisterBtn;
	}

	public EditText getPhoneTxt()
	{
		return mPhoneTxt;
	}

	public EditText getPwdTxt()
	{
		return mPwdTxt;
	}

	public TextView getForget()
	{
		return mForget;
	}

	class ViewPageAdapter extends PagerAdapter
	{

		@Override
		public int getCount()
		{
			return mDrawableArray.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// matches a key to its view.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			((ViewPager) container).removeView(mImages[position % mImages.length]);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// Adds the page at child index 0. Any exception from addView is ignored, and the same
			// view is still returned as the page key.
			try
			{
				((ViewPager) container).addView(mImages[position % mImages.length], 0);
			} catch (Exception e)
			{
			}
			// Because the count equals the image count, position % length equals position; for
			// example, position 2 with 3 images maps to image 2.
			return mImages[position % mImages.length];
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		setImageBackground(position % mImages.length);
	}

	/**
	 * 设置选中的tip的背景
	 * 
	 * @param selectItems
	 */
	private void setImageBackground(int selectItems)
	{
		// Only the dot at selectItems gets the focused drawable and every other dot is reset;
		// selecting page 1 of 3 focuses dot 1 and unfocuses dots 0 and 2.
		for (int i = 0; i < mIndicatorImgs.length; i++)
		{
			if (i == selectItems)
			{
				mIndicatorImgs[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else
			{
				mIndicatorImgs[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}
}
