/*
 * A ListView with pull-down-to-refresh through a header whose height follows the finger, and
 * load-more through a footer. Touch moves made while the list is at the top stretch the header
 * container. Releasing past the full header height pins the header at that height and calls
 * onRefresh; the header stays pinned until stopRefresh collapses it. Scrolling the footer into
 * view while idle, or tapping it, calls onLoadMore once until stopLoadMore. The list listens to
 * its own scrolling and passes every event on to the listener set through setOnScrollListener.
 */
package com.melvato.lawyer.pub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvato.lawyer.R;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * Pulling the header down past its full height and releasing calls onRefresh; with load-more
 * enabled, scrolling to the footer or tapping it calls onLoadMore. The header is this list's own
 * first header view, so getHeaderViewsCount() is 1 before callers add any.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** 拖动距离与头部伸长的比例 */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListViewListener;
	private OnScrollListener mScrollListener;
	/**
	 * The raw y of the previous touch event; it is -1 between gestures so the next event reseeds
	 * it instead of producing a huge delta.
	 */
	private float mLastY = -1;

	private View mHeaderContainer;
	private View mHeaderArrow;
	private View mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	/**
	 * The full fixed height of the header's content; a pull must exceed it to arm a refresh.
	 */
	private int mHeaderViewHeight;
	/**
	 * True from a release past the threshold until stopRefresh; while it is true, pulling is
	 * ignored and load-more is refused.
	 */
	private boolean mPullRefreshing = false;

	private View mFooterView;
	private View mFooterContent;
	private View mFooterProgress;
	private TextView mFooterHint;
	private boolean mEnablePullLoad = false;
	/**
	 * True from startLoadMore until stopLoadMore or re-enabling; it blocks any further onLoadMore
	 * call.
	 */
	private boolean mPullLoading = false;
	private boolean mIsFooterReady = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// Registers this view as the real scroll listener on the superclass, because the
		// overridden setOnScrollListener only stores the caller's listener; without this call the
		// footer check in onScrollStateChanged would never run.
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);

		View headerView = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContainer = headerView.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = headerView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = headerView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		// The container starts 0 high and grows as the header is pulled; its child has the full
		// fixed height and is shown bottom first.
		mHeaderViewHeight = ((ViewGroup) mHeaderContainer).getChildAt(0).getLayoutParams().height;
		// Added in the constructor, ahead of any caller's headers, so it sits at position 0; the
		// false makes it unselectable.
		addHeaderView(headerView, null, false);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		// The footer content stays hidden until setPullLoadEnable(true).
		mFooterContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只添加一次，且在最后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			// The footer is added before super.setAdapter because older ListView versions accept
			// footers only before an adapter is set.
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 开启或关闭加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Re-enabling clears any unfinished load, so the footer is usable again even if
			// stopLoadMore was never called.
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterLoading(false);
			mFooterContent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		} else {
			// With load-more disabled the footer is hidden and its click removed; startLoadMore
			// also checks mEnablePullLoad, so scrolling to the bottom does nothing.
			mFooterContent.setVisibility(View.GONE);
			mFooterContent.setOnClickListener(null);
		}
	}

	/**
	 * 停止刷新，收起头部
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			// The flag is cleared before collapsing, so setVisibleHeight shows the idle arrow and
			// hint rather than the loading state.
			setVisibleHeight(0);
		}
	}

	/**
	 * 停止加载更多
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterLoading(false);
		}
	}

	/**
	 * 设置上次刷新时间
	 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	private int getVisibleHeight() {
		// The container's layout height is the only record of how far the header is pulled.
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
		// Clamped at 0 so that dragging upward cannot produce a negative height.
		lp.height = Math.max(height, 0);
		mHeaderContainer.setLayoutParams(lp);
		if (mPullRefreshing) {
			mHeaderArrow.setVisibility(View.INVISIBLE);
			mHeaderProgress.setVisibility(View.VISIBLE);
			mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		} else {
			// The comparison is strict, matching the release check: with a 60 px header, 60 still
			// shows the normal hint, while 61 turns the arrow 180° and shows the ready hint.
			boolean ready = lp.height > mHeaderViewHeight;
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderArrow.setRotation(ready ? 180 : 0);
			mHeaderProgress.setVisibility(View.INVISIBLE);
			mHeaderHint.setText(ready ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
		}
	}

	private void setFooterLoading(boolean loading) {
		mFooterProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		// The loading text reuses the header's loading string.
		mFooterHint.setText(loading ? R.string.xlistview_header_hint_loading : R.string.xlistview_footer_hint_normal);
	}

	private void startLoadMore() {
		// The call is refused while load-more is disabled, already loading or refreshing, so a
		// refresh and a load never run together.
		if (mEnablePullLoad && !mPullLoading && !mPullRefreshing) {
			mPullLoading = true;
			setFooterLoading(true);
			if (mListViewListener != null) {
				mListViewListener.onLoadMore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds the position when the last gesture has ended, so a move that arrives without a
		// DOWN here does not compute its delta from -1.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Pulls only at the top item, and only when the header is already open or the finger
			// moves down; moving up while the header is open shrinks it. Each finger pixel adds
			// 1/1.8 of a pixel, so a 90 px drag adds 50 px.
			if (!mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getVisibleHeight() > 0 || deltaY > 0)) {
				setVisibleHeight(getVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
				// Keeps the list pinned to its first row while the header grows.
				setSelection(0);
				// Consumes the move so the list does not scroll as well.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 松手：超过头部高度则刷新，否则收起
			mLastY = -1;
			if (!mPullRefreshing && getVisibleHeight() > 0) {
				// With a 60 px header, releasing at 75 snaps the header to 60 and calls onRefresh,
				// while releasing at 60 or less collapses it to 0.
				if (getVisibleHeight() > mHeaderViewHeight) {
					// The flag is set before setVisibleHeight so the header switches to the
					// spinner and loading text.
					mPullRefreshing = true;
					setVisibleHeight(mHeaderViewHeight);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					setVisibleHeight(0);
				}
			}
			break;
		}
		// Up and cancel events still reach ListView so that its own scrolling and click handling
		// finish.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 用户滑动到底部（最后一项为底部栏）时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			// getCount includes the header and footer, so getCount() - 1 is the footer once
			// setAdapter has added it; 10 data rows give a count of 12 with the footer at 11.
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * 刷新与加载更多的回调
	 */
	public interface IXListViewListener {
		/**
		 * Called on release past the threshold; the listener must call stopRefresh when done, or
		 * the header stays pinned and pulling stays blocked.
		 */
		void onRefresh();

		/**
		 * The listener must call stopLoadMore when done, or the footer keeps showing loading and
		 * further loads are refused.
		 */
		void onLoadMore();
	}
}
