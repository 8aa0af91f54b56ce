/*
 * Fills one list from two chained requests. afterViewInit loads system notices since the stored
 * system start time, and only when they arrive does loadPushedNews add pushed news newer than the
 * stored push start. Each stamp is advanced to the same now, in seconds, only after its part
 * succeeds, so a failure leaves that part's stamp and read flag unchanged. Each row is a map
 * holding the display title and time, the raw created seconds used for sorting, and the news item,
 * which is null for notices.
 */
package com.drabetro.cloud.message;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.activities.BaseMyListActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.ImportantNews;
import com.drabetro.cloud.entities.ImportantNewsEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 我的消息：系统通知(pushlog system)与上次查看之后推送的新闻(pushlog common)，新的在前，点击新闻打开其详情。
 * 看过即把推送与系统通知记为已读，"我的"页的红点随之隐藏
 */
public class MessageActivity extends BaseMyListActivity implements AdapterView.OnItemClickListener {
    private final List<Map<String, Object>> messages = new ArrayList<>();
    private SimpleAdapter adapter;
    /**
     * Formats row times to the minute; created values are Unix seconds, so addRow multiplies them
     * by 1000 for Date.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    @Override
    protected void initView() {
        ListView listView = initList(getString(R.string.my_message));
        adapter = new SimpleAdapter(this, messages, android.R.layout.simple_list_item_2,
                new String[]{"title", "time"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        // Seconds, the same unit as the created values compared against it.
        final long now = System.currentTimeMillis() / 1000;
        final long pushStart = SharePreferenceHelper.getPushListStartDate(this);
        apiRequest = CTMediaCloudRequest.getInstance().requestSystemNotifyUpdate(SharePreferenceHelper.getSystemListStartDate(this),
                AccountUtils.getMemberId(this), SystemNotifyEntity.class, new CmsSubscriber<SystemNotifyEntity>(this) {
            @Override
            public void onSuccess(SystemNotifyEntity entity) {
                // The list is rebuilt from empty on each successful notice load, so rows from an
                // earlier load are not kept.
                messages.clear();
                if (entity != null && entity.getList() != null) {
                    for (SystemNotifyEntity.Notify notify : entity.getList()) {
                        addRow(notify.getTitle(), notify.getCreated(), null);
                    }
                }
                // Notices show at once, before the news request starts.
                adapter.notifyDataSetChanged();
                SharePreferenceHelper.setSystemListReaded(MessageActivity.this, true);
                SharePreferenceHelper.setSystemListStartDate(MessageActivity.this, now);
                // News loads only after notices succeed; if notices fail, no news is loaded and
                // neither stamp moves.
                loadPushedNews(pushStart, now);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * 要闻页的推送列表中 start 之后推送的新闻，与通知按时间排列
     */
    private void loadPushedNews(final long start, final long now) {
        apiRequest = CTMediaCloudRequest.getInstance().requestImportantNews(ImportantNewsEntity.class, new CmsSubscriber<ImportantNewsEntity>(this) {
            @Override
            public void onSuccess(ImportantNewsEntity entity) {
                if (entity != null) {
                    // Today, yesterday and past groups are scanned alike; a null group is skipped
                    // by the check in the loop condition.
                    for (List<ImportantNews> group : Arrays.asList(entity.getToday(), entity.getYesterday(), entity.getPast())) {
                        for (int i = 0; group != null && i < group.size(); i++) {
                            long created = Long.parseLong(group.get(i).getCreated());
                            // Strictly newer than the stored start, so news created exactly at the
                            // previous visit's now is not shown again.
                            if (created > start) {
                                addRow(group.get(i).getTitle(), created, group.get(i));
                            }
                        }
                    }
                }
                // Newest first across notices and news; for example created values 1700, 1200 and
                // 1500 end up as 1700, 1500, 1200.
                Collections.sort(messages, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        // Swapping the arguments gives descending order; every row has a Long
                        // under created, put there by addRow.
                        return ((Long) b.get("created")).compareTo((Long) a.get("created"));
                    }
                });
                adapter.notifyDataSetChanged();
                SharePreferenceHelper.setPushListReaded(MessageActivity.this, true);
                // Stored only after a successful load, so news missed because of a failure is
                // fetched again next time.
                SharePreferenceHelper.setPushListStartDate(MessageActivity.this, now);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    private void addRow(String title, long created, NewItem news) {
        Map<String, Object> row = new HashMap<>();
        row.put("title", title);
        row.put("time", format.format(new Date(created * 1000)));
        row.put("created", created);
        row.put("news", news);
        messages.add(row);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewItem news = (NewItem) messages.get(position).get("news");
        // Notice rows carry no news item, so tapping them opens nothing.
        if (news != null) {
            ActivityUtils.startNewsDetailActivity(this, news);
        }
    }
}
