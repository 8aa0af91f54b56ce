/*
 * Feeds an IphoneTreeView with grouped news: group titles come from groupTitles, and each group's
 * children come from the list at the same index in groupLists. The tree view calls
 * getTreeHeaderState and configureTreeHeader to decide whether the top group title stays pinned
 * and what text it shows. The caller records which groups are expanded through setGroupStatus.
 * setData swaps both lists and forgets every expansion status, so statuses must be set again after
 * a reload.
 */
package com.drabetro.cloud.adapters;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.drabetro.cloud.base.ReadedItemUtils;
import com.drabetro.cloud.database.ReadedItemDao;
import com.drabetro.cloud.entities.ImportantNews;
import com.drabetro.cloud.views.IphoneTreeView;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * 要闻分组列表(今天、昨天、更早)：组标题固定在 IphoneTreeView 顶部，子项为新闻标题，已读置灰
 */
public class ImportantNewsAdapter extends BaseExpandableListAdapter implements IphoneTreeView.IphoneTreeHeaderAdapter {
    private List<String> groupTitles;
    private List<List<ImportantNews>> groupLists;
    private Activity activity;
    /**
     * 各组的展开状态，1 为展开；未展开的组不固定标题
     */
    private SparseIntArray groupStatusMap = new SparseIntArray();

    public ImportantNewsAdapter(List<String> groupTitles, List<List<ImportantNews>> groupLists, IphoneTreeView listView, Activity activity) {
        this.groupTitles = groupTitles;
        this.groupLists = groupLists;
        this.activity = activity;
    }

    /**
     * Replaces both lists in one step so that group and child indices stay paired. Because the
     * status map is cleared, every group reads as collapsed until setGroupStatus runs again.
     */
    public void setData(List<String> groupTitles, List<List<ImportantNews>> groupLists) {
        this.groupTitles = groupTitles;
        this.groupLists = groupLists;
        groupStatusMap.clear();
        notifyDataSetChanged();
    }

    public void setGroupStatus(int groupPosition, int status) {
        groupStatusMap.put(groupPosition, status);
    }

    /**
     * 固定在列表顶部的组标题，带高度
     */
    public TextView createHeaderView(Activity activity) {
        // Inflating with a null parent drops the layout root's own size params, so the AbsListView
        // params below supply the full width and the height from the dimension resource.
        TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.importantnews_group, null);
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelSize(R.dimen.importantnews_group_height)));
        return textView;
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupLists.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public ImportantNews getChild(int groupPosition, int childPosition) {
        return groupLists.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and are not tied to the news item, and hasStableIds reports
        // false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled group view is reused as a TextView, and a new one comes from the same builder
        // as the pinned header, so both look alike.
        TextView textView = convertView != null ? (TextView) convertView : createHeaderView(activity);
        textView.setText(getGroup(groupPosition));
        return textView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.importantnews_child, parent, false);
        ImportantNews news = getChild(groupPosition, childPosition);
        TextView titleView = (TextView) view.findViewById(R.id.news_item_title);
        titleView.setText(news.getTitle());
        // An item counts as read when its own flag is 1 or when its content id is among the read
        // ids that ReadedItemUtils returns. The result is passed to ReadedItemDao as 1 or 0, and
        // ReadedItemDao colours the title.
        boolean readed = news.getIsReaded() == 1
                || ReadedItemUtils.getInstance().getAllReadStrings(activity).contains(news.getContentid());
        ReadedItemDao.setReadedColor(activity, readed ? 1 : 0, news.getAppid(), titleView);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getTreeHeaderState(int groupPosition, int childPosition) {
        // SparseIntArray.get returns 0 for a group that was never set. So any group without status
        // 1, including every group right after setData, gets no pinned header.
        if (groupStatusMap.get(groupPosition) != 1) {
            return PINNED_HEADER_GONE;
        }
        // 组内最后一条在顶部时，下一组的标题正把固定标题顶上去
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }
        // Example: in a group with 5 children, child positions 0 to 3 reach this line and keep the
        // header fully shown, while position 4 has already returned PUSHED_UP above.
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configureTreeHeader(View header, int groupPosition, int childPosition) {
        ((TextView) header).setText(getGroup(groupPosition));
    }
}
