/*
 * Both extra rows are hidden by a negative top padding equal to their measured height and shown by
 * setting it to zero. onTouchEvent moves the header by half the drag distance and steps
 * headerState through three states. onScrollStateChanged reveals the footer once the last row is
 * reached, and isLoadingMore stops it from firing again until the caller hides the footer.
 */
package com.belvavan.haoyun.business.ware_owner.contract;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description: 带下拉刷新头和上拉加载尾的 ListView。
 * 在列表顶部下拉超过头部高度后松手，调用 OnRefreshListener.onDownPullRefresh()，完成后调用方调 hideHeaderView()；
 * 滚动到最后一行时显示尾部并调用 onLoadingMore()，完成后调用方调 hideFooterView()。
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Pull-down becomes release once the header is fully revealed, and drops back if the pull
	 * shrinks. Release turns into refreshing when the finger lifts, and only hideHeaderView
	 * returns to pull-down.
	 */
	private static final int STATE_PULL_DOWN = 0;// 下拉刷新
	private static final int STATE_RELEASE = 1;// 松开刷新
	private static final int STATE_REFRESHING = 2;// 正在刷新

	private View headerView;
	private ProgressBar headerProgress;
	private TextView headerStateTxt;
	private TextView headerTimeTxt;
	private int headerHeight;
	private int headerState = STATE_PULL_DOWN;
	/**
	 * -1 means no press is recorded; a move without one takes its own y as the start.
	 */
	private float downY = -1;

	private View footerView;
	private int footerHeight;
	/**
	 * Blocks repeated onLoadingMore calls until hideFooterView clears it.
	 */
	private boolean isLoadingMore = false;

	private OnRefreshListener mListener;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeaderView(context);
		initFooterView(context);
		setOnScrollListener(this);
	}

	private void initHeaderView(Context context) {
		headerView = LayoutInflater.from(context).inflate(R.layout.listview_header, null);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.pb_listview_header);
		headerStateTxt = (TextView) headerView.findViewById(R.id.tv_listview_header_state);
		headerTimeTxt = (TextView) headerView.findViewById(R.id.tv_listview_header_last_update_time);
		// A zero spec is UNSPECIFIED, which gives the layout's natural height before the view is
		// attached.
		headerView.measure(0, 0);
		headerHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -headerHeight, 0, 0);
		refreshHeaderView();
		addHeaderView(headerView);
	}

	private void initFooterView(Context context) {
		footerView = LayoutInflater.from(context).inflate(R.layout.listview_footview, null);
		footerView.measure(0, 0);
		footerHeight = footerView.getMeasuredHeight();
		footerView.setPadding(0, -footerHeight, 0, 0);
		addFooterView(footerView);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY == -1) {
				downY = ev.getY();
			}
			if (headerState == STATE_REFRESHING) {
				break;
			}
			// 拉动距离的一半作为头部露出的高度
			int paddingTop = (int) ((ev.getY() - downY) / 2) - headerHeight;
			if (getFirstVisiblePosition() == 0 && paddingTop > -headerHeight) {
				headerView.setPadding(0, paddingTop, 0, 0);
				if (paddingTop > 0 && headerState == STATE_PULL_DOWN) {
					headerState = STATE_RELEASE;
					refreshHeaderView();
				} else if (paddingTop <= 0 && headerState == STATE_RELEASE) {
					headerState = STATE_PULL_DOWN;
					refreshHeaderView();
				}
				// Consuming the move keeps the list from scrolling while the header is being
				// pulled.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			if (headerState == STATE_RELEASE) {
				headerState = STATE_REFRESHING;
				// Zero padding keeps the whole header in view while refreshing.
				headerView.setPadding(0, 0, 0, 0);
				refreshHeaderView();
				if (mListener != null) {
					mListener.onDownPullRefresh();
				}
			} else if (headerState == STATE_PULL_DOWN) {
				headerView.setPadding(0, -headerHeight, 0, 0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void refreshHeaderView() {
		switch (headerState) {
		case STATE_PULL_DOWN:
			headerStateTxt.setText("下拉刷新");
			headerProgress.setVisibility(View.GONE);
			break;
		case STATE_RELEASE:
			headerStateTxt.setText("松开刷新");
			headerProgress.setVisibility(View.GONE);
			break;
		case STATE_REFRESHING:
			headerStateTxt.setText("正在刷新...");
			headerProgress.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 下拉刷新完成后隐藏头部，并记下刷新时间
	 */
	public void hideHeaderView() {
		headerView.setPadding(0, -headerHeight, 0, 0);
		headerState = STATE_PULL_DOWN;
		refreshHeaderView();
		headerTimeTxt.setText("最后刷新时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	}

	/**
	 * 加载更多完成后隐藏尾部
	 */
	public void hideFooterView() {
		footerView.setPadding(0, -footerHeight, 0, 0);
		isLoadingMore = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {
			// getCount includes the header and footer, so the last position is the footer row.
			// With 10 items it is 11, and reaching it starts loading.
			if (!isLoadingMore && getLastVisiblePosition() == getCount() - 1) {
				isLoadingMore = true;
				footerView.setPadding(0, 0, 0, 0);
				// Selecting past the end scrolls the newly revealed footer onto the screen.
				setSelection(getCount());
				if (mListener != null) {
					mListener.onLoadingMore();
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

}
