/*
 * A recommended-account row that shows a name and a description and opens the account's home page
 * when tapped. openAccount is public and static, so it can open the same page by id without a row.
 * The target activity is named by a class-name string, not a class reference.
 */
package com.drabetro.cloud.officialaccount.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.wondertek.cj_yun.R;

/**
 * 推荐公众号的一行：名称、简介（或 desc 参数给出的说明）；点击打开公众号主页
 */
public class NewPublicPlatformTopView extends LinearLayout implements View.OnClickListener
{
    /** 公众号主页；它的分享和加载视图来自详情页的类，这里按类名打开 */
    public static final String PLATFORM_DETAIL_ACTIVITY = "com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity";

    private TextView nameView;
    private TextView descView;
    /**
     * Null until bindData runs, so taps before that do nothing.
     */
    private PlatformDetailEntity entity;

    public NewPublicPlatformTopView(Context context)
    {
        this(context, null);
    }

    public NewPublicPlatformTopView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_platform_recommend_item, this);
        nameView = (TextView) findViewById(R.id.platform_name);
        descView = (TextView) findViewById(R.id.platform_desc);
        setOnClickListener(this);
    }

    public void bindData(PlatformDetailEntity entity, String desc)
    {
        this.entity = entity;
        nameView.setText(entity.getAccountName());
        // A non-empty desc overrides the entity's own description; null or "" falls back to
        // entity.getDesc().
        descView.setText(TextUtils.isEmpty(desc) ? entity.getDesc() : desc);
    }

    @Override
    public void onClick(View v)
    {
        if (entity != null)
        {
            openAccount(getContext(), entity.getAccountId());
        }
    }

    /**
     * Starts the activity named by PLATFORM_DETAIL_ACTIVITY and passes the id in the extra
     * "accountid".
     */
    public static void openAccount(Context context, String accountId)
    {
        Intent intent = new Intent();
        intent.setClassName(context, PLATFORM_DETAIL_ACTIVITY);
        intent.putExtra("accountid", accountId);
        context.startActivity(intent);
    }
}
