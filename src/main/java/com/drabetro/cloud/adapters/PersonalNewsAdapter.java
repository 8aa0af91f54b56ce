/*
 * Renders a personal feed whose items are news, section dividers, service strips or submenu
 * strips, told apart by which fields of each PersonalNewItem are set. getContentViewType maps an
 * item to 301, 302, 303 or a news style from FiveNewsItemUtils. onCreateContentViewHolder and
 * onBindContentViewHolder build and fill the matching holder, handing news styles to
 * FiveNewsItemUtils. An item is clickable only when it carries a news item, and getNewsItems
 * gathers the news items in data order.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PersonalNewItem;
import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.drabetro.cloud.ganyun.view.ListMenuView;
import com.drabetro.cloud.views.ServiceListView;
import com.cytero.librarys.views.refresh.HeaderFooterAdapter;
import com.cytero.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalNewsAdapter extends HeaderFooterAdapter<PersonalNewItem> {

    /**
     * Passed to FiveNewsItemUtils.bindItem when news rows are bound.
     */
    protected RecyclerViewWithHeaderFooter recyclerView;
    /**
     * Given to every ServiceListView when its holder is created.
     */
    private ServiceListView.ServiceItemClickListener listener;

    public PersonalNewsAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView,
                               ServiceListView.ServiceItemClickListener listener) {
        super(context);
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.context = context;
    }

    public List<NewItem> getNewsItems() {
        List<NewItem> list = new ArrayList<>();
        // Null items are skipped. Every other item adds its newItem, even when that is null, as it
        // is for divider, service and menu rows.
        for (int i = 0; i < getDataCount(); i++) {
            PersonalNewItem item = (PersonalNewItem) getItem(i);
            if (item != null) {
                list.add(item.newItem);
            }
        }
        return list;
    }

    public NewItem getNewsItem(int position) {
        return ((PersonalNewItem) getItem(position)).newItem;
    }

    @Override
    public boolean isItemClickable(int position) {
        // Divider, service and menu rows hold no newItem, so they are never clickable. A null item
        // passes this check and the decision is left to the base adapter.
        PersonalNewItem item = dataList.get(position);
        boolean is = true;
        if (item != null && item.newItem == null) {
            is = false;
        }
        return is && super.isItemClickable(position);
    }

    @Override
    public int getContentViewType(int position) {
        PersonalNewItem item = dataList.get(position);
        // service is checked before submenus, so an item that has both becomes a 302 service row.
        if (item.service != null) {
            return 302;
        } else if (item.submenus != null) {
            return 303;
        } else if (item.newItem == null && item.service == null && item.submenus == null) {
            return 301;
        }
        // Any other item takes its type from its news style. That style must not equal 301 to 303,
        // or the switches below would send a news item to the wrong holder.
        return FiveNewsItemUtils.getNewsItemStyle(item.newItem);
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 301:
                // Inflated without a parent, so the layout root's own size params are not applied.
                View divider = LayoutInflater.from(context).inflate(R.layout.personal_divider_view_item, null);
                return new DividerViewHolder(divider);
            case 302:
                // Service and menu rows wrap their view in a plain LinearLayout created here, and
                // the holder adds the real view inside it.
                LinearLayout serviceLayout = new LinearLayout(context);
                ServiceViewHolder serviceViewHolder = new ServiceViewHolder(serviceLayout);
                return serviceViewHolder;
            case 303:
                LinearLayout menuLayout = new LinearLayout(context);
                MenuViewHolder cardSlideViewHolder = new MenuViewHolder(menuLayout);
                return cardSlideViewHolder;
            default:
                return FiveNewsItemUtils.getViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindContentViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        PersonalNewItem item = dataList.get(position);
        // Recomputes the same type that chose the holder, so each cast matches the holder built
        // for this item.
        int itemStyle = getContentViewType(position);
        switch (itemStyle) {
            case 301:
                DividerViewHolder dividerViewHolder = (DividerViewHolder) holder;
                dividerViewHolder.titleView.setText(item.part_name);
                break;
            case 302:
                ServiceViewHolder serviceViewHolder = (ServiceViewHolder) holder;
                // Services are set only when the service entity has a services object;
                // getShowServices supplies the list that is shown.
                if (item.service.getServices() != null) {
                    serviceViewHolder.setServices(item.service.getServices().getShowServices());
                }
                break;
            case 303:
                MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
                if (item.submenus != null) {
                    menuViewHolder.setMenus(item.submenus);
                }
                break;
            default:
                FiveNewsItemUtils.bindItem(recyclerView, holder, item.newItem, null, position, false);
                break;
        }
    }

    class ServiceViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {

        public ServiceListView serviceListView;

        public ServiceViewHolder(ViewGroup itemView) {
            super(itemView);
            serviceListView = new ServiceListView(context);
            // Full width, with a fixed height taken from DIMEN_270DP.
            itemView.addView(serviceListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.DIMEN_270DP)));
            serviceListView.setOnItemClickListener(listener);
        }

        public void setServices(List<PersonalServiceItemEntity> items) {
            serviceListView.setList(items);
        }
    }

    class DividerViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {

        public TextView titleView;

        public DividerViewHolder(View itemView) {
            super(itemView);
            // The title id comes from the player library's resources, not the app's.
            titleView = (TextView) itemView.findViewById(com.zt.player.R.id.title);
            View line = itemView.findViewById(R.id.vertical_line);
            // The theme colour is applied once, when the holder is created.
            line.setBackgroundColor(ActivityUtils.getThemeColor(context));
        }
    }

    class MenuViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {

        public ListMenuView menuView;

        public MenuViewHolder(ViewGroup itemView) {
            super(itemView);
            menuView = new ListMenuView(context);
            itemView.addView(menuView);
        }

        public void setMenus(List<MenuEntity> items) {
            menuView.setMenuList(items);
        }
    }
}
