/*
 * Adapter that puts fixed header views, then the data rows, then footer views into one position
 * range. getItemViewType gives each header and footer its own type from a reserved negative range,
 * so onCreateViewHolder can map the type back to its view. Header and footer holders are never
 * bound. Data holders are bound by the subclass and, when clickable, get a listener holding their
 * data position. Each mutating method here ends with notifyDataSetChanged.
 */
package com.cytero.librarys.views.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with header views, then the data rows, then footer views. Subclasses
 * create and bind the data rows; positions given to them and to the click listener count data
 * rows only.
 */
public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerViewWithHeaderFooter.BaseViewHolder> {

	/**
	 * Header types are MIN_VALUE plus the header index, and footer types are MIN_VALUE / 2 plus
	 * the footer index, so getContentViewType must return values outside both ranges.
	 */
	private static final int TYPE_HEADER = Integer.MIN_VALUE;
	private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

	protected Context context;
	protected List<T> dataList = new ArrayList<T>();
	private List<View> headerViews = new ArrayList<View>();
	private List<View> footerViews = new ArrayList<View>();
	private OnItemClickListener onItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(int position, View view);
	}

	public HeaderFooterAdapter(Context context) {
		this.context = context;
	}

	public abstract RecyclerViewWithHeaderFooter.BaseViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);

	public abstract void onBindContentViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position);

	public int getContentViewType(int position) {
		return 0;
	}

	public boolean isItemClickable(int position) {
		return onItemClickListener != null;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public void addHeaderView(View view) {
		headerViews.add(view);
		notifyDataSetChanged();
	}

	public void addFooterView(View view) {
		footerViews.add(view);
		notifyDataSetChanged();
	}

	public int getHeaderCount() {
		return headerViews.size();
	}

	/**
	 * The adapter position a list counts as scrolled to its top at; -1 leaves it to
	 * getDefaultTopPosition.
	 */
	public int getCustomTopPosition() {
		return -1;
	}

	public int getDefaultTopPosition() {
		return 0;
	}

	public void setData(List<T> list) {
		dataList.clear();
		// Items are copied into the adapter's own list, so later changes to the caller's list do
		// not show; null just clears it.
		if (list != null) {
			dataList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void clearData() {
		dataList.clear();
		notifyDataSetChanged();
	}

	public List<T> getDataList() {
		// The live list is returned; changes made to it directly need a notify call by the caller.
		return dataList;
	}

	public int getDataCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		// Takes data positions; anything out of range gives null.
		return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
	}

	@Override
	public int getItemCount() {
		return headerViews.size() + dataList.size() + footerViews.size();
	}

	@Override
	public int getItemViewType(int position) {
		if (position < headerViews.size()) {
			return TYPE_HEADER + position;
		}
		int dataPosition = position - headerViews.size();
		if (dataPosition < dataList.size()) {
			return getContentViewType(dataPosition);
		}
		// With 2 headers, 3 rows and 1 footer, position 5 gives dataPosition 3 and type
		// TYPE_FOOTER + 0.
		return TYPE_FOOTER + dataPosition - dataList.size();
	}

	@Override
	public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
			return new FixedViewHolder(headerViews.get(viewType - TYPE_HEADER));
		}
		if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footerViews.size()) {
			return new FixedViewHolder(footerViews.get(viewType - TYPE_FOOTER));
		}
		return onCreateContentViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(final RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
		// Header and footer views are complete as added, so they are not bound.
		if (holder instanceof FixedViewHolder) {
			return;
		}
		final int dataPosition = position - headerViews.size();
		onBindContentViewHolder(holder, dataPosition);
		// The listener is set or cleared on every bind because holders are reused across
		// positions; dataPosition is captured at bind time.
		if (onItemClickListener != null && isItemClickable(dataPosition)) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClickListener.onItemClick(dataPosition, v);
				}
			});
		} else {
			holder.itemView.setOnClickListener(null);
			// setOnClickListener makes a view clickable even when given null, so clickability is
			// turned off here.
			holder.itemView.setClickable(false);
		}
	}

	private static class FixedViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
		FixedViewHolder(View itemView) {
			super(itemView);
		}
	}
}
