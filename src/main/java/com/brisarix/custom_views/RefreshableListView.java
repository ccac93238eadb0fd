/*
 * Tracks one pull per touch: pullStartY holds where the finger was when the list first stood at
 * its top, and on release a pull longer than rowHeight switches to refreshing, widens the top
 * padding by one row and draws the label there. refreshing blocks further triggers until
 * completeRefreshing resets it and sets the top padding to 0, so callers must call it when their
 * reload ends.
 */
package com.brisarix.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that reloads when pulled down from its top. A pull longer than one row shows a
 * "Refreshing..." row above the items and calls the listener; completeRefreshing hides the row.
 * The row is drawn in the top padding rather than added as a header, so item positions stay those
 * of the adapter.
 */
public class RefreshableListView extends ListView
{

	public interface OnRefreshListener
	{
		public void onRefresh(RefreshableListView listView);
	}

	private OnRefreshListener onRefreshListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 48 dp in pixels, both the pull threshold and the height of the label row; at density 2 it is
	 * 96 px.
	 */
	private final int rowHeight;
	/**
	 * -1 marks that no pull is under way; release and cancel reset it to that.
	 */
	private float pullStartY = -1;
	private boolean refreshing = false;

	public RefreshableListView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		float density = getResources().getDisplayMetrics().density;
		rowHeight = (int) (48 * density);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(16 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public RefreshableListView(Context context, AttributeSet attrs) 
	{
		// listViewStyle gives it the styling of a plain ListView.
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) 
	{
		this.onRefreshListener = onRefreshListener;
	}

	public void completeRefreshing() 
	{
		refreshing = false;
		// The top padding goes to 0, not to any padding set in the layout, and the label is no
		// longer drawn.
		setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) 
	{
		switch (ev.getActionMasked()) 
		{
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// The pull is measured from where the finger was when the list stood at its top.
			if (pullStartY < 0 && isAtTop())
				pullStartY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// The list must still be at its top on release, so a drag that scrolled the list does
			// not count; with rowHeight 96, a release 100 px below the start refreshes and one 90
			// px below does not.
			if (!refreshing && pullStartY >= 0 && isAtTop() && ev.getY() - pullStartY > rowHeight)
			{
				refreshing = true;
				// The extra padding pushes the items down one row, making room for the label.
				setPadding(getPaddingLeft(), rowHeight, getPaddingRight(), getPaddingBottom());
				if (onRefreshListener != null)
					onRefreshListener.onRefresh(this);
			}
			pullStartY = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			pullStartY = -1;
			break;
		}
		// Every event is passed on, so scrolling and item clicks work as usual during a pull.
		return super.onTouchEvent(ev);
	}

	private boolean isAtTop() 
	{
		// At top when the first item is position 0 and its top edge is not above the top padding;
		// an empty list counts as at top.
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) 
	{
		// Drawn after the children, inside the padding row, with its baseline at 0.6 of the row
		// height.
		super.dispatchDraw(canvas);
		if (refreshing)
			canvas.drawText("Refreshing...", getWidth() / 2f, rowHeight * 0.6f, paint);
	}
}
