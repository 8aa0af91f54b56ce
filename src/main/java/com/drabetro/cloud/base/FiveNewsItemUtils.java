/*
 * Turns news items into rows of a RecyclerViewWithHeaderFooter feed: getNewsItemStyle picks a view
 * type from an item's appid, video type, child list and thumb ratio, getViewHolder inflates the
 * layout and holder for that type, and bindItem recomputes the type from the item and casts the
 * holder back before filling it. The viewType handed to getViewHolder must therefore equal
 * getNewsItemStyle of the item later bound to that holder, or the cast in bindItem throws
 * ClassCastException. The three picture holders switch between a regular footer and a
 * public-platform header and footer, while the other holders build child views on every bind.
 * Horizontal scrollers of special-list rows go into the shared weak set, which the listener
 * installed by setRecyclerView reads to pan them as the list scrolls vertically.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.ganyun.helper.AppTagHelper;
import com.drabetro.cloud.ganyun.view.SpecialListNewsItemView;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.views.NewPublicPlatformItemTopView;
import com.drabetro.cloud.officialaccount.views.NewPublicPlatformTopView;
import com.drabetro.cloud.officialaccount.views.PublicPlatformItemBottomView;
import com.drabetro.cloud.views.AutoHorizontalScrollView;
import com.drabetro.cloud.views.FiveNewsItemBottomView;
import com.drabetro.cloud.views.FiveNewsItemCenterView;
import com.drabetro.cloud.views.FiveNewsItemTopView;
import com.drabetro.cloud.views.NewsItemReadedMarkView;
import com.drabetro.cloud.views.PlatformNewsViewHolder;
import com.cytero.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.nortato.base.image.ImageLoadHelper;
import com.wondertek.cj_yun.R;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class FiveNewsItemUtils {
    /**
     * View-type ids shared by getNewsItemStyle, getViewHolder and bindItem; all three switches
     * must stay in step when one is added or changed.
     */
    public final static int GALLERY = 0;
    public final static int RIGHT_PIC = 1;
    public final static int BIG_PIC = 2;
    public final static int PLATFORM_ATTENTION = 4;
    public final static int PLATFORMS_ATTENTION = 5;
    public final static int VR_VIDEO = 6;
    public final static int SPECIAL_NEWS_LIST = 1001;
    /**
     * Static, so shared across every list in the process. SpecialListNewsViewHolder.bindData adds
     * to it, once per scroller and weakly, so rows of closed screens are let go; the listener from
     * setRecyclerView moves the entries that are rows of its own list.
     */
    private static Set<AutoHorizontalScrollView> specialLists = Collections.newSetFromMap(new WeakHashMap<AutoHorizontalScrollView, Boolean>());

    /**
     * The checks run in a fixed order and the first match wins. An item with appid 309 is a
     * platform row even if it also carries a newslist, and only items that match none of the appid
     * rules fall through to the newslist test and then to the thumb ratio.
     */
    public static int getNewsItemStyle(NewItem newItem) {
        if (newItem.getAppid() == 309) {
            return PLATFORM_ATTENTION;
        }
        if (newItem.getAppid() == 308100) {
            return PLATFORMS_ATTENTION;
        }
        // Both conditions are needed: an appid 4 item with any other video_type skips this rule
        // and is styled by its newslist or thumb ratio.
        if (newItem.getAppid() == 4 && newItem.getVideo_type() == 3) {
            return VR_VIDEO;
        }
        // A non-null but empty newslist does not count, so such an item falls through to the
        // thumb-ratio styles.
        if (newItem.getNewslist() != null && newItem.getNewslist().size() > 0) {
            return SPECIAL_NEWS_LIST;
        }
        return getDefaultItemStyle(newItem);
    }

    /**
     * thumb_ratio is compared against the view-type constants themselves: 0 gives GALLERY, 2 gives
     * BIG_PIC, and every other value, 1 or otherwise, gives RIGHT_PIC.
     */
    private static int getDefaultItemStyle(NewItem newItem) {
        switch (newItem.getThumb_ratio()) {
            case GALLERY:
                return GALLERY;
            case BIG_PIC:
                return BIG_PIC;
            default:
                return RIGHT_PIC;
        }
    }

    /**
     * Each branch inflates with attachToRoot false so the RecyclerView can attach the row itself;
     * the holder finds its child views once in its constructor and reuses them on every later
     * bind.
     */
    public static RecyclerViewWithHeaderFooter.BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case GALLERY: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item_sytle_gallery_pic, parent, false);
                return new GalleryViewHolder(itemView);
            }
            case RIGHT_PIC: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item_sytle_right_pic, parent, false);
                return new RightPicViewHolder(itemView);
            }
            case BIG_PIC: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item_sytle_big_pic, parent, false);
                return new BigPicViewHolder(itemView);
            }
            case PLATFORM_ATTENTION: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_list_paltform, parent, false);
                return new PlatformNewsViewHolder(parent.getContext(), itemView);
            }
            case PLATFORMS_ATTENTION: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item_card_platform, parent, false);
                return new CardPlatformViewHolder(parent.getContext(), itemView);
            }
            case VR_VIDEO: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item_sytle_vr_video, parent, false);
                return new VrVideoViewHolder(parent.getContext(), itemView);
            }
            case SPECIAL_NEWS_LIST: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item_special_list_news, parent, false);
                return new SpecialListNewsViewHolder(parent.getContext(), itemView);
            }
            // An unknown viewType falls back to the right-picture layout, matching the fallback in
            // getDefaultItemStyle.
            default: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item_sytle_right_pic, parent, false);
                return new RightPicViewHolder(itemView);
            }
        }
    }

    /**
     * The style is taken from newItem again rather than from holder's view type, so the item must
     * be the same one whose style chose the holder. Only BIG_PIC uses list, and only VR_VIDEO uses
     * position and nightMode.
     */
    public static void bindItem(RecyclerViewWithHeaderFooter recyclerView, RecyclerViewWithHeaderFooter.BaseViewHolder holder, NewItem newItem, List<NewItem> list, int position, boolean nightMode) {
        switch (getNewsItemStyle(newItem)) {
            case GALLERY:
                ((GalleryViewHolder)holder).bindData(recyclerView, newItem);
                break;
            case RIGHT_PIC:
                ((RightPicViewHolder)holder).bindData(recyclerView, newItem);
                break;
            case BIG_PIC:
                ((BigPicViewHolder)holder).bindData(recyclerView, newItem, list);
                break;
            case PLATFORM_ATTENTION:
                ((PlatformNewsViewHolder)holder).bindData(newItem);
                break;
            case PLATFORMS_ATTENTION:
                ((CardPlatformViewHolder)holder).bindData(newItem);
                break;
            // position is passed through so the VR holder can alternate its padding between odd
            // and even rows.
            case VR_VIDEO:
                ((VrVideoViewHolder)holder).bindData(position, newItem, nightMode);
                break;
            case SPECIAL_NEWS_LIST:
                ((SpecialListNewsViewHolder)holder).bindData(newItem);
                break;
            default:
                ((RightPicViewHolder)holder).bindData(recyclerView, newItem);
                break;
        }
    }

    /**
     * Converts dp to pixels from the screen's densityDpi. For non-negative input the +0.5 before
     * the int cast rounds to the nearest pixel: at 420 dpi the density is 420/160 = 2.625, so 4 dp
     * gives 10.5 + 0.5 = 11 px and 15 dp gives 39.375 + 0.5 = 39.875, which truncates to 39 px.
     */
    public static int dp2px(float dipValue, Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        return (int)(dipValue * density + 0.5f);
    }

    /**
     * Row with three picture slots. Each slot view is given the same item and this holder, and the
     * slots decide their own content from the item.
     */
    public static class GalleryViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private FiveNewsItemTopView topView;
        private FiveNewsItemCenterView gallery1;
        private FiveNewsItemCenterView gallery2;
        private FiveNewsItemCenterView gallery3;
        protected FiveNewsItemBottomView bottomView;
        private final NewsItemReadedMarkView markView;

        private NewPublicPlatformItemTopView public_platform_top;
        private PublicPlatformItemBottomView platform_news_item_bottom;
        private View line1, line2;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            topView = (FiveNewsItemTopView)itemView.findViewById(R.id.news_item_top);
            gallery1 = (FiveNewsItemCenterView)itemView.findViewById(R.id.news_item_gallery1);
            gallery2 = (FiveNewsItemCenterView)itemView.findViewById(R.id.news_item_gallery2);
            gallery3 = (FiveNewsItemCenterView)itemView.findViewById(R.id.news_item_gallery3);
            bottomView = (FiveNewsItemBottomView)itemView.findViewById(R.id.news_item_bottom);
            markView = itemView.findViewById(R.id.news_item_mark);

            public_platform_top = itemView.findViewById(R.id.public_platform_top);
            platform_news_item_bottom = itemView.findViewById(R.id.platform_news_item_bottom);
            // line1 is resolved through com.zt.player.R while line2 comes from this app's R, so
            // both ids must exist in the inflated layout or the fields are null and binding fails.
            line1 = itemView.findViewById(com.zt.player.R.id.line1);
            line2 = itemView.findViewById(R.id.line2);
        }

        /**
         * The top view, the three slots and the read mark are bound for every item. Which footer
         * and divider appear depends on the appid test below.
         */
        public void bindData(RecyclerViewWithHeaderFooter recyclerView, NewItem newItem) {
            topView.bindData(newItem);
            gallery1.bindData(recyclerView, newItem, this);
            gallery2.bindData(recyclerView, newItem, this);
            gallery3.bindData(recyclerView, newItem, this);
            markView.bindData(newItem);


            // Rows with appid 308 show the platform header and footer in place of the normal
            // bottom view and use line2 as the divider. Both branches set the visibility of every
            // one of these views because holders are recycled, and a row last bound to a 308 item
            // would otherwise keep the platform views when reused for another item.
            if(newItem.getAppid() == 308){
                bottomView.setVisibility(View.GONE);
                public_platform_top.setVisibility(View.VISIBLE);
                platform_news_item_bottom.setVisibility(View.VISIBLE);
                public_platform_top.bindData(newItem);
                platform_news_item_bottom.bindData(newItem);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }else{
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
                public_platform_top.setVisibility(View.GONE);
                platform_news_item_bottom.setVisibility(View.GONE);
                bottomView.bindItem(recyclerView, newItem, this);
            }

        }

    }


    /**
     * Row with a single picture to the right of the text; its footer position is recomputed on
     * each bind from whether the item has a thumbnail.
     */
    public static class RightPicViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private FiveNewsItemTopView topView;
        private FiveNewsItemCenterView rightPicView;
        protected FiveNewsItemBottomView bottomView;
        private final NewsItemReadedMarkView markView;

        private NewPublicPlatformItemTopView public_platform_top;
        private PublicPlatformItemBottomView platform_news_item_bottom;
        private View line1, line2;

        public RightPicViewHolder(View itemView) {
            super(itemView);
            topView = (FiveNewsItemTopView)itemView.findViewById(R.id.news_item_top);
            rightPicView = (FiveNewsItemCenterView)itemView.findViewById(R.id.news_item_right_pic);
            bottomView = (FiveNewsItemBottomView)itemView.findViewById(R.id.news_item_bottom);
            markView = itemView.findViewById(R.id.news_item_mark);

            public_platform_top = itemView.findViewById(R.id.public_platform_top);
            platform_news_item_bottom = itemView.findViewById(R.id.platform_news_item_bottom);
            line1 = itemView.findViewById(com.zt.player.R.id.line1);
            line2 = itemView.findViewById(R.id.line2);
        }

        /**
         * Apart from the footer placement below, the 308 and non-308 branches match
         * GalleryViewHolder.
         */
        public void bindData(RecyclerViewWithHeaderFooter recyclerView, NewItem newItem) {
            topView.bindData(newItem);
            rightPicView.bindData(recyclerView, newItem, this);
            bottomView.bindItem(recyclerView, newItem, this);
            markView.bindData(newItem);

            if(newItem.getAppid() == 308){
                bottomView.setVisibility(View.GONE);
                public_platform_top.setVisibility(View.VISIBLE);
                platform_news_item_bottom.setVisibility(View.VISIBLE);
                public_platform_top.bindData(newItem);
                platform_news_item_bottom.bindData(newItem);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }else{
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
                public_platform_top.setVisibility(View.GONE);
                platform_news_item_bottom.setVisibility(View.GONE);
                bottomView.bindItem(recyclerView, newItem, this);
                // 当前item没有图片的时候，动态设置容器的margintop
                RelativeLayout.LayoutParams topViewLayout = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
                // Without a thumbnail the footer is placed below the top view with the DIMEN_25DP
                // top margin. With one, the BELOW rule is cleared, since an anchor of 0 removes a
                // RelativeLayout rule, and the footer sits left of the picture, aligned to its
                // bottom edge.
                if (TextUtils.isEmpty(newItem.getThumb())) {
                    topViewLayout.topMargin = bottomView.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_25DP);
                    topViewLayout.addRule(RelativeLayout.BELOW, R.id.news_item_top);
                } else {
                    topViewLayout.addRule(RelativeLayout.BELOW, 0);
                    topViewLayout.addRule(RelativeLayout.LEFT_OF, R.id.news_item_right_pic);
                    topViewLayout.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.news_item_right_pic);
                }
                // The params object was changed in place. Setting it back requests a new layout so
                // the new rules and margin take effect on a recycled row.
                bottomView.setLayoutParams(topViewLayout);
            }
        }

    }
    
    /**
     * Row with one large picture. bindItem calls the three-argument bindData, which also hands the
     * surrounding item list to the picture view.
     */
    public static class BigPicViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private FiveNewsItemTopView topView;
        private FiveNewsItemCenterView bigPicView;
        protected FiveNewsItemBottomView bottomView;
        private final NewsItemReadedMarkView markView;

        private NewPublicPlatformItemTopView public_platform_top;
        private PublicPlatformItemBottomView platform_news_item_bottom;
        private View line1, line2;

        public BigPicViewHolder(View itemView) {
            super(itemView);
            topView = (FiveNewsItemTopView)itemView.findViewById(R.id.news_item_top);
            bigPicView = (FiveNewsItemCenterView)itemView.findViewById(R.id.news_item_big_pic);
            bottomView = (FiveNewsItemBottomView)itemView.findViewById(R.id.news_item_bottom);
            markView = itemView.findViewById(R.id.news_item_mark);

            public_platform_top = itemView.findViewById(R.id.public_platform_top);
            platform_news_item_bottom = itemView.findViewById(R.id.platform_news_item_bottom);
            line1 = itemView.findViewById(com.zt.player.R.id.line1);
            line2 = itemView.findViewById(R.id.line2);
        }
        /**
         * Same as the overload below except that the picture view is bound with bindData instead
         * of bindDataWithList.
         */
        public void bindData(RecyclerViewWithHeaderFooter recyclerView, NewItem newItem) {
            topView.bindData(newItem);
            bigPicView.bindData(recyclerView, newItem,this);
            markView.bindData(newItem);

            if(newItem.getAppid() == 308){
                bottomView.setVisibility(View.GONE);
                public_platform_top.setVisibility(View.VISIBLE);
                platform_news_item_bottom.setVisibility(View.VISIBLE);
                public_platform_top.bindData(newItem);
                platform_news_item_bottom.bindData(newItem);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }else{
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
                public_platform_top.setVisibility(View.GONE);
                platform_news_item_bottom.setVisibility(View.GONE);
                bottomView.bindItem(recyclerView, newItem, this);
            }
        }
        public void bindData(RecyclerViewWithHeaderFooter recyclerView, NewItem newItem, List<NewItem> list) {
            topView.bindData(newItem);
            // Only this step differs from the two-argument overload: the picture view also gets
            // the list that bindItem received.
            bigPicView.bindDataWithList(recyclerView, newItem,this,list);
            markView.bindData(newItem);
            if(newItem.getAppid() == 308){
                bottomView.setVisibility(View.GONE);
                public_platform_top.setVisibility(View.VISIBLE);
                platform_news_item_bottom.setVisibility(View.VISIBLE);
                public_platform_top.bindData(newItem);
                platform_news_item_bottom.bindData(newItem);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }else{
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
                public_platform_top.setVisibility(View.GONE);
                platform_news_item_bottom.setVisibility(View.GONE);
                bottomView.bindItem(recyclerView, newItem, this);
            }
        }

    }

    /**
     * Row for an item with a non-empty newslist: it shows a header in one of two forms and a
     * horizontally scrolling strip of child items followed by a "see more" tile.
     */
    public static class SpecialListNewsViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private FiveNewsItemTopView topView;
        private LinearLayout listNewsView;
        private TextView moreLayout;
        private View topViewOne;
        private View topViewTwo;
        private View topViewTwoLine;
        private TextView topViewTwoTextView;
        private TextView tagView;
        private Context context;
        private AutoHorizontalScrollView itemListView;

        /**
         * The context argument is kept in a field, but bindData uses itemView's context through a
         * local variable of the same name.
         */
        public SpecialListNewsViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            listNewsView = itemView.findViewById(R.id.list_news_view);
            moreLayout = itemView.findViewById(R.id.more_layout);
            topViewOne = itemView.findViewById(R.id.top_view_one);
            tagView = itemView.findViewById(R.id.news_item_tag);
            topView = (FiveNewsItemTopView)itemView.findViewById(R.id.top_view);
            topViewTwo = itemView.findViewById(R.id.top_view_two);
            topViewTwoTextView = itemView.findViewById(R.id.top_view_two_text);
            topViewTwoLine = itemView.findViewById(R.id.top_view_two_line);
            itemListView = itemView.findViewById(R.id.auto_scrollView);
        }

        /**
         * Adds this row's scroller to specialLists on every bind, but the backing map makes it a
         * set, so a holder that is bound again stays in it only once. The strip is cleared first,
         * so children never pile up across binds.
         */
        private void bindData(NewItem newItem) {
            specialLists.add(itemListView);
            Context context = itemView.getContext();
            listNewsView.removeAllViews();
            List<NewItem> list = newItem.getNewslist();
            if (list != null && list.size() > 0) {
                for (NewItem item : list) {
                    // Writes the parent's root menu id into each child item, so the children in
                    // the newslist are changed in place.
                    item.setRootMenuId(newItem.getRootMenuId());
                    // This local itemView shadows the holder's itemView field until the end of the
                    // loop; the context used here was read from the holder's view before the loop.
                    SpecialListNewsItemView itemView = new SpecialListNewsItemView(context);
                    itemView.bindData(item);
                    listNewsView.addView(itemView);
                }
                // The "see more" tile is added only after a non-empty list. With no children the
                // strip stays empty and has no tile.
                listNewsView.addView(getDefaultMoreView(context, newItem));
            }
            // A positive listid shows the second header form, the title text with a line in the
            // theme color. Zero or negative shows the first form, built by the shared top view.
            boolean isTopView = newItem.getListid() > 0;
            if (isTopView) {
                topViewTwo.setVisibility(View.VISIBLE);
                topViewOne.setVisibility(View.GONE);
            } else {
                topViewOne.setVisibility(View.VISIBLE);
                topViewTwo.setVisibility(View.GONE);
            }
            // The tag's text color and the color passed to its background drawable both come from
            // the current theme color, read again on every bind.
            int colorId = ActivityUtils.getThemeColor(context);
            tagView.setTextColor(colorId);
            int cornerRadius = context.getResources().getDimensionPixelOffset(R.dimen.DIMEN_2DP);
            int length = context.getResources().getDimensionPixelOffset(R.dimen.DIMEN_D5P);
            tagView.setBackgroundDrawable(ShapeUtils.createRectangleGradientDrawableWithBorder(cornerRadius, colorId, 0, length));
            String tagName = AppTagHelper.getTagName(context, newItem.getAppid());
            tagView.setText(tagName);
            // AppTagHelper gives the tag text for the item's appid. The tag is hidden when that
            // text is null or empty, so rows without a tag leave no empty chip.
            tagView.setVisibility(TextUtils.isEmpty(tagName) ? View.GONE : View.VISIBLE);

            topView.bindData(newItem);
            topViewTwoLine.setBackgroundColor(ActivityUtils.getThemeColor(context));
            topViewTwoTextView.setText(newItem.getTitle());
            moreLayout.setText(context.getResources().getString(R.string.more));
            // A new listener is set on every bind so a click always uses the item last bound to
            // this holder. newItem and the local context are captured by the anonymous class.
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startNewsDetailActivity(context, newItem);
                    // After starting the detail screen, the strip is moved 50 px to the right of
                    // its current scroll offset.
                    itemListView.scrollTo(itemListView.getScrollX() + 50, itemListView.getScrollY());
                }
            });
        }

        /**
         * Builds the last tile of the strip: a centered gray text view sized from the DIMEN_32DP
         * width and DIMEN_113DP height, with an 11 dip text size.
         */
        private View getDefaultMoreView(Context context, final NewItem newItem) {
            TextView textView = new TextView(context);
            int width = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_32DP);
            int height = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_113DP);
            int margin = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            // Only a left margin is set, taken from DIMEN_4DP, which puts a gap between the tile
            // and the last child view.
            params.setMargins(margin, 0, 0, 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
            textView.setTextColor(context.getResources().getColor(com.zt.player.R.color.color_999999));
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.shape_corners_2_e5e9ed);
            textView.setLayoutParams(params);
            textView.setText(R.string.see_more);
            // Clicking the tile opens the parent item's detail screen, the same target as the more
            // button in the header.
            textView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startNewsDetailActivity(context, newItem);
                }
            });
            return textView;
        }
    }

    /**
     * Row that lists the item's recommended platforms as a vertical stack of views.
     */
    public static class CardPlatformViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private Context context;
        private LinearLayout ll_card_platform;
        public CardPlatformViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            ll_card_platform = itemView.findViewById(R.id.ll_card_platform);
        }
        
        /**
         * The container is emptied and one NewPublicPlatformTopView is made for each entry on
         * every bind, so recycled rows never keep views from the previous item. A null or empty
         * recommend list leaves the row empty.
         */
        private void bindData(NewItem newItem) {
            ll_card_platform.removeAllViews();
            List<PlatformDetailEntity> list = newItem.getRecommend();
            if (list != null && list.size() > 0) {
                for (PlatformDetailEntity entity : list) {
                    NewPublicPlatformTopView getstyle_platform = new NewPublicPlatformTopView(context);
                    // Each platform view is bound with its entity and an empty string as the
                    // second argument.
                    getstyle_platform.bindData(entity,"");
                    ll_card_platform.addView(getstyle_platform);
                }
            }
        }

    }

    /**
     * Row for a VR video item, showing its thumbnail and title.
     */
    public static class VrVideoViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private LinearLayout linearLayout;
        private ImageView ivPic;
        private TextView title;
        private Context context;
        public VrVideoViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            ivPic = itemView.findViewById(R.id.iv_vr);
            title = itemView.findViewById(com.zt.player.R.id.title);
            linearLayout = itemView.findViewById(R.id.ll_content);
        }
        private void bindData(int position, NewItem newItem, boolean nightMode) {
            // The thumbnail URL is handed to ImageLoadHelper with the options from
            // createOptions(1).
            ImageLoadHelper.loadImage(context, newItem.getThumb(), ivPic, ImageLoadHelper.createOptions(1));
            title.setText(newItem.getTitle());
            // Mirrors the padding by position: odd positions get 4 dp on the left and 15 dp on the
            // right, and even ones the reverse, all with 10 dp on top. Two neighbouring rows thus
            // have 4 + 4 = 8 dp between them and 15 dp on their outer edges.
            if(position % 2 == 1){
                linearLayout.setPadding(dp2px(4, context),dp2px(10 ,context),dp2px(15, context),0);
            }else{
                linearLayout.setPadding(dp2px(15, context),dp2px(10, context),dp2px(4, context),0);
            }
            // The title color is picked from two color resources by the nightMode flag and is set
            // on every bind, so a recycled row never keeps the other mode's color.
            if(nightMode) {
                title.setTextColor(ContextCompat.getColor(context,R.color.color_000000));
            }else{
                title.setTextColor(ContextCompat.getColor(context,R.color.color_dedede));
            }
        }
    }

    /**
     * Adds a new scroll listener on each call, so calling it twice for the same RecyclerView would
     * move the strips twice as far per scroll.
     */
    public static void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // move every special list of this list horizontally by half of the vertical scroll
                for (AutoHorizontalScrollView specialList : specialLists) {
                    if (recyclerView.findContainingItemView(specialList) != null) {
                        // The offset is truncated to an int on every event. From scrollX 100, dy
                        // 15 gives 107.5 and so 107, and dy -15 gives 92.5 and so 92. A dy of 1
                        // gives 100.5, which truncates back to 100, so one-pixel scroll events
                        // leave the strip where it is.
                        specialList.scrollTo((int)(specialList.getScrollX() + dy * 0.5), specialList.getScrollY());
                    }
                }
            }
        });
    }


}
