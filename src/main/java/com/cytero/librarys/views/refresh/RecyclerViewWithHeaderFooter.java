/*
 * A RecyclerView that accepts header and footer views before or after an adapter exists. Views
 * added early are kept in two lists until setAdapter hands them to a HeaderFooterAdapter, and
 * later ones go straight to the current adapter. It also reports the adapter position of each
 * child as it attaches to or detaches from the window, if a listener is set. setAdapter throws for
 * any other adapter type.
 */
package com.cytero.librarys.views.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewWithHeaderFooter extends RecyclerView {

	private final String tag = RecyclerViewWithHeaderFooter.class.getSimpleName();
	/**
	 * Pending views, emptied once handed to an adapter so a later setAdapter will not add them
	 * again.
	 */
	private List<View> headerViews = new ArrayList<View>();
	private List<View> footerViews = new ArrayList<View>();
	private ChildViewAttachedListener attachStatusListener;

	public RecyclerViewWithHeaderFooter(Context context) {
		super(context);
	}

	public RecyclerViewWithHeaderFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecyclerViewWithHeaderFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// null fails instanceof, so setAdapter(null) also throws.
		if (adapter instanceof HeaderFooterAdapter) {
			for (int i = 0; i < headerViews.size(); i++) {
				((HeaderFooterAdapter) adapter).addHeaderView(headerViews.get(i));
			}
			for (int i = 0; i < footerViews.size(); i++) {
				((HeaderFooterAdapter) adapter).addFooterView(footerViews.get(i));
			}
			headerViews.clear();
			footerViews.clear();
		} else {
			throw new RuntimeException("adapter must extends RecvHeaderFooterAdapter");
		}
		super.setAdapter(adapter);
	}

	public void addHeaderView(View headerView) {
		// The cast holds because setAdapter only accepts HeaderFooterAdapter instances.
		if (getAdapter() != null) {
			((HeaderFooterAdapter) getAdapter()).addHeaderView(headerView);
		} else {
			headerViews.add(headerView);
		}
	}

	public void addFooterView(View footerView) {
		if (getAdapter() != null) {
			((HeaderFooterAdapter) getAdapter()).addFooterView(footerView);
		} else {
			footerViews.add(footerView);
		}
	}

	// Reports the adapter position of an attached child to the listener
	@Override
	public void onChildAttachedToWindow(View child) {
		super.onChildAttachedToWindow(child);
		RecyclerView.ViewHolder viewHolder = getChildViewHolder(child);
		if (null != viewHolder && null != attachStatusListener) {
			// The position can be RecyclerView.NO_POSITION (-1) when it is not yet known, and that
			// value is passed on unchanged.
			int adapterPosition = viewHolder.getAdapterPosition();
			attachStatusListener.onChildViewAttached(adapterPosition);
		}
	}

	// Reports the adapter position of a detached child to the listener
	@Override
	public void onChildDetachedFromWindow(View child) {
		super.onChildDetachedFromWindow(child);
		RecyclerView.ViewHolder viewHolder = getChildViewHolder(child);
		if (null != viewHolder && null != attachStatusListener) {
			int adapterPosition = viewHolder.getAdapterPosition();
			attachStatusListener.onChildViewDetached(adapterPosition);
		}
	}

	public void setOnChildViewAttachedStatusListener(ChildViewAttachedListener listener) {
		attachStatusListener = listener;
	}

	public interface ChildViewAttachedListener {
		public void onChildViewAttached(int position);

		public void onChildViewDetached(int position);
	}

	/**
	 * Base holder whose bindItem does nothing; subclasses override it to fill a row for a
	 * position.
	 */
	public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {

		public BaseViewHolder(View itemView) {
			super(itemView);
		}

		public void bindItem(int position) {
		}
	}
}
