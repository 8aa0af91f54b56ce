/*
 * Two-pane screen: a ListView of types and a LinearLayout of account views. afterViewInit calls
 * reloadData, which fetches the types, marks index 0 selected and loads that type's accounts.
 * Tapping a type selects it and loads its accounts. Both requests are stored in the single
 * inherited request field, and loadAccounts calls cancelRequest before reassigning it. Account
 * rows are NewPublicPlatformTopView instances added straight into the layout, and showFailure is
 * used both for the no-accounts message and for request errors.
 */
package com.drabetro.cloud.officialaccount.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.fragments.BaseCmsFragment;
import com.drabetro.cloud.officialaccount.adapter.PlatformTypeAdapter;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformListEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformTypeListEntity;
import com.drabetro.cloud.officialaccount.views.NewPublicPlatformTopView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公众号大全（appid 3008）：左侧分类（PlatformTypeAdapter），右侧所选分类的公众号，点击打开其主页
 */
public class NewPublicPlatformFragment extends BaseCmsFragment implements AdapterView.OnItemClickListener
{
    /**
     * Refilled in place on each type load; onItemClick reads ids from it by row position, so its
     * order must match the rows of typeAdapter.
     */
    private List<PlatformTypeListEntity.PlatformTypeEntity> types = new ArrayList<>();
    private PlatformTypeAdapter typeAdapter;
    /**
     * Holds one view per account of the selected type and is emptied before each refill.
     */
    private LinearLayout accountLayout;

    @Override
    protected void initData(Bundle savedInstanceState)
    {
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_platform_types;
    }

    @Override
    protected void initView(View view)
    {
        ListView typeList = findView(R.id.platform_type_list);
        typeAdapter = new PlatformTypeAdapter(currentActivity, types);
        typeList.setAdapter(typeAdapter);
        typeList.setOnItemClickListener(this);
        accountLayout = findView(R.id.platform_account_list);
        emptyView = findView(R.id.platform_list_empty);
    }

    @Override
    protected void afterViewInit()
    {
        reloadData();
    }

    @Override
    public void reloadData()
    {
        // reloadData is public, so it can arrive before initView has built the adapter; nothing is
        // requested then.
        if (typeAdapter == null)
        {
            return;
        }
        request = CTMediaCloudRequest.getInstance().requestOAAreaList(PlatformTypeListEntity.class, new CmsSubscriber<PlatformTypeListEntity>(currentActivity)
        {
            @Override
            public void onSuccess(PlatformTypeListEntity entity)
            {
                types.clear();
                types.addAll(entity.getList());
                // Index 0 is selected even when the list came back empty; in that case no account
                // request follows.
                typeAdapter.setSelectedIndex(0);
                if (!types.isEmpty())
                {
                    // Example: types [A, B] selects A and requests page 1 of up to 20 accounts of
                    // A.
                    loadAccounts(types.get(0).getId());
                }
            }

            @Override
            public void onFailure(String msg)
            {
                showFailure(msg);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Selection and load use the same position, so the shown accounts belong to the
        // highlighted row.
        typeAdapter.setSelectedIndex(position);
        loadAccounts(types.get(position).getId());
    }

    private void loadAccounts(String typeId)
    {
        // Any pending request in the shared field is cancelled before the field is reassigned, so
        // only the newest type load is stored in the field.
        cancelRequest();
        // Page 1, up to 20 accounts for typeId; the other arguments are passed as the fixed "0"
        // and null.
        request = CTMediaCloudRequest.getInstance().requestOASubscribeList(AccountUtils.getMemberId(currentActivity), 1, 20, typeId, "0", null,
                PlatformListEntity.class, new CmsSubscriber<PlatformListEntity>(currentActivity)
                {
                    @Override
                    public void onSuccess(PlatformListEntity entity)
                    {
                        // Old rows are removed first so switching type does not mix accounts of
                        // two types.
                        accountLayout.removeAllViews();
                        if (entity.getData() != null)
                        {
                            for (PlatformDetailEntity account : entity.getData())
                            {
                                NewPublicPlatformTopView accountView = new NewPublicPlatformTopView(currentActivity);
                                // Each account view is bound with an empty string as its second
                                // argument.
                                accountView.bindData(account, "");
                                accountLayout.addView(accountView);
                            }
                        }
                        // Null and empty data are handled alike, e.g. a type with zero accounts
                        // leaves the layout empty and passes the platform_list_empty text to
                        // showFailure.
                        if (entity.getData() == null || entity.getData().isEmpty())
                        {
                            showFailure(getString(R.string.platform_list_empty));
                        }
                        else
                        {
                            // Hides any message left by an earlier failure once accounts are
                            // shown.
                            emptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String msg)
                    {
                        // Failure also clears the rows, so accounts of the previous type do not
                        // stay under the new selection.
                        accountLayout.removeAllViews();
                        showFailure(msg);
                    }
                });
    }
}
