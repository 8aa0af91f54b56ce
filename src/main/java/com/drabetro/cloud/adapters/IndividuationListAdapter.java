/*
 * Shows a list of individuation modules and renders each entity with one of four holders, chosen
 * by which of its collections is non-empty: services, news lists, ctmedia platforms or submenus.
 * getContentViewType makes that choice, onCreateContentViewHolder builds the matching view, and
 * onBindContentViewHolder repeats the choice so it can cast the holder and bind it. The service,
 * news and platform holders forward clicks to a single ItemClickListener, tagged with the module
 * type, the row position and the position inside the module. The menu holder forwards no clicks.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.IndividuationListEntity;
import com.drabetro.cloud.ganyun.view.ListMenuView;
import com.drabetro.cloud.views.BaseIndividuationNewsView;
import com.drabetro.cloud.views.FiveIndividuationNewsView;
import com.drabetro.cloud.views.IndividuationPlatformView;
import com.drabetro.cloud.views.IndividuationScrollView;
import com.cytero.librarys.views.refresh.HeaderFooterAdapter;
import com.cytero.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

public class IndividuationListAdapter extends HeaderFooterAdapter<IndividuationListEntity> {

    /**
     * The listener is read when a click happens, not when a row is bound, so a listener set after
     * binding still receives clicks from rows already on screen.
     */
    private ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {

        /**
         * 对列表中的点击事件进行回调
         *
         * @param itemViewType  模块类型 1:service 2:news 3:ctmedia 4:submenus
         * @param view          模块内 点击的按钮、item等对象
         * @param position      列表位置
         * @param subPos        模块内 点击的item位置
         * @param isFollowClick true:点击了关注按钮 false:点击了Item
         */
        void onItemClick(int itemViewType, View view, int position, int subPos,
                         boolean isFollowClick);
    }

    public IndividuationListAdapter(Context context) {
        super(context);
        // context is inherited from HeaderFooterAdapter; the holders below and the views they
        // create all use it.
        this.context = context;
    }

    @Override
    public int getContentViewType(int position) {
        IndividuationListEntity entity = (IndividuationListEntity) getItem(position);
        // A null entity falls back to the base adapter's type instead of one of the four module
        // types.
        if (entity == null) {
            return super.getContentViewType(position);
        }

        // The first non-empty collection wins, in the order service, lists, ctmedia, submenus. For
        // example, an entity with an empty service list, two news lists and some submenus gets
        // type 2, and its submenus are not shown. Null and empty collections are treated alike.
        if (entity.getService() != null && entity.getService().size() > 0) {
            return 1;
        } else if (entity.getLists() != null && entity.getLists().size() > 0) {
            return 2;
        } else if (entity.getCtmedia() != null && entity.getCtmedia().size() > 0) {
            return 3;
        } else if (entity.getSubmenus() != null && entity.getSubmenus().size() > 0) {
            return 4;
        }

        return super.getContentViewType(position);
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {

        // Types 1 to 3 build their view in code from the adapter context. Type 4 inflates a layout
        // against the parent so that its layout params apply.
        switch (viewType) {
            case 1:
                return new ServiceViewHolder(new IndividuationScrollView(context));
            case 2:
                return new NewsViewHolder(new FiveIndividuationNewsView(context));
            case 3:
                return new PlatformViewHolder(new IndividuationPlatformView(context));
            case 4:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .ganyun_list_menu_individuation_view, parent, false);
                return new MenuViewHolder(parent.getContext(), view);
        }

        return null;
    }

    @Override
    public void onBindContentViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        // The type is recomputed from the current data, so the casts below hold only while the
        // entity at this position still has the same kind of content it had when its holder was
        // created.
        switch (getContentViewType(position)) {
            case 1:
                // 个性化服务item
                ((ServiceViewHolder) holder).bind(position);
                break;
            case 2:
                // 个性化资讯item
                ((NewsViewHolder) holder).bind(position);
                break;
            case 3:
                // 个性化平台item
                ((PlatformViewHolder) holder).bind(position);
                break;
            case 4:
                // 个性化菜单item
                ((MenuViewHolder) holder).bind(dataList.get(position));
                break;
        }
    }

    /**
     * 个性化模块-个性化服务item
     */
    class ServiceViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {

        IndividuationScrollView scrollView;

        ServiceViewHolder(IndividuationScrollView itemView) {
            super(itemView);
            scrollView = itemView;
        }

        /**
         * position is captured as final, so a click reports the position the row had at its last
         * bind.
         */
        void bind(final int position) {
            scrollView.setServiceList(dataList.get(position).getService());
            scrollView.setOnIndividuationServiceItemClickListener(new IndividuationScrollView
                    .OnServiceItemClickListener() {
                @Override
                public void onItemClick(View view, int subPosition) {
                    if (listener != null) {
                        // Type 1 with isFollowClick false; subPosition is the index of the tapped
                        // service inside the scroll view.
                        listener.onItemClick(1, view, position, subPosition, false);
                    }
                }
            });
        }
    }

    /**
     * 个性化模块-个性化资讯item
     */
    class NewsViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {

        FiveIndividuationNewsView newsView;

        NewsViewHolder(FiveIndividuationNewsView itemView) {
            super(itemView);
            newsView = itemView;
        }

        void bind(final int position) {
            // The whole entity is handed over, not just its news lists.
            newsView.bindEntity(dataList.get(position));
            newsView.setOnNewsItemClickListener(new BaseIndividuationNewsView.OnNewsItemClickListener() {
                @Override
                public void onItemClick(View view, int subPosition) {
                    if (listener != null) {
                        listener.onItemClick(2, view, position, subPosition, false);
                    }
                }
            });
        }
    }

    /**
     * 个性化模块-个性化平台item
     */
    class PlatformViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {

        IndividuationPlatformView platformView;

        PlatformViewHolder(IndividuationPlatformView itemView) {
            super(itemView);
            platformView = itemView;
        }

        void bind(final int position) {
            platformView.bindEntity(dataList.get(position));
            platformView.setOnIndividuationPlatformFollowClickListener(new
                    IndividuationPlatformView.OnFollowClickListener() {
                @Override
                public void onFollowClick(View view, int subPosition) {
                    if (listener != null) {
                        // Both platform listeners report type 3, so only isFollowClick tells a
                        // follow tap apart from a tap on a news card.
                        listener.onItemClick(3, view, position, subPosition, true);
                    }
                }
            });
            platformView.setOnCardSlideNewsViewItemClickListener(new IndividuationPlatformView
                    .OnNewsItemClickListener() {
                @Override
                public void onItemClick(View view, int subPosition) {
                    if (listener != null) {
                        listener.onItemClick(3, view, position, subPosition, false);
                    }
                }
            });
        }
    }

    /**
     * 个性化模块-个性化菜单ViewHolder
     */
    class MenuViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {

        private ListMenuView menuView;
        private View lineView;
        private TextView nameView;

        MenuViewHolder(Context context, View itemView) {
            super(itemView);
            menuView = (ListMenuView) itemView.findViewById(R.id.list_menu_view);
            lineView = itemView.findViewById(R.id.individuation_news_view_line);
            nameView = (TextView) itemView.findViewById(R.id.individuation_news_view_tv_name);
            // The inner class reaches the adapter's context through the outer instance. The line
            // under the menu title takes the theme colour only once, at creation, and a rebind
            // does not change it.
            lineView.setBackgroundColor(ActivityUtils.getThemeColor(IndividuationListAdapter.this.context));
        }

        /**
         * Only the title and the submenu list are refreshed on each bind.
         */
        void bind(IndividuationListEntity item) {
            nameView.setText(item.getTitle());
            menuView.setMenuList(item.getSubmenus());
        }
    }
}
