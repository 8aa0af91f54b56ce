/*
 * Shows important news in an expandable list grouped into today, yesterday and past, loaded
 * through the CMS request client. afterViewInit creates empty lists and the adapter, then starts
 * the request. On success, groupTitles, groupLists and the flat allNews list are filled in the
 * same group order, and onChildClick relies on that order to turn a group and child pair into a
 * flat index. LoadingView shows loading, failure with retry, empty and success states, and
 * onDestroy cancels a pending request.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.drabetro.cloud.helper.NewsListHolder;
import com.drabetro.cloud.adapters.ImportantNewsAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.database.ReadedItemDao;
import com.drabetro.cloud.entities.ImportantNews;
import com.drabetro.cloud.entities.ImportantNewsEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.IphoneTreeView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.utils.ToastUtils;
import com.wondertek.cj_yun.R;
import com.zt.player.ListVideoOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class ImportantNewsActivity extends BaseActivity implements
		ExpandableListView.OnChildClickListener {
	protected IphoneTreeView listView;
	protected ArrayList<String> groupTitles;
	/**
	 * Parallel to groupTitles: entry i holds the items under title i.
	 */
	protected ArrayList<List<ImportantNews>> groupLists;
	/**
	 * Flat list of all items in group order, indexed by the position computed in onChildClick.
	 */
	protected List<NewItem> allNews;
	private ImportantNewsAdapter adapter;
	private LoadingView loadingView;
    /**
     * Handle for the pending request, so it can be cancelled in onDestroy.
     */
    private OpenCmsClient apiRequest;

	@Override
	protected void initView() {
		findView(R.id.title_layout).setBackgroundColor(
				ActivityUtils.getThemeColor(this));
		TextView btnBack = (TextView) findView(R.id.title_left);
		btnBack.setOnClickListener(this);
		BgTool.setTextBgIcon(this, btnBack, R.string.txicon_top_back_48);
		TextView btnSearch = (TextView) findView(R.id.title_middle);
		btnSearch.setText(R.string.importantnews);
		listView = (IphoneTreeView) findView(R.id.importantnews_listview);
		loadingView = (LoadingView) findView(R.id.loading_view);
		// Tapping the failure view retries the load.
		loadingView.setFailedClickListener(new LoadingView.LoadingViewListener() {

			@Override
			public void onFailedClick() {
				loadImportantNews();
			}
		});
	}

	@Override
	protected void afterViewInit() {
		groupTitles = new ArrayList<String>();
		groupLists = new ArrayList<List<ImportantNews>>();
		allNews = new ArrayList<NewItem>();

		adapter = createAdapter();
		listView.setAdapter(adapter);
		TextView textView = adapter.createHeaderView(this);
		// The header view is sized to the text view's own layout height.
		listView.setHeaderView(textView, new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, textView
						.getLayoutParams().height));
		listView.setOnChildClickListener(this);
		listView.setSelector(new BitmapDrawable());
		// Group clicks are consumed, so the always-expanded groups cannot be collapsed.
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});
        listView.setOnScrollListener(new ListVideoOnScrollListener(imageLoader, true, true, listView));
		loadImportantNews();
	}

    /**
     * Protected hook so a subclass can supply another adapter; it starts with the empty lists made
     * just above.
     */
    protected ImportantNewsAdapter createAdapter() {
        return new ImportantNewsAdapter(groupTitles, groupLists, listView, this);
    }

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finishActi(this, 0);
			break;
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Example: group sizes 3, 5 and 2, group 2, child 1 give 1 + 3 + 5 = 9 in allNews. Only
		// the first two group sizes are added, which covers the three groups handleNews can build.
		NewItem item = groupLists.get(groupPosition).get(childPosition);
		ReadedItemDao.markRead(this, v, item);
		NewsItemEntity newsEntity = new NewsItemEntity();
		int position = 0;
		if (groupPosition == 0) {
			position = childPosition;
		} else if (groupPosition == 1) {
			position = childPosition + groupLists.get(0).size();
		} else {
			position = childPosition + groupLists.get(0).size()
					+ groupLists.get(1).size();
		}
		// The detail screen gets a one-item list at position 0, while the flat position and the
		// offset go to the start call.
		List<NewItem> newlist = new ArrayList<NewItem>();
		newlist.add(allNews.get(position));
		newsEntity.setPosition(0);
		newsEntity.setLists(newlist);
		item.setPageSource(getResources().getString(R.string.importantnews));
		NewsListHolder.getInstance().setNewsItemEntity(newsEntity);
		ActivityUtils.startNewsDetailActivity(this,
				new Intent(), new Bundle(), item, getNewsOffset(), position);
		return true;
	}

    /**
     * Offset passed to the news detail screen; subclasses can override it.
     */
    protected int getNewsOffset() {
        return 0;
    }

	private void loadImportantNews() {
        // Ignored while a load is already in progress, so retries cannot overlap.
        if (loadingView.isLoading())
            return;
		loadingView.startLoading();
        listView.setVisibility(View.GONE);
        apiRequest = CTMediaCloudRequest.getInstance().requestImportantNews(
				ImportantNewsEntity.class, new CmsSubscriber(ImportantNewsActivity.this) {
                    @Override
                    public void onSuccess(Object o) {
                        ImportantNewsEntity result = (ImportantNewsEntity) o;
                        handleNews(result);
                    }

                    @Override
					public void onFailure(String msg) {
						ToastUtils.show(ImportantNewsActivity.this,
								getString(R.string.dataisfail));
						listView.setVisibility(View.GONE);
                        loadingView.loadFailed();
					}

					public void handleNews(ImportantNewsEntity entity) {
						if (entity != null) {
							// Fresh group lists are built, and only non-empty groups get a title,
							// so group indices shift when today or yesterday is empty; allNews is
							// appended in the same order.
							groupLists = new ArrayList<List<ImportantNews>>();
							List<ImportantNews> todayList = entity.getToday();
							List<ImportantNews> yesdayList = entity
									.getYesterday();
							List<ImportantNews> pastList = entity.getPast();
							groupTitles = new ArrayList<String>();
							if (todayList != null && !todayList.isEmpty()) {
								groupTitles.add(getString(R.string.today));
								groupLists.add(todayList);
								for (ImportantNews news : todayList) {
									allNews.add(news);
								}
							}
							if (yesdayList != null && !yesdayList.isEmpty()) {
								groupTitles.add(getString(R.string.yesterday));
								groupLists.add(yesdayList);
								for (ImportantNews news : yesdayList) {
									allNews.add(news);
								}
							}
							if (pastList != null && !pastList.isEmpty()) {
								groupTitles.add(getString(R.string.past));
								groupLists.add(pastList);
								for (ImportantNews news : pastList) {
									allNews.add(news);
								}
							}
							adapter.setData(groupTitles, groupLists);
                            listView.setGroupIndicator(null);
							// Every group is marked with status 1 and expanded.
							for (int i = 0; i < groupTitles.size(); i++) {
								adapter.setGroupStatus(i, 1);
								listView.expandGroup(i);
							}
							// All three groups empty counts as no data, not failure.
							if (groupLists.isEmpty()) {
								loadingView.loadNoData();
							} else {
                                listView.setVisibility(View.VISIBLE);
                                loadingView.loadSuccess();
                            }
						} else {
                            loadingView.loadNoData();
                        }
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back is handled here; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the screen the same way as the title back button.
			finishActi(this, 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    @Override
    protected int getLayoutId() {
        return R.layout.aty_importantnews;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request if it is still pending, so its callback does not act after the
        // screen is gone.
        cancelApiRequest(apiRequest);
    }
}
