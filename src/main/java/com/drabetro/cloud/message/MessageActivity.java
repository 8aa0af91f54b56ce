package com.drabetro.cloud.message;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 我的消息：系统通知列表(pushlog system)。看过即把推送与系统通知记为已读，"我的"页的红点随之隐藏
 */
public class MessageActivity extends BaseActivity {
    private final List<Map<String, String>> messages = new ArrayList<>();
    private SimpleAdapter adapter;
    private OpenCmsClient apiRequest;

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_my_list;
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitle(R.string.my_message);
        ListView listView = (ListView) findView(R.id.my_list);
        listView.setEmptyView(findView(R.id.my_list_empty));
        adapter = new SimpleAdapter(this, messages, android.R.layout.simple_list_item_2,
                new String[]{"title", "time"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        final long now = System.currentTimeMillis() / 1000;
        apiRequest = CTMediaCloudRequest.getInstance().requestSystemNotifyUpdate(SharePreferenceHelper.getSystemListStartDate(this),
                AccountUtils.getMemberId(this), SystemNotifyEntity.class, new CmsSubscriber<SystemNotifyEntity>(this) {
            @Override
            public void onSuccess(SystemNotifyEntity entity) {
                messages.clear();
                if (entity != null && entity.getList() != null) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    for (SystemNotifyEntity.Notify notify : entity.getList()) {
                        Map<String, String> row = new HashMap<>();
                        row.put("title", notify.getTitle());
                        row.put("time", format.format(new Date(notify.getCreated() * 1000)));
                        messages.add(row);
                    }
                }
                adapter.notifyDataSetChanged();
                SharePreferenceHelper.setSystemListReaded(MessageActivity.this, true);
                SharePreferenceHelper.setSystemListStartDate(MessageActivity.this, now);
                SharePreferenceHelper.setPushListReaded(MessageActivity.this, true);
                SharePreferenceHelper.setPushListStartDate(MessageActivity.this, now);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelApiRequest(apiRequest);
    }
}
