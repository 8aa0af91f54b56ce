/*
 * One content list for an account, filtered by the category in its arguments. initData reads
 * accountId and categoryId, and initView builds a PlatformItemAdapter whose account-name header
 * follows headerVisible. afterViewInit triggers refreshData, which loads page 1 of up to 20 items
 * into the adapter. The nested adapter is also used by NewPublicPlatformOutFragment. After any
 * response the empty view is visible exactly when the adapter has no rows, and on failure it
 * carries the error text.
 */
package com.drabetro.cloud.officialaccount.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.fragments.BaseCmsFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.officialaccount.entity.PlatformItem;
import com.drabetro.cloud.officialaccount.entity.PlatformItemListEntity;
import com.drabetro.cloud.officialaccount.views.NewPublicPlatformItemTopView;
import com.drabetro.cloud.officialaccount.views.PublicPlatformItemBottomView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cytero.librarys.views.refresh.HeaderFooterAdapter;
import com.cytero.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

/**
 * 公众号主页一个栏目（参数 accountId、categoryId，"0" 为全部）的内容列表，点击打开内容详情
 */
public class PlatformHomeFragment extends BaseCmsFragment
{
    private String accountId;
    private String categoryId;
    /**
     * Read only when initView creates the adapter, so setHeaderVisible must be called before the
     * view is built; later calls leave the current adapter unchanged.
     */
    private boolean headerVisible;
    private PlatformItemAdapter adapter;

    /**
     * headerVisible 为 true 时每行显示发布的公众号名
     */
    public void setHeaderVisible(boolean headerVisible)
    {
        this.headerVisible = headerVisible;
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        // Arguments must be set by whoever creates the fragment; without them getArguments is null
        // and this line fails.
        accountId = getArguments().getString("accountId");
        categoryId = getArguments().getString("categoryId");
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_platform_list;
    }

    @Override
    protected void initView(View view)
    {
        emptyView = findView(R.id.platform_list_empty);
        RecyclerViewWithHeaderFooter listView = findView(R.id.platform_list);
        listView.setLayoutManager(new LinearLayoutManager(currentActivity));
        // headerVisible is copied into the adapter's final field at this point.
        adapter = new PlatformItemAdapter(currentActivity, headerVisible);
        adapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position, View view)
            {
                // The tapped item is cast to NewItem before the detail screen opens.
                ActivityUtils.startNewsDetailActivity(currentActivity, (NewItem) adapter.getItem(position));
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit()
    {
        refreshData();
    }

    public void refreshData()
    {
        // Public, so it may run before initView; without an adapter it does nothing.
        if (adapter == null)
        {
            return;
        }
        // Cancels the request already in the shared field before storing the new one, e.g. when
        // refreshData is called a second time.
        cancelRequest();
        request = CTMediaCloudRequest.getInstance().requestOAPersonalPage(AccountUtils.getMemberId(currentActivity), 1, 20, accountId, categoryId,
                PlatformItemListEntity.class, new CmsSubscriber<PlatformItemListEntity>(currentActivity)
                {
                    @Override
                    public void onSuccess(PlatformItemListEntity entity)
                    {
                        // A null entity passes null to setData.
                        adapter.setData(entity == null ? null : entity.getData());
                        // Example: zero rows shows the empty view, three rows hides it.
                        emptyView.setVisibility(adapter.getDataCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(String msg)
                    {
                        // Rows from an earlier success are kept; the error text is only visible
                        // when there are none.
                        emptyView.setText(msg);
                        emptyView.setVisibility(adapter.getDataCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * 公众号内容行：公众号名（可选）、标题、发布时间
     */
    static class PlatformItemAdapter extends HeaderFooterAdapter<PlatformItem>
    {
        /**
         * Final, so whether the account name is shown is fixed for each adapter.
         */
        private final boolean headerVisible;

        PlatformItemAdapter(android.content.Context context, boolean headerVisible)
        {
            super(context);
            this.headerVisible = headerVisible;
        }

        @Override
        public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType)
        {
            return new RecyclerViewWithHeaderFooter.BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.platform_home_item, parent, false))
            {
            };
        }

        @Override
        public void onBindContentViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position)
        {
            // position is used directly as an index into getDataList.
            PlatformItem item = getDataList().get(position);
            NewPublicPlatformItemTopView topView = (NewPublicPlatformItemTopView) holder.itemView.findViewById(R.id.public_platform_top);
            // Set on every bind because RecyclerView reuses holders; bindData still runs when the
            // view is hidden.
            topView.setVisibility(headerVisible ? View.VISIBLE : View.GONE);
            topView.bindData(item);
            ((TextView) holder.itemView.findViewById(R.id.platform_item_title)).setText(item.getTitle());
            ((PublicPlatformItemBottomView) holder.itemView.findViewById(R.id.platform_news_item_bottom)).bindData(item);
        }
    }
}
