/*
 * Lays out a filter screen as one list: one horizontal row of choices for each NewFilterEntity,
 * then one extra row at the end holding a three-column grid of results. getItemViewType and
 * getItemCount create that extra row, and convert builds a nested RecyclerView with its own
 * adapter for each row. Result entries are kept in resultList. appendMovies and clearMovies change
 * that list, and it is handed to a new grid adapter each time the grid row binds. refresh resets
 * both nested adapters.
 */
package com.drabetro.cloud.adapters;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drabetro.cloud.entities.FilterResultEntity;
import com.drabetro.cloud.entities.NewFilterEntity;
import com.drabetro.cloud.listener.FilterItemClickListener;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class NewFilterAdapter extends BaseQuickAdapter<NewFilterEntity, BaseViewHolder> {

    /**
     * Row types returned by getItemViewType and matched in convert.
     */
    private final int filterViewType = 1000;
    private final int categoryViewType = 1001;

    private int level;
    private int type;
    private boolean multiSelect = false;
    private ClassifyAdapter classifyAdapter;
    private MovieFilterAdapter movieAdapter;
    private FilterItemClickListener listener;
    /**
     * Handed to each MovieFilterAdapter built in setupMovieList; changes made here are followed by
     * a notify on movieAdapter.
     */
    private List<FilterResultEntity.ListsBean> resultList = new ArrayList<>();

    private LinearLayout classifyContainer;
    private RecyclerView recyclerView;
    private GridDividerDecoration itemDecoration;

    public NewFilterAdapter(int type, boolean multiSelect, int level) {
        super(R.layout.filter_view);
        this.type = type;
        this.multiSelect = multiSelect;
        this.level = level;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewFilterEntity item) {
        // These fields are overwritten on every bind, so after several rows have bound they point
        // at the views of the row bound last. The setup methods below use them straight away,
        // within the same bind.
        recyclerView = (RecyclerView) helper.getView(R.id.rvFilter);
        classifyContainer = (LinearLayout) helper.getView(R.id.llRvFilter);
        recyclerView.setNestedScrollingEnabled(false);

        // Example with three filter entities: positions 0 to 2 are filter rows and position 3 is
        // the grid row.
        switch (helper.getItemViewType()) {
            case filterViewType:
                setupClassifyView(helper);
                break;
            case categoryViewType:
                setupMovieList();
                break;
        }
    }

    private void setupMovieList() {
        GridLayoutManager manager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The decoration is built on the first grid bind only, and removed before it is added, so
        // rebinding does not stack extra dividers.
        if (itemDecoration == null) {
            itemDecoration = new GridDividerDecoration() {
                @Override
                public GridDividerDecoration.DecorationInfo getDecorationInfo(int position) {
                    setShowDivider(true);
                    GridDividerDecoration.DecorationStyle style = new GridDividerDecoration.DecorationStyle();
                    style.topWidth = 1;
                    style.leftWidth = 1;
                    style.bottomWidth = 1;
                    style.rightWidth = 1;
                    style.color = mContext.getResources().getColor(R.color.nnf_white);
                    return style;
                }
            };
        }
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        // A new grid adapter is built on every bind of the grid row, so movieAdapter always refers
        // to the one bound last, created with the current multiSelect, type and level.
        movieAdapter = new MovieFilterAdapter(R.layout.vertical_item_view, resultList, multiSelect, type, level);
        movieAdapter.bindToRecyclerView(recyclerView);
        // The no-data view is set only when the results are empty at the moment the grid row
        // binds.
        if (resultList == null || resultList.size() == 0) {
            movieAdapter.setEmptyView(R.layout.pptv_no_data);
        }
    }

    public void setListener(FilterItemClickListener listener) {
        this.listener = listener;
    }

    private void setupClassifyView(BaseViewHolder helper) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = m.framework.b.f.a(mContext, 10);
        classifyContainer.setLayoutParams(layoutParams);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // The entity is looked up by the holder's adapter position; it supplies the choice values
        // and is also passed whole to the row adapter.
        classifyAdapter = new ClassifyAdapter(R.layout.horizontal_item_view,
                getData().get(helper.getAdapterPosition()).getValues(),
                getData().get(helper.getAdapterPosition()),
                mContext);
        recyclerView.setAdapter(classifyAdapter);
        // The listener is handed over at bind time, so setListener has to run before the filter
        // rows bind for their choices to be reported.
        classifyAdapter.setListener(listener);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past the data is the grid row; together with getItemCount, that is
        // exactly one position, the last one.
        return position < getData().size() ? filterViewType : categoryViewType;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (getData() != null && getData().size() > 0) {
            // One extra row is added for the grid. With no data the count stays 0, so the grid row
            // is not shown either.
            count = getData().size() + 1;
        }
        return count;
    }

    public void refresh() {
        // The grid adapter is reset only when a classify adapter exists, which is once a filter
        // row has bound.
        if (classifyAdapter != null) {
            classifyAdapter.reset();
            if (movieAdapter != null) {
                movieAdapter.reset();
            }
        }
    }

    /**
     * movieAdapter is set only in setupMovieList, so before the grid row is bound the entries are
     * only kept for it. A null list is ignored, and entries are appended rather than replaced.
     */
    public void appendMovies(List<FilterResultEntity.ListsBean> resultEntityList) {
        if (resultEntityList == null) return;
        resultList.addAll(resultEntityList);
        if (movieAdapter != null) {
            movieAdapter.notifyDataSetChanged();
        }
    }

    public void clearMovies() {
        // Empties the results and tells the current grid adapter to redraw; a later bind of the
        // grid row builds its adapter from the empty list and sets the no-data view.
        resultList.clear();
        if (movieAdapter != null) {
            movieAdapter.notifyDataSetChanged();
        }
    }
}
