/*
 * Shows a horizontal LoopRecyclerViewPager of news cards from card_slide_view with a
 * CardSlideNewsPointsView indicator, hidden until bindData receives a non-empty SlideNewsEntity.
 * bindData feeds CardSlideNewsAdapter, attaches the indicator and maps adapter click positions to
 * list indexes for the OnVisibleItemsListener. For lists longer than one item it pads the pager
 * and registers a scroll listener that, when autoPlay is false, scales each visible card
 * vertically and sets CardView elevation by how far the card sits from the centered slot.
 * Auto-play calls pass straight to the pager.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drabetro.cloud.adapters.AdapterHost;
import com.drabetro.cloud.adapters.CardSlideNewsAdapter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.OnVisibleItemsListener;
import com.recyclerviewpager.LoopRecyclerViewPager;
import com.wondertek.cj_yun.R;

import java.util.List;

public class CardSlideNewsView extends BaseSlideNewsView {
    protected Context context;
    protected LoopRecyclerViewPager viewPager;
    protected CardSlideNewsAdapter adapter;
    protected CardSlideNewsPointsView pointsView;
    protected OnVisibleItemsListener touchListener;
    protected SlideNewsEntity slideEntity;
    /**
     * Scale applied to a card fully off the center slot; bindData resets it to 0.80 for lists
     * longer than one, so setScaleY must come after bindData to take effect.
     */
    protected float scaleFactor = 0.80f;
    /**
     * The card-scaling loop runs only when this is false, and bindData uses it to choose the
     * indicator margins.
     */
    protected boolean autoPlay = true;

    public CardSlideNewsView(Context context) {
        super(context);
        initView(context);
    }

    public CardSlideNewsView(Context context,
                              AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    public CardSlideNewsView(Context context, AttributeSet attr,
                              int defStyle) {
        super(context, attr, defStyle);
        initView(context);
    }

    protected void initView(Context context) {
        this.context = context;
        // The pager must be found before initRecyclerView, which dereferences it; the indicator
        // lookup only needs to precede bindData.
        inflate(context, R.layout.card_slide_view, this);
        viewPager = findViewById(R.id.loop_recycler_viewpager);
        initRecyclerView();
        pointsView = findViewById(R.id.points_card_slide_view);
        setVisibility(View.GONE);
    }

    protected void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewPager.setLayoutManager(layoutManager);
        adapter = new CardSlideNewsAdapter(context);
        viewPager.setAdapter(adapter);
        viewPager.setHasFixedSize(true);
        viewPager.setLongClickable(true);
    }

    /**
     * Added only by registerScrollListener, so single-item lists get no scaling.
     */
    protected RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            if (viewPager == null)
                return;
            //线性布局获取第一个item的左边 
            //由于我们设置了padding属性，因此还需要减去padding的值 
            //如果设置了 margin，则需要减去margin的值
            int childCount = viewPager.getChildCount();
            if (childCount == 0)
                return;
            int width = viewPager.getChildAt(0).getWidth();
            // Left offset a card of the first child's width would have when centered; e.g. a
            // 1080-wide pager with 900-wide cards gives 90.
            int padding = (viewPager.getWidth() - width) / 2;
            int widthMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP);
            if (!autoPlay) {
                for (int j = 0; j < childCount; j++) {
                    //遍历获取每个itemView
                    View v = rv.getChildAt(j);
                    //如果左边距<=padding
                    if (v.getLeft() <= padding) {
                        // Left-side branch: rate grows from 0 at the centered position to 1 once
                        // the card is a full width further left, and stays 1 beyond that.
                        float rate = 0f;
                        //如果左边距>=padding-width
                        if (v.getLeft() >= padding - v.getWidth()) {
                            //计算比率
                            rate = (padding - v.getLeft()) * 1f / v
                                    .getWidth();
                        } else {
                            rate = 1;
                        }
                        // Scale falls from 1 to scaleFactor as rate goes 0 to 1; e.g. left -360
                        // with the numbers above gives rate 450/900 = 0.5 and scale 0.9.
                        float scale = 1 - (1 - scaleFactor) * rate;
                        //设置Y方向的缩小
                        v.setScaleY(scale);
                        if (viewPager.getActualItemCount() > 1) {
                            // Elevation is widthMargin at the center and falls to 0 a full width
                            // away; a single item keeps its elevation untouched.
                            setCardElevation(v, widthMargin * (1 - rate));
                        }
                    } else {
                        //如果左边距>padding
                        float rate = 0f;
                        //计算比率
                        if (v.getLeft() <= rv.getWidth() - padding) {
                            // Right-side branch: rate is how far the card's left edge has come in
                            // from the mirror position rv width minus padding; e.g. left 540 gives
                            // (990 - 540) / 900 = 0.5, scale 0.9 and elevation widthMargin * 0.5,
                            // and a card starting past 990 keeps rate 0 and scale scaleFactor.
                            rate = (rv.getWidth() - padding - v.getLeft()) * 1f
                                    / v.getWidth();
                        }
                        // Both branches give 1 at left equal to padding, so scale does not jump as
                        // a card crosses the center.
                        float scale = scaleFactor + (1 - scaleFactor) * rate;
                        //设置Y方向的缩小
                        v.setScaleY(scale);
                        if (viewPager.getActualItemCount() > 1) {
                            setCardElevation(v, widthMargin * rate);
                        }
                    }
                }
            }
        }
    };

    /**
     * Only CardView children are affected; the maximum elevation is set equal to the current one
     * on each call.
     */
    private void setCardElevation(View v, float elevation) {
        if (v instanceof CardView) {
            CardView cardView = (CardView) v;
            cardView.setCardElevation(elevation);
            cardView.setMaxCardElevation(elevation);
        }
    }

    /**
     * Removing before adding keeps exactly one registration when bindData runs more than once.
     */
    protected void registerScrollListener() {
        viewPager.removeOnScrollListener(scrollListener);
        viewPager.addOnScrollListener(scrollListener);
    }

    @Override
    public SlideNewsEntity getSlideEntity() {
        return slideEntity;
    }

    @Override
    public void bindData(SlideNewsEntity slideNewsEntity) {
        // A null entity, null or empty list hides everything and returns without touching the
        // stored entity or adapter.
        if (slideNewsEntity == null
                || slideNewsEntity.getLists() == null || slideNewsEntity.getLists().size() <= 0) {
            setVisibility(GONE);
            viewPager.setVisibility(GONE);
            pointsView.setVisibility(GONE);
            return;
        }

        this.slideEntity = slideNewsEntity;
        List<NewItem> list = slideNewsEntity.getLists();
        setVisibility(VISIBLE);//GONE INVISIBLE VISIBLE
        viewPager.setVisibility(VISIBLE);
        pointsView.setVisibility(VISIBLE);
        // Data must reach the adapter before setRecyclerViewPager reads the pager's actual item
        // count; the indicator hides itself again there for fewer than two pages.
        adapter.setData(context, list);
        pointsView.setRecyclerViewPager(viewPager);
        adapter.setOnItemClickListener(new AdapterHost.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (touchListener != null) {
                    // When the count reaches the pager's loop threshold, positions shift down by
                    // one, so position 1 reports item 0 and position 0 becomes -1 and is dropped
                    // by the range check.
                    if (viewPager.getActualItemCount() >= viewPager.getMinLoopStartCount())
                        position--;
                    if (position >= 0 && position < viewPager.getActualItemCount())
                        touchListener.onItemSelected(position);
                }
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                -1, -2);
        // Below the pager's loop threshold the pager padding is cleared; a multi-item list gets it
        // back further down.
        if (list.size() < viewPager.getMinLoopStartCount()) {
            viewPager.setPadding(0, 0, 0, 0);
            layoutParams.setMargins(0, (int) context.getResources().getDimension(R.dimen.DIMEN_10DP), 0, (int) context.getResources().getDimension(R.dimen.DIMEN_10DP));
        } else {
            layoutParams.setMargins(0, (int) context.getResources().getDimension(R.dimen.DIMEN_6DP), 0, (int) context.getResources().getDimension(R.dimen.DIMEN_10DP));
        }
        // With autoPlay these margins replace the ones chosen above: a negative top margin of an
        // eighteenth of screenWidth and a right margin of a fifteenth; e.g. 1080 gives -60 and 72.
        if (autoPlay) {
            int screenWidth = m.framework.b.f.a(context);
            layoutParams.setMargins(0, -(screenWidth / 18), screenWidth / 15, 0);
        }
        pointsView.setLayoutParams(layoutParams);
        if (list.size() > 1) {
            scaleFactor = 0.80f;
            // Side padding lets neighbouring cards show at the edges, and the centered-slot math
            // in the scroll listener is based on that gap.
            viewPager.setPadding(getResources().getDimensionPixelOffset(R.dimen.DIMEN_18DP), 0, getResources().getDimensionPixelOffset(R.dimen.DIMEN_18DP), 0);
            registerScrollListener();
            // Queued on the view's message queue so the pager call runs after bindData returns.
            post(new Runnable() {
                @Override
                public void run() {
                    viewPager.j(0, 1);
                }
            });
        }
        // The value passed to the pager is getQtime() times 1000, truncated; e.g. 3.5 becomes
        // 3500.
        setAutoPlayInterval((long) (slideNewsEntity.getQtime() * 1000));
    }

    @Override
    public void setSingleTouchListener(OnVisibleItemsListener listener) {
        this.touchListener = listener;
    }


    @Override
    public boolean hasData() {
        // Counts adapter items, so it is false until a non-empty list has been bound.
        return adapter != null && adapter.getItemCount() > 0;
    }

    public void setAutoPlayInterval(long interval) {
        if(viewPager != null){
            viewPager.b(interval);
        }
    }

    @Override
    public void pauseAutoPlay() {
        if(viewPager != null){
            viewPager.z();
        }
    }

    @Override
    public void resumeAutoPlay() {
        if(viewPager != null){
            viewPager.A();
        }
    }

    @Override
    public void releaseAdapter() {

    }

    @Override
    public void setScaleY(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }
}
