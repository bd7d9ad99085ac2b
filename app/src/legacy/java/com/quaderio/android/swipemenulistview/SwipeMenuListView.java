/*
 * A ListView whose rows can be dragged sideways to reveal a menu. setAdapter wraps the caller's
 * adapter so that menus are built through the MenuCreator and menu clicks reach the click
 * listener. onTouchEvent decides for each gesture whether the finger is swiping a row or scrolling
 * the list. The row view under the last press and its list position are kept in swipeView and
 * touchPosition across gestures, so a later press can either close an open menu or keep dragging
 * it. While a swipe is in progress, events go to the row view and the list itself receives
 * ACTION_CANCEL.
 */
package com.quaderio.android.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

	private int touchPosition;
	private SwipeMenuView swipeView;

	private float downX;
	private float downY;
	/**
	 * Holds STATE_NORMAL, STATE_SWIPING or STATE_SCROLLING. It is reset to normal on each press
	 * and set by the first move that passes a threshold.
	 */
	private int swipeState;

	/**
	 * Both thresholds start in dp and are converted to pixels in init.
	 */
	private int verticalThreshold = 5;
	private int horizontalThreshold = 3;

	private Interpolator closeInterpolator;
	private Interpolator openInterpolator;

	private SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener;
	private SwipeListener swipeListener;
	private MenuCreator menuCreator;

	private static final int STATE_NORMAL = 0;
	private static final int STATE_SWIPING = 1;
	private static final int STATE_SCROLLING = 2;

	public SwipeMenuListView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // applyDimension multiplies by the screen density, so at density 2.0 the 3 dp horizontal
        // threshold becomes 6 px and the 5 dp vertical threshold becomes 10 px.
        horizontalThreshold = dpToPx(horizontalThreshold);
        verticalThreshold = dpToPx(verticalThreshold);
        swipeState = STATE_NORMAL;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // menuCreator and onMenuItemClickListener are read only when events happen, so setting
        // them after setAdapter still takes effect.
        super.setAdapter(new SwipeMenuAdapter(getContext(), adapter) {
			@Override
			public void createMenu(SwipeMenuItem menuItem) {
				if (menuCreator != null) {
					menuCreator.create(menuItem);
				}
			}

			@Override
			public void onItemClick(ItemHolder holder, SwipeMenuItem menuItem, int index) {
				if (onMenuItemClickListener != null) {
					onMenuItemClickListener.onMenuItemClick(holder.getPosition(), menuItem, index);
				}

				// The menu is closed after the listener runs, so the listener still sees the open
				// row.
				if (swipeView != null) {
					swipeView.closeMenu();
				}
			}
        });
    }

	public void setCloseInterpolator(Interpolator interpolator) {
		closeInterpolator = interpolator;
	}

	public void setOpenInterpolator(Interpolator interpolator) {
		openInterpolator = interpolator;
	}

	public Interpolator getOpenInterpolator() {
		return openInterpolator;
	}

	public Interpolator getCloseInterpolator() {
		return closeInterpolator;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		/**
		 * 用户按下之后，将操作的 SwipeMenuView 和按下的位置缓存到 swipeView 和 touchPosition
		 * 下一次按下的时候，如果缓存的 SwipeMenuView 已打开且按下的不是同一个位置，则将其关闭
		 */
		int position;
		// With no row captured, moves and releases go straight to normal list handling.
		if(ev.getAction() != MotionEvent.ACTION_DOWN && swipeView == null) {
			return super.onTouchEvent(ev);
		}
		switch(ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Keeps the previous press position so this press can be compared with it.
				position = touchPosition;
				// 记录用户点击时候的位置，以便在第二次判断点击的位置是不是同一个位置
				downX = ev.getX();
				downY = ev.getY();
				swipeState = STATE_NORMAL;
				touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());

				// A press on the same row whose menu is open resumes dragging it at once, without
				// waiting for the threshold check.
				if (touchPosition == position && swipeView != null && swipeView.isOpen()) {
					swipeState = STATE_SWIPING;
					swipeView.onSwipe(ev);
					return true;
				}

				// Turns the adapter position into a child index: position 12 with 10 as the first
				// visible position gives child 2. For an invalid position the index is out of
				// range and getChildAt returns null.
				View view = getChildAt(touchPosition - getFirstVisiblePosition());

				// A press on a different row while a menu is open only closes that menu and drops
				// the captured row. The press is then handled as a plain list touch.
				if (swipeView != null && swipeView.isOpen()) {
					swipeView.closeMenu();
					swipeView = null;
					return super.onTouchEvent(ev);
				}

				// If the child is not a SwipeMenuView, swipeView keeps its earlier, closed value.
				if (view instanceof SwipeMenuView) {
					swipeView = (SwipeMenuView) view;
				}

				if (swipeView != null) {
					swipeView.onSwipe(ev);
				}
				break;

			case MotionEvent.ACTION_UP:
				// On release after a swipe, the row gets the up event. If its menu ended closed,
				// the captured row and position are cleared, so onSwipeEnd receives -1.
				if (swipeState == STATE_SWIPING) {

					if (swipeView != null) {
						swipeView.onSwipe(ev);
						if (!swipeView.isOpen()) {
							touchPosition = -1;
							swipeView = null;
						}
					}

					if (this.swipeListener != null) {
						this.swipeListener.onSwipeEnd(touchPosition);
					}
					// The list receives a cancel instead of the up, so it ends its own gesture
					// without treating the release as an item click.
					ev.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(ev);
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = Math.abs((ev.getY() - downY));
				float dx = Math.abs((ev.getX() - downX));
				if (swipeState == STATE_SWIPING) {
					if (swipeView != null) {
						swipeView.onSwipe(ev);
					}
					// Clears the selector state so the pressed highlight does not stay on the row
					// being dragged.
					getSelector().setState(new int[] { 0 });
					ev.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(ev);
					return true;
				} else if (swipeState == STATE_NORMAL) {
					// Only the first move past a threshold picks the mode, and the vertical check
					// wins. With thresholds of 10 px vertical and 6 px horizontal, a move of dx 8,
					// dy 4 starts a swipe, while dx 8, dy 12 starts scrolling for the rest of the
					// gesture.
					if (Math.abs(dy) > verticalThreshold) {
						swipeState = STATE_SCROLLING;
					} else if (dx > horizontalThreshold) {
						swipeState = STATE_SWIPING;
						if (this.swipeListener != null) {
							this.swipeListener.onSwipeStart(touchPosition);
						}
					}
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources()
				.getDisplayMetrics());
	}

	/**
	 * Menu Item 的点击事件
	 */
	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenuItem menuItem, int index);
	}

	/**
	 * Menu Item 的滑动事件
	 */
	public interface SwipeListener {
		void onSwipeStart(int position);
		void onSwipeEnd(int position);
	}

	public void setMenuCreator(MenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		this.onMenuItemClickListener = onMenuItemClickListener;
	}

	public void setOnSwipeListener(SwipeListener onSwipeListener) {
		this.swipeListener = onSwipeListener;
	}

}
