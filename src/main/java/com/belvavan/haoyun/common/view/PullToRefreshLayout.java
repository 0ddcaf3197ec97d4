/*
 * Lays out a header above a scrollable content view and shifts both down by a pull distance,
 * driven by touch and by a ValueAnimator. While pulling, the state moves between INIT and
 * RELEASE_TO_REFRESH. Release past the header height gives REFRESHING, and refreshFinish sets
 * DONE. The slide back to zero returns the state to INIT. Pulls start only in INIT with the
 * content at its top, so a new refresh cannot begin until the header has gone.
 */
package com.belvavan.haoyun.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;

/**
 * @Description: 下拉刷新布局。第一个子view为头部(refresh_head，布局中没有时自动加入)，第二个子view为内容(如ListView)；
 * 内容在顶部时下拉超过头部高度后松开，回调OnRefreshListener.onRefresh()，刷新结束调用refreshFinish。
 */
public class PullToRefreshLayout extends FrameLayout
{
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;

	/** 手指移动距离与下拉距离之比. */
	private static final float RADIO = 2f;
	/**
	 * Time in ms that the result stays shown before the header slides away.
	 */
	private static final long FINISH_DELAY = 1000;

	private OnRefreshListener mListener;
	private int mState = INIT;
	/**
	 * Current downward offset in px of header and content; onLayout reads it on every pass.
	 */
	private float mPullDistance;
	private float mDownY;
	private boolean mIsPulling;
	private int mTouchSlop;
	private ValueAnimator mAnimator;

	private View mHeadView;
	private View mContentView;
	private View mPullIcon;
	private View mRefreshingIcon;
	private ImageView mStateImg;
	private TextView mStateTxt;

	public PullToRefreshLayout(Context context)
	{
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		if (findViewById(R.id.head_view) == null)
		{
			// Inserted at index 0 so the header is child 0 and the layout's own content becomes
			// child 1.
			addView(LayoutInflater.from(getContext()).inflate(R.layout.refresh_head, this, false), 0);
		}
		mHeadView = getChildAt(0);
		mContentView = getChildAt(1);
		mPullIcon = mHeadView.findViewById(R.id.pull_icon);
		mRefreshingIcon = mHeadView.findViewById(R.id.refreshing_icon);
		mStateImg = (ImageView) mHeadView.findViewById(R.id.state_iv);
		mStateTxt = (TextView) mHeadView.findViewById(R.id.state_tv);
		changeState(INIT);
	}

	public void setOnRefreshListener(OnRefreshListener listener)
	{
		this.mListener = listener;
	}

	/**
	 * 刷新结束.
	 * @param refreshResult 0为成功，其它为失败
	 */
	public void refreshFinish(int refreshResult)
	{
		mRefreshingIcon.clearAnimation();
		mRefreshingIcon.setVisibility(View.GONE);
		mStateImg.setVisibility(View.VISIBLE);
		if (refreshResult == SUCCEED)
		{
			mStateImg.setImageResource(R.drawable.refresh_succeed);
			mStateTxt.setText("刷新成功");
		}
		else
		{
			mStateImg.setImageResource(R.drawable.refresh_failed);
			mStateTxt.setText("刷新失败");
		}
		// DONE is set directly because changeState has no DONE case; the result views set above
		// stay until the slide back reaches 0.
		mState = DONE;
		postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				scrollBackTo(0);
			}
		}, FINISH_DELAY);
	}

	private void changeState(int state)
	{
		mState = state;
		switch (state)
		{
		case INIT:
			mStateImg.setVisibility(View.GONE);
			mRefreshingIcon.clearAnimation();
			mRefreshingIcon.setVisibility(View.GONE);
			mPullIcon.setVisibility(View.VISIBLE);
			mPullIcon.setRotation(0);
			mStateTxt.setText("下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			// Turning the arrow 180 degrees signals that releasing now starts a refresh.
			mPullIcon.setRotation(180);
			mStateTxt.setText("释放立即刷新");
			break;
		case REFRESHING:
			mPullIcon.setVisibility(View.GONE);
			mRefreshingIcon.setVisibility(View.VISIBLE);
			RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotate.setDuration(1000);
			rotate.setRepeatCount(Animation.INFINITE);
			rotate.setInterpolator(new LinearInterpolator());
			mRefreshingIcon.startAnimation(rotate);
			mStateTxt.setText("正在刷新...");
			break;
		default:
			break;
		}
	}

	private boolean canPull()
	{
		// canScrollVertically(-1) is false when the content cannot scroll further up, meaning it
		// sits at its top.
		return mState == INIT && !mContentView.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch (ev.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mIsPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a downward move past the touch slop steals the gesture. Resetting mDownY makes
			// the pull start from 0 instead of jumping by the slop. Once mIsPulling is true, the
			// return value routes the rest of the gesture to onTouchEvent.
			if (ev.getY() - mDownY > mTouchSlop && canPull())
			{
				mDownY = ev.getY();
				mIsPulling = true;
			}
			break;
		default:
			break;
		}
		return mIsPulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mIsPulling = canPull();
			// Returning true for down keeps the gesture's later events coming here when no child
			// took the touch.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mIsPulling)
			{
				// The pull is half the finger's travel: 300 px down gives 150, which against a 120
				// px header switches to RELEASE_TO_REFRESH. The pull never goes below 0.
				mPullDistance = Math.max(0, (ev.getY() - mDownY) / RADIO);
				int state = mPullDistance >= mHeadView.getMeasuredHeight() ? RELEASE_TO_REFRESH : INIT;
				if (state != mState)
				{
					changeState(state);
				}
				requestLayout();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsPulling)
			{
				mIsPulling = false;
				if (mState == RELEASE_TO_REFRESH)
				{
					changeState(REFRESHING);
					// Stops at the header height so the whole header stays visible while
					// refreshing.
					scrollBackTo(mHeadView.getMeasuredHeight());
					if (mListener != null)
					{
						mListener.onRefresh();
					}
				}
				else
				{
					scrollBackTo(0);
				}
			}
			return true;
		default:
			return true;
		}
	}

	private void scrollBackTo(final float target)
	{
		if (mAnimator != null)
		{
			// Cancels a running slide so two animators never write mPullDistance at once.
			mAnimator.cancel();
		}
		mAnimator = ValueAnimator.ofFloat(mPullDistance, target);
		mAnimator.setDuration(200);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				mPullDistance = (Float) animation.getAnimatedValue();
				// The slide ends on exactly 0, so after refreshFinish the state returns to INIT
				// just as the header disappears.
				if (mPullDistance == 0 && mState == DONE)
				{
					changeState(INIT);
				}
				requestLayout();
			}
		});
		mAnimator.start();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		int pull = (int) mPullDistance;
		// The header's bottom sits at the pull offset, so at 0 it lies just above the top edge,
		// and the content starts right under it.
		mHeadView.layout(0, pull - mHeadView.getMeasuredHeight(), mHeadView.getMeasuredWidth(), pull);
		mContentView.layout(0, pull, mContentView.getMeasuredWidth(), pull + mContentView.getMeasuredHeight());
	}
}
