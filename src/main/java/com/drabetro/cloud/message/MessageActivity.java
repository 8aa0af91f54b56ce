package com.drabetro.cloud.message;

import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.activities.BaseMyListActivity;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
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
public class MessageActivity extends BaseMyListActivity {
    private final List<Map<String, String>> messages = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void initView() {
        ListView listView = initList(getString(R.string.my_message));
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
}
