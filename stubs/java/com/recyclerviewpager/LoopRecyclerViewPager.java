// Stand-in for RecyclerViewPager's LoopRecyclerViewPager: a RecyclerView that pages one item at a time and, from two items on, loops (the last item before the first, the first after the last) and can turn the pages by itself. Keeps the obfuscated names the app calls.
package com.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps the given adapter in a LoopAdapter that, from two items on, adds a copy of the last item
 * before the first and a copy of the first item after the last, so 3 items give 5 rows showing
 * items 2, 0, 1, 2, 0. A PagerSnapHelper snaps one page at a time; when scrolling goes idle on row
 * 0 or row 4, it jumps without animation to row 3 or row 1, and the listener hears the data
 * position only when it changes. Auto-turning posts nextPage every interval ms while attached and
 * not paused by z(). Any change to the wrapped adapter resets the position to -1 and refreshes the
 * whole wrapper.
 */
public class LoopRecyclerViewPager extends RecyclerView {

    /** Told each time another page is shown, with data (not adapter) positions; the first is -1. */
    public interface b {
        void a(int oldPosition, int newPosition);
    }

    private static final int MIN_LOOP_START_COUNT = 2;

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private Adapter actualAdapter;
    private b pageChangedListener;
    private int currentPosition = -1;
    private long loopInterval;
    private boolean loopPaused;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (getActualItemCount() >= MIN_LOOP_START_COUNT && getScrollState() == SCROLL_STATE_IDLE) {
                int adapterPosition = currentAdapterPosition();
                if (adapterPosition != NO_POSITION) {
                    smoothScrollToPosition(adapterPosition + 1);
                }
            }
            scheduleNextPage();
        }
    };

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            currentPosition = -1;
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    public LoopRecyclerViewPager(Context context) {
        this(context, null);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    onPageSettled();
                }
            }
        });
    }

    /** Shows the adapter's items in a loop once it holds getMinLoopStartCount() or more. */
    @Override
    public void setAdapter(Adapter adapter) {
        if (actualAdapter != null) {
            actualAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        actualAdapter = adapter;
        currentPosition = -1;
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        adapter.registerAdapterDataObserver(dataObserver);
        super.setAdapter(new LoopAdapter());
    }

    public int getActualItemCount() {
        return actualAdapter == null ? 0 : actualAdapter.getItemCount();
    }

    public int getMinLoopStartCount() {
        return MIN_LOOP_START_COUNT;
    }

    public void setOnPageChangedListener(b listener) {
        this.pageChangedListener = listener;
    }

    /** Shows data item position, its start offset px inside the padding. */
    public void j(int position, int offset) {
        if (position < 0 || position >= getActualItemCount()) {
            return;
        }
        int adapterPosition = isLooping() ? position + 1 : position;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(adapterPosition, offset);
        } else {
            scrollToPosition(adapterPosition);
        }
        setCurrentPosition(position);
    }

    /** Turns to the next page every interval ms; 0 or less stops it. */
    public void b(long interval) {
        loopInterval = interval;
        loopPaused = false;
        scheduleNextPage();
    }

    /** Pauses the page turning. */
    public void z() {
        loopPaused = true;
        removeCallbacks(nextPage);
    }

    /** Resumes the page turning. */
    public void A() {
        loopPaused = false;
        scheduleNextPage();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNextPage();
    }

    private void scheduleNextPage() {
        removeCallbacks(nextPage);
        if (loopInterval > 0 && !loopPaused) {
            postDelayed(nextPage, loopInterval);
        }
    }

    private boolean isLooping() {
        return getActualItemCount() >= MIN_LOOP_START_COUNT;
    }

    private int currentAdapterPosition() {
        View view = getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
        return view == null ? NO_POSITION : getChildAdapterPosition(view);
    }

    /** After a scroll, jumps from a looped copy to its real item and reports the page. */
    private void onPageSettled() {
        int adapterPosition = currentAdapterPosition();
        if (adapterPosition == NO_POSITION) {
            return;
        }
        int count = getActualItemCount();
        int position = adapterPosition;
        if (isLooping()) {
            position = (adapterPosition - 1 + count) % count;
            if (adapterPosition == 0 || adapterPosition == count + 1) {
                scrollToPosition(position + 1);
            }
        }
        setCurrentPosition(position);
    }

    private void setCurrentPosition(int position) {
        if (position == currentPosition) {
            return;
        }
        int old = currentPosition;
        currentPosition = position;
        if (pageChangedListener != null) {
            pageChangedListener.a(old, position);
        }
    }

    /** The actual adapter's items, with the last one copied before the first and the first after the last. */
    private class LoopAdapter extends Adapter<ViewHolder> {

        private int actualPosition(int position) {
            int count = getActualItemCount();
            return isLooping() ? (position - 1 + count) % count : position;
        }

        @Override
        public int getItemCount() {
            int count = getActualItemCount();
            return isLooping() ? count + 2 : count;
        }

        @Override
        public int getItemViewType(int position) {
            return actualAdapter.getItemViewType(actualPosition(position));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return actualAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            actualAdapter.onBindViewHolder(holder, actualPosition(position));
        }
    }
}
