/*
 * Shows an account's header info and drives follow and unfollow requests. setAccount fills the
 * views and the follow state. A tap only reports the wanted state to the listener, which must call
 * setFollowed or setUnfollowed to send the request. On success the account entity is updated from
 * the server reply, the label and fan count are redrawn, and onHeaderStateChanged reports the
 * confirmed state. Only the latest request is kept, and release cancels it.
 */
package com.drabetro.cloud.officialaccount.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cytero.librarys.utils.ToastUtils;
import com.wondertek.cj_yun.R;

/**
 * 公众号主页的账号信息：名称、简介、粉丝数和关注按钮。点击关注交给 OnAttentionClickListener，
 * 由它调用 setFollowed/setUnfollowed 向服务端关注或取消，成功后刷新并经 onHeaderStateChanged 通知顶部栏
 */
public class OfficialAccountView extends LinearLayout implements View.OnClickListener
{
    private TextView nameView;
    private TextView descView;
    private TextView fansView;
    private TextView attentionView;
    /**
     * The entity passed to setAccount. changeFollow writes the new subscription flag and fan count
     * back into it, so other holders of the same object see them.
     */
    private PlatformDetailEntity account;
    /**
     * Sent with the member id in subscribe and unsubscribe calls, and kept apart from the entity.
     */
    private String accountId;
    /**
     * Last state shown; onClick asks for its opposite.
     */
    private boolean followed;
    /**
     * Pending subscribe or unsubscribe request, or null; each changeFollow replaces it.
     */
    private OpenCmsClient request;
    private OnAttentionClickListener listener;

    /**
     * onAttentionStateChanged carries the requested state after a tap; onHeaderStateChanged
     * carries the confirmed state after the server replies.
     */
    public interface OnAttentionClickListener
    {
        void onAttentionStateChanged(boolean isAttention);

        void onHeaderStateChanged(boolean isSubcribe);
    }

    public OfficialAccountView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_official_account, this);
        nameView = (TextView) findViewById(R.id.account_name);
        descView = (TextView) findViewById(R.id.account_desc);
        fansView = (TextView) findViewById(R.id.account_fans);
        attentionView = (TextView) findViewById(R.id.account_attention);
        attentionView.setOnClickListener(this);
    }

    public void setOnAttentionClickListener(OnAttentionClickListener listener)
    {
        this.listener = listener;
    }

    /**
     * isHeader 为 true 时由顶部栏展示关注，这里隐藏按钮
     */
    public void setAccount(PlatformDetailEntity account, boolean isHeader, String accountId)
    {
        this.account = account;
        this.accountId = accountId;
        nameView.setText(account.getAccountName());
        descView.setText(account.getDesc());
        attentionView.setVisibility(isHeader ? GONE : VISIBLE);
        // Any nonzero issubscribed counts as followed.
        showState(account.getIssubscribed() != 0, account.getSubscribeNum());
    }

    private void showState(boolean followed, int fans)
    {
        this.followed = followed;
        attentionView.setText(followed ? R.string.platform_followed : R.string.platform_follow);
        // platform_fans is a format string that takes the fan count as its one argument.
        fansView.setText(getResources().getString(R.string.platform_fans, fans));
    }

    @Override
    public void onClick(View v)
    {
        // Ignored until setAccount has run or while no listener is set.
        if (listener != null && account != null)
        {
            listener.onAttentionStateChanged(!followed);
        }
    }

    public void setFollowed()
    {
        changeFollow(true);
    }

    public void setUnfollowed()
    {
        changeFollow(false);
    }

    /**
     * Needs a logged-in member: an empty member id opens login and sends nothing. Any earlier
     * request is cancelled first, so a follow followed quickly by an unfollow leaves only the
     * unfollow running.
     */
    private void changeFollow(final boolean follow)
    {
        String memberId = AccountUtils.getMemberId(getContext());
        if (memberId.length() == 0)
        {
            ActivityUtils.startLoginActivity(getContext(), LoginType.LOGIN);
            return;
        }
        release();
        CmsSubscriber<PlatformDetailEntity> subscriber = new CmsSubscriber<PlatformDetailEntity>(getContext())
        {
            @Override
            public void onSuccess(PlatformDetailEntity entity)
            {
                // Both the flag and the count come from the server reply, not from the requested
                // follow value.
                account.setIssubscribed(entity.getIssubscribed());
                account.setSubscribeNum(entity.getSubscribeNum());
                showState(entity.getIssubscribed() != 0, entity.getSubscribeNum());
                if (listener != null)
                {
                    listener.onHeaderStateChanged(followed);
                }
            }

            @Override
            public void onFailure(String errorMsg)
            {
                // On failure the old state stays on screen and the server message is shown.
                ToastUtils.show(getContext(), errorMsg);
            }
        };
        if (follow)
        {
            request = CTMediaCloudRequest.getInstance().subscribeOA(memberId, accountId, PlatformDetailEntity.class, subscriber);
        }
        else
        {
            request = CTMediaCloudRequest.getInstance().unsubscribeOA(memberId, accountId, PlatformDetailEntity.class, subscriber);
        }
    }

    public void release()
    {
        if (request != null)
        {
            request.cancelRequests();
            request = null;
        }
    }
}
