/*
 * Lists the report reasons from the nnf_report_reasons string array and sends a report for the
 * news item passed to start. start puts the news into the intent, and onCreate reads it back and
 * fills a plain ListView with the reasons. A tap calls report, which passes the news id and
 * producer to the SDK's reportNews. On success the page shows a toast and finishes; on an error it
 * shows a network-error toast and stays open, so another reason can be tapped.
 */
package com.netease.youliao.newsfeeds.ui.core.details.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.model.Result;
import com.netease.youliao.newsfeeds.remote.response.NNFHttpRequestListener;
import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.base.utils.ToastUtil;

/**
 * 举报: the reasons in a list; a tap reports the news with the reason's number (from 1) as its
 * type and its text as the content, then closes the page.
 */
public class ReportActivity extends AppCompatActivity {
    private static final String KEY_NEWS_INFO = "newsInfo";
    private NNFNewsInfo mNewsInfo;

    public static void start(Context context, NNFNewsInfo newsInfo) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(KEY_NEWS_INFO, newsInfo);
        // A context that is not an activity, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity; from an activity, the page joins that
        // activity's task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is missing, and report then only closes the page without sending
        // anything.
        mNewsInfo = (NNFNewsInfo) getIntent().getSerializableExtra(KEY_NEWS_INFO);
        final String[] reasons = getResources().getStringArray(R.array.nnf_report_reasons);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, reasons));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position starts at 0 but the report type starts at 1: tapping the third
                // reason sends type "3" with that reason's text.
                report(String.valueOf(position + 1), reasons[position]);
            }
        });
        setContentView(listView);
    }

    private void report(String reportType, String content) {
        if (mNewsInfo == null) {
            finish();
            return;
        }
        NNewsFeedsSDK.getInstance().reportNews(mNewsInfo.infoId, mNewsInfo.producer, reportType, content,
                new NNFHttpRequestListener<Result>() {
                    @Override
                    public void onHttpSuccessResponse(Result result) {
                        // The outer activity is named explicitly because, inside the anonymous
                        // listener, this would refer to the listener.
                        ToastUtil.makeShortToast(ReportActivity.this, getString(R.string.nnf_report_success));
                        finish();
                    }

                    @Override
                    public void onHttpErrorResponse(int code, String message) {
                        ToastUtil.makeShortToast(ReportActivity.this, getString(R.string.network_error));
                    }
                });
    }
}
