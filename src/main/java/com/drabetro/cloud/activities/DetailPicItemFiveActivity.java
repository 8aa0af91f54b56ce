/*
 * Shows a gallery news item as a swipeable photo pager with a per-image note, a page counter, a
 * download button and top and bottom bars. checkAndLoad picks the path: items with an appid other
 * than 2 are forwarded to the generic detail screen and this activity finishes. Otherwise
 * requestGallery loads the gallery, and showGallery fills images, adding one recommendation page
 * at the end when the gallery has recommendations. images, the 1-based currentIndex and
 * hasExtraPage are shared by the page-change handler, the counter, the download action and the
 * progress reported in onDestroy.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.adapters.PhotoViewPagerAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.GalleryDetailEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.helper.NewsDetailLoader;
import com.drabetro.cloud.statistics.PageTracker;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;
import com.drabetro.cloud.views.FiveNewsDetailTopView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.PhotoViewPager;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.utils.StringUtils;
import com.netease.youliao.newsfeeds.report.NNFTracker;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class DetailPicItemFiveActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PhotoViewPager.DirectListener {
    protected PhotoViewPager viewPager;
    protected LinearLayout bottomLayout;
    protected LinearLayout contentLayout;
    protected TextView currentSizeView;
    protected TextView sizeView;
    /**
     * Starts as the empty list handed to the adapter and is replaced by the loaded gallery's list
     * in showGallery.
     */
    protected List<GalleryDetailEntity.GalleryImages> images;
    protected PhotoViewPagerAdapter adapter;
    protected EditText contentEdit;
    protected TextView titleView;
    protected GalleryDetailEntity galleryDetail;
    protected NewItem newItem;
    protected LoadingView loadingView;
    protected FiveNewsDetailTopView topView;
    protected FiveNewsDetailBottomView bottomView;
    /**
     * 0-based index of the previously selected page; onPageSelected compares it before overwriting
     * it.
     */
    protected int currentPage;
    protected long startTime;
    protected View downloadLayout;
    protected TextView downloadView;
    protected TextView pageTotalView;
    // true when a recommendation page is appended after the images
    protected boolean hasExtraPage;
    protected OpenCmsClient cmsClient;

    /**
     * 1-based index of the shown page, so 1 refers to images.get(0).
     */
    protected int currentIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_photoviewpager_five;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        images = new ArrayList<>();
        // A missing item finishes the activity, but initData returns normally and initView still
        // runs, which is why initViews and afterViewInit allow a null newItem.
        newItem = (NewItem) getIntent().getExtras().getSerializable("newItem");
        if (newItem == null) {
            finishActi(this, 1);
        }
    }

    @Override
    protected void initView() {

        initViews();

    }

    protected void initViews() {

        viewPager = (PhotoViewPager) findView(R.id.photo_viewpager);
        // Adapter site id is the share site id when positive, else the item's site id parsed as an
        // int, or 0 without an item; for example, share 0 with site "15" gives 15. Only a positive
        // id is passed to the adapter.
        int sharesiteid = newItem == null ? 0 : newItem.getSharesiteid() > 0 ? newItem.getSharesiteid() : Integer.valueOf(newItem.getSiteid());
        if (newItem != null && sharesiteid > 0) {
            adapter = new PhotoViewPagerAdapter(images, this, sharesiteid + "");
        } else {
            adapter = new PhotoViewPagerAdapter(images, this);
        }
        viewPager.setAdapter(adapter);

        viewPager.setMyDirectListener(this);
        viewPager.setOnPageChangeListener(this);

        contentEdit = (EditText) findView(R.id.photo_content);
        titleView = (TextView) findView(R.id.photo_title);
        contentLayout = (LinearLayout) findView(R.id.photo_content_layout);
        sizeView = (TextView) findView(R.id.photo_size);
        currentSizeView = (TextView) findView(R.id.photo_current_size);
        currentSizeView.setTextColor(TemplateManager.getGradientThemeColor(this)[1]);
        bottomLayout = (LinearLayout) findView(R.id.photo_bottom_layout);

        // The caption background is a top-to-bottom gradient between the two colour resources.
        int[] colors = new int[]{getResources().getColor(R.color.color_00000000), getResources().getColor(R.color.color_e6000000)};
        bottomLayout.setBackground(ShapeUtils.createRectangleGradientDrawable(0, colors, GradientDrawable.Orientation.TOP_BOTTOM));

        loadingView = (LoadingView) findView(R.id.loading_view);

        // Retrying from the failed state goes back through checkAndLoad, including its appid
        // check.
        loadingView.setFailedClickListener(new LoadingView.LoadingViewListener() {
            @Override
            public void onFailedClick() {
                checkAndLoad();
            }
        });
        initTopView();
        bottomView = (FiveNewsDetailBottomView) findView(R.id.five_detail_news_bottom_view);
        bottomView.setGalleryStyle();

        downloadLayout = findViewById(R.id.download_layout);
        downloadView = (TextView) findView(R.id.download);
        String downloadStr = getString(R.string.text_icon_five_download) + "  " + getString(R.string.change_download);
        BgTool.setTextColorAndIcon(this, downloadView, R.color.color_aaaaaa, downloadStr, true);
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadCurrentImage();
            }
        });
        pageTotalView = (TextView) findViewById(R.id.page_current_total);
    }

    protected void initTopView() {
        topView = (FiveNewsDetailTopView) findView(R.id.five_detail_news_top_view);
        topView.setGalleryStyle();
        topView.setNewItem(newItem);

    }

    @Override
    protected void afterViewInit() {
        if (newItem != null) {
            checkAndLoad();
        }
    }

    protected void updatePageIndicator(int currentPage, int totalPage) {
        pageTotalView.setText(currentPage + "/" + totalPage);
    }


    /**
     * Totals leave out the recommendation page; for example, 5 images plus the extra page give
     * size 6, so page 3 shows "3", "/5" and "3/5".
     */
    protected void showPage(int page, String content) {
        currentSizeView.setText(page + "");
        sizeView.setText(hasExtraPage ? "/" + (images.size() - 1) : "/" + images.size());
        updatePageIndicator(page, hasExtraPage ? images.size() - 1 : images.size());
        setContentText(content);
    }

    protected void setContentText(String content) {
        contentEdit.setText(content);
    }

    /**
     * Returns at once while a load is running, so repeated retry taps do not stack requests. Page
     * 0 with empty text is shown during loading.
     */
    protected void checkAndLoad() {
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        showPage(0, "");
        if (newItem.getAppid() != 2) {
            // The title is added to the page source as "/<title>" before forwarding, so the next
            // screen's tracking carries the path.
            newItem.setPageSource(newItem.getPageSource() + "/" + newItem.getTitle());
            ActivityUtils.startNewsDetailActivity(this, new Intent(), new Bundle(), newItem, true);
            finishActi(this, 1);
        } else {
            requestGallery();
        }
    }


    protected void requestGallery() {
        // The pager stays hidden until showGallery has data. The returned client is kept so
        // onDestroy can cancel the request.
        viewPager.setVisibility(View.INVISIBLE);
        cmsClient = NewsDetailLoader.getInstance().requestGalleryDetail(this, newItem, new NewsDetailLoader.GalleryDetailLoadListener() {
            @Override
            public void onLoaded(GalleryDetailEntity detail) {
                bottomView.setNewItem(newItem);
                showGallery(detail);
            }

            @Override
            public void onFailed(String errorInfo) {
                loadingView.loadFailed();
            }
        });
    }

    protected void showGallery(GalleryDetailEntity detailEntity) {
        if (detailEntity == null) {
            loadingView.loadNoData();
            return;
        }
        loadingView.loadSuccess();
        galleryDetail = detailEntity;
        CTMediaCloudRequest.getInstance().requestStartTJ(galleryDetail.getStat_url());
        // The bottom bar gets this converted detail; updateTopView builds a separate copy for the
        // top bar.
        NewsDetailEntity detail = toNewsDetail(galleryDetail);
        updateTopView();
        bottomView.setNewsDetail(detail);

        startTime = System.currentTimeMillis();
        // Each shown gallery starts again at the first page, with currentIndex reset to match.
        viewPager.setCurrentItem(0);
        viewPager.setVisibility(View.VISIBLE);
        currentIndex = 1;
        images = galleryDetail.getImages();
        // Recommendations are appended as an extra image entry carrying them, added to the list
        // the detail returned. That makes the pager's last page show them, and hasExtraPage keeps
        // the counters and progress from counting it.
        if (detailEntity.getCommends() != null) {
            GalleryDetailEntity.GalleryImages extraItem = new GalleryDetailEntity().new GalleryImages();
            extraItem.setCommendsImgs(detailEntity.getCommends());

            images.add(extraItem);
            hasExtraPage = true;
        } else {
            hasExtraPage = false;
        }
        adapter.setImages(images);
        titleView.setText(galleryDetail.getTitle());
        showPage(currentIndex, images.get(0).getNote());

        ActivityUtils.getIntegarl(activity, "SYS_READ");
    }

    protected void updateTopView() {
        topView.bindDetail(toNewsDetail(galleryDetail), null);
    }

    /**
     * Copies only the title, share fields, summary and content id, turns comments on and the font
     * view off, and takes appId from getPageType.
     */
    protected NewsDetailEntity toNewsDetail(GalleryDetailEntity detail) {
        NewsDetailEntity newsDetail = new NewsDetailEntity();
        newsDetail.setTitle(detail.getTitle());
        newsDetail.setShare_url(detail.getShare_url());
        newsDetail.setShare_image(detail.getShare_image());
        newsDetail.setSummary(detail.getSummary());
        newsDetail.setComment_on(true);
        newsDetail.setContentid(detail.getContentid());
        newsDetail.appId = getPageType();
        newsDetail.setShowFontView(false);
        return newsDetail;
    }

    /**
     * currentIndex is 1-based, so the shown entry is images.get(currentIndex - 1). Nothing is
     * saved when that index is past the list or the entry's image is empty.
     */
    protected void downloadCurrentImage() {
        if (images != null && images.size() > (currentIndex - 1) && !StringUtils.isEmpty(images.get(currentIndex - 1).getImage())) {
            AppImageUtils.loadGalleryPic(this, images.get(currentIndex - 1).getImage(), newItem.getContentid(), galleryDetail.getTitle());
        }
    }

    /**
     * The caption layout flips between gone and visible, the download layout takes the opposite
     * state, and the top view follows the caption; for example, caption visible becomes gone,
     * download visible, top gone.
     */
    public void toggleBottomLayout() {
        bottomLayout.setVisibility(bottomLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        downloadLayout.setVisibility(bottomLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        topView.setVisibility(bottomLayout.getVisibility());
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        currentIndex = index + 1;
        showPage(currentIndex, images.get(index).getNote());
        if (hasExtraPage) {
            if (currentIndex == images.size()) {
                bottomLayout.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.GONE);
                topView.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
            } else {
                bottomView.setVisibility(View.VISIBLE);
            }
        }
        // coming back from the last page restores the overlays
        if (currentPage == images.size() - 1) {
            bottomLayout.setVisibility(View.VISIBLE);
            downloadLayout.setVisibility(View.GONE);
            topView.setVisibility(View.VISIBLE);
        }
        currentPage = index;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Here request code 500 sets the draft first and falls through to 501's comment-count
        // refresh; a null data intent gives an empty draft.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 500:
                    if (bottomView != null) {
                        bottomView.setDraft(data != null ? data.getStringExtra("draft") : "");
                    }
                    // falls through
                case 501:
                    if (bottomView != null) {
                        bottomView.refreshCommentCount();
                    }
                    break;
            }
        }
    }

    @Override
    public void onDirect(int direction) {
        // Direction 0 closes the screen; every other direction is ignored.
        if (direction == 0) {
            finishActi(this, 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (newItem != null && newItem.getNnfNewsInfo() != null && images != null && images.size() > 0) {
            // Progress is currentIndex over the image count. When the recommendation page is
            // present it is left out of the count and the result is capped at 1. For example, 4
            // images plus the extra page on the extra page give 5/4, capped to 1; without it, page
            // 2 of 4 gives 0.5.
            double progress = hasExtraPage ? (double) currentIndex / (images.size() - 1) >= 1 ? 1 : (double) currentIndex / (images.size() - 1) : (double) currentIndex / images.size();
            NNFTracker.getInstance().trackNewsBrowse(newItem.getNnfNewsInfo(), System.currentTimeMillis() - startTime, progress);
        }

        if (cmsClient != null) {
            cmsClient.cancelRequests();
        }

        // Read time is tracked only once a gallery was shown, using the share site id when
        // positive, otherwise the item's site id.
        if (galleryDetail != null) {
            String sourceSite = newItem.getSharesiteid() > 0 ? "" + newItem.getSharesiteid() : newItem.getSiteid();
            PageTracker.getInstance().trackReadTime(this, newItem.getAppid(), "" + galleryDetail.getContentid(), newItem.getTitle(), System.currentTimeMillis() - startTime, sourceSite,
                    newItem.getPageSource(), "", "0");
        }
    }

    /**
     * Stamped as appId on each detail built by toNewsDetail; subclasses can override it.
     */
    protected int getPageType() {
        return 2;
    }

    @Override
    public void onClick(View v) {
    }

}
