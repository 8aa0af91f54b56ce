/*
 * Shows a LoopRecyclerViewPager of news cards with a CardSlideNewsCirclePointsView indicator, both
 * inflated from card_slide_view_pptv, and keeps the whole view hidden until bindData gets a
 * non-empty SlideNewsEntity. bindData hands the list to CardSlideNewsPPTVAdapter and attaches the
 * indicator to the pager. It also turns adapter click positions into list indexes for the
 * OnVisibleItemsListener given to setSingleTouchListener and sizes the container from the
 * screenWidth value. For more than one item it also pads the pager and registers the scroll
 * listener. Auto-play and release calls pass straight on to the pager and adapter.
 */
package com.drabetro.cloud.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drabetro.cloud.adapters.AdapterHost;
import com.drabetro.cloud.adapters.CardSlideNewsPPTVAdapter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.OnVisibleItemsListener;
import com.recyclerviewpager.LoopRecyclerViewPager;
import com.wondertek.cj_yun.R;

import java.util.List;

public class CardSlideNewsPPTVView extends BaseSlideNewsView {
    protected Context context;
    protected LoopRecyclerViewPager viewPager;
    protected LinearLayout container;
    protected CardSlideNewsPPTVAdapter adapter;
    protected CardSlideNewsCirclePointsView pointsView;
    protected OnVisibleItemsListener touchListener;
    protected SlideNewsEntity slideEntity;
    protected float scaleFactor = 0.8f;
    protected boolean autoPlay = true;
    /**
     * Set only through the two-argument constructor; when true, bindData gives the container the
     * movie_background drawable.
     */
    protected boolean movieStyle = false;

    public CardSlideNewsPPTVView(Context context) {
        super(context);
        initView(context);
    }
    public CardSlideNewsPPTVView(Context context, boolean movie_style) {
        super(context);
        this.movieStyle = movie_style;
        initView(context);
    }

    public CardSlideNewsPPTVView(Context context,
                              AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    public CardSlideNewsPPTVView(Context context, AttributeSet attr,
                              int defStyle) {
        super(context, attr, defStyle);
        initView(context);
    }

    /**
     * Every constructor ends here, and the view starts GONE, so nothing shows until bindData
     * accepts a non-empty list.
     */
    protected void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.card_slide_view_pptv, this);
        container = findViewById(R.id.ll_bg_card_slide);
        pointsView = findViewById(R.id.points_card_slide_view);
        viewPager = findViewById(R.id.loop_recycler_viewpager);
        // Must run after the pager lookup above, since initRecyclerView dereferences viewPager.
        initRecyclerView();
        setVisibility(View.GONE);
    }

    protected void initRecyclerView() {
        // Horizontal, not reversed, so adapter position 0 is the leftmost card.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        viewPager.setLayoutManager(layoutManager);
        adapter = new CardSlideNewsPPTVAdapter(context);
        viewPager.setAdapter(adapter);
        viewPager.setHasFixedSize(true);
        viewPager.setLongClickable(true);
    }

    protected RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {}

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            if (viewPager == null) return;
            //线性布局获取第一个item的左边
            //由于我们设置了padding属性，因此还需要减去padding的值
            //如果设置了 margin，则需要减去margin的值
            int childCount = viewPager.getChildCount();
            if (childCount == 0) return;
            int width = viewPager.getChildAt(0).getWidth();
            int padding = (viewPager.getWidth() - width) / 2;
            int widthMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP);
        }

    };

    /**
     * Removing before adding keeps exactly one registration when bindData runs several times on
     * the same view.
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
    @TargetApi(16)
    public void bindData(SlideNewsEntity slideNewsEntity) {
        // A null entity, null list or empty list hides the view, pager and indicator and returns
        // before the adapter or stored entity change.
        if (slideNewsEntity == null || slideNewsEntity.getLists() == null || slideNewsEntity.getLists().size() <= 0) {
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
        // count; the indicator can hide itself again there, overriding the VISIBLE set just above.
        adapter.setData(context, list);
        pointsView.setRecyclerViewPager(viewPager);
        adapter.setOnItemClickListener(new AdapterHost.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (touchListener != null) {
                    // Once the count reaches the pager's loop threshold, adapter positions are
                    // shifted down by one, so position 1 reports item 0 and position 0 becomes -1
                    // and is dropped by the range check; without looping positions pass through
                    // unchanged.
                    if (viewPager.getActualItemCount() >= viewPager.getMinLoopStartCount())
                        position--;
                    if (position >= 0 && position < viewPager.getActualItemCount())
                        touchListener.onItemSelected(position);
                }
            }
        });
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        int screenWidth = m.framework.b.f.a(context);
        layoutParams.width = screenWidth;
        // Height is the screenWidth value divided by 1.54 and truncated; e.g. 1080 gives 701.
        layoutParams.height = (int)(screenWidth / 1.54d);
        container.setLayoutParams(layoutParams);
        if (movieStyle) {
            container.setBackground(getResources().getDrawable(R.drawable.movie_background));
        }
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-1, -2);
        // Below the pager's loop threshold the pager padding is cleared; if the list still has
        // more than one item, the padding set further down replaces this.
        if (list.size() < viewPager.getMinLoopStartCount()) {
            viewPager.setPadding(0, 0, 0, 0);
            layoutParams1.setMargins(0,(int) context.getResources().getDimension(R.dimen.DIMEN_10DP), 0, (int) context.getResources().getDimension(R.dimen.DIMEN_10DP));
        } else {
            layoutParams1.setMargins(0, (int) context.getResources().getDimension(R.dimen.DIMEN_6DP), 0, (int) context.getResources().getDimension(R.dimen.DIMEN_10DP));
        }
        // The top margin is negative, shifting the indicator upward by an eighth of screenWidth,
        // and the right margin is a fifteenth; e.g. 1080 gives -135 top and 72 right.
        layoutParams1.setMargins(0, -(screenWidth / 8), screenWidth / 15, 0);
        pointsView.setLayoutParams(layoutParams1);
        if (list.size() > 1) {
            scaleFactor = 0.80f;
            viewPager.setPadding(getResources().getDimensionPixelOffset(R.dimen.DIMEN_10DP), 0, getResources().getDimensionPixelOffset(R.dimen.DIMEN_10DP), getResources().getDimensionPixelOffset(R.dimen.DIMEN_22DP));// 左 上 右 下
            registerScrollListener();
            // Queued on the view's message queue so the pager call runs after bindData returns,
            // not during it.
            post(new Runnable() {
                @Override
                public void run() {
                    viewPager.j(0, 1);
                }
            });
        }
        // The value passed to the pager is getQtime() times 1000, truncated to long; e.g. 3.5
        // becomes 3500.
        setAutoPlayInterval((long) (slideNewsEntity.getQtime() * 1000));
    }

    @Override
    public void setSingleTouchListener(OnVisibleItemsListener listener) {
        this.touchListener = listener;
    }


    @Override
    public boolean hasData() {
        // Counts adapter items, so it is false before any data has been bound.
        return adapter != null && adapter.getItemCount() > 0;
    }

    /**
     * Each pager call here and in the next two methods is skipped when viewPager is null.
     */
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
        if(adapter!=null){
            adapter.release();
        }
    }

    @Override
    public void setScaleY(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }
}
