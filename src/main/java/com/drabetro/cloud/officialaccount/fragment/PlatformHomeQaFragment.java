/*
 * Question list for one account, taken from the accountid argument. afterViewInit calls loadQa
 * with null. loadQa cancels the pending request and fetches entries into a QaAdapter. The fields
 * and loadQa are protected, so a subclass can reuse the list with a member id of its own. On
 * success the empty view shows the no-questions text when the adapter has no rows, and on failure
 * the message goes to showFailure.
 */
package com.drabetro.cloud.officialaccount.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.fragments.BaseCmsFragment;
import com.drabetro.cloud.officialaccount.entity.PlatformAskBarEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformQAEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cytero.librarys.views.refresh.HeaderFooterAdapter;
import com.cytero.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

/**
 * 公众号问吧：参数 accountid 的账号收到的提问和回复
 */
public class PlatformHomeQaFragment extends BaseCmsFragment
{
    protected String accountId;
    protected QaAdapter adapter;

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        // Lower-case key accountid, unlike the accountId key that PlatformHomeFragment reads.
        accountId = getArguments().getString("accountid");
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
        adapter = new QaAdapter(currentActivity);
        listView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit()
    {
        loadQa(null);
    }

    /**
     * memberId 为空时是账号的全部提问，否则只是该用户的
     */
    protected void loadQa(String memberId)
    {
        cancelRequest();
        // The same memberId value fills two parameters; the counts after it are passed as the
        // fixed 1, 1 and 20.
        request = CTMediaCloudRequest.getInstance().requestOAFaqList(accountId, memberId, memberId, 1, 1, 20, PlatformAskBarEntity.class,
                new CmsSubscriber<PlatformAskBarEntity>(currentActivity)
                {
                    @Override
                    public void onSuccess(PlatformAskBarEntity entity)
                    {
                        // A null entity passes null to setData.
                        adapter.setData(entity == null ? null : entity.getData());
                        // Reset on each success so error text from an earlier failure is replaced.
                        emptyView.setText(R.string.platform_qa_empty);
                        // Example: zero entries shows the empty text, five hide it.
                        emptyView.setVisibility(adapter.getDataCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(String msg)
                    {
                        // Failure leaves the current rows untouched.
                        showFailure(msg);
                    }
                });
    }

    /**
     * 一问一答：提问人、问题、回复（未回复时显示“待回复”）
     */
    static class QaAdapter extends HeaderFooterAdapter<PlatformQAEntity>
    {
        QaAdapter(Context context)
        {
            super(context);
        }

        @Override
        public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType)
        {
            return new RecyclerViewWithHeaderFooter.BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.platform_qa_item, parent, false))
            {
            };
        }

        @Override
        public void onBindContentViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position)
        {
            // Nickname and question are shown as given; only the answer has a fallback, where null
            // or "" shows the platform_qa_waiting text.
            PlatformQAEntity qa = getDataList().get(position);
            ((TextView) holder.itemView.findViewById(R.id.qa_nickname)).setText(qa.getNickname());
            ((TextView) holder.itemView.findViewById(R.id.qa_question)).setText(qa.getQuestion());
            ((TextView) holder.itemView.findViewById(R.id.qa_answer)).setText(TextUtils.isEmpty(qa.getAnswer())
                    ? context.getString(R.string.platform_qa_waiting) : qa.getAnswer());
        }
    }
}
