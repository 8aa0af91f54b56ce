/*
 * Shows the signed-in user's comment activity on one screen: a toolbar with back and refresh
 * buttons, a two-tab bar with an indicator strip, and a ViewPager whose page 0 lists replies the
 * user received and page 1 lists comments the user sent. onCreate adds the toolbar, tabs and
 * indicator to rootLayout before the pager, so they stack above it, and picks the starting page
 * from the intent. Each page is a fragment that asks CyanSdk for a first page of 10 items, then
 * pages further when its list footer scrolls into view, guarded by its loading, hasMore and page
 * fields. The pager adapter writes the live fragments into the activity's fields, which is how the
 * toolbar's refresh reaches the visible page. Row adapters reuse CommentItemView2 rows, fetch
 * avatars and attachment thumbnails asynchronously, and open a full-screen preview when an
 * attachment is tapped.
 */
package com.sohu.cyan.android.sdk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.util.CyanContext;
import com.sohu.cyan.android.sdk.util.DensityUtils;
import com.sohu.cyan.android.sdk.util.EmojiParser;
import com.sohu.cyan.android.sdk.util.ListUtils;
import com.sohu.cyan.android.sdk.util.StringUtils2;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Attachment;
import com.sohu.cyan.android.sdk.entity.ReplyRcvComment;
import com.sohu.cyan.android.sdk.entity.ReplySendComment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.ImageDownloader;
import com.sohu.cyan.android.sdk.http.ImageRequestListener;
import com.sohu.cyan.android.sdk.http.response.ImageResp;
import com.sohu.cyan.android.sdk.http.response.UserCommentResp;
import com.sohu.cyan.android.sdk.http.response.UserInfoResp;
import com.sohu.cyan.android.sdk.http.response.UserReplyResp;
import com.sohu.cyan.android.sdk.ui.cmtview.ActionMenuView;
import com.sohu.cyan.android.sdk.ui.cmtview.CommentContainerLayout;
import com.sohu.cyan.android.sdk.ui.cmtview.CommentItemView2;
import com.sohu.cyan.android.sdk.ui.cmtview.CommentViewBase;
import com.sohu.cyan.android.sdk.ui.cmtview.ExpandableTextView;
import com.sohu.cyan.android.sdk.ui.cmtview.ImagePreviewView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity that builds its whole view tree in code, with no layout resource, so every view that is
 * looked up later is given one of the int ids declared below.
 */
public class RepliesActivity extends FragmentActivity {
    /**
     * Created in onCreate; it supplies the two fragments to viewPager.
     */
    SectionsPagerAdapter pagerAdapter;
    ViewPager viewPager;
    /**
     * Private ids for rows and footers: the extra view and attachment image are looked up on
     * recycled rows and removed, and the loading id is set on each fragment's footer button.
     */
    private static int extraViewId = 9014;
    private static int loadingButtonId = 9015;
    private static int attachmentImageId = 9018;
    /**
     * Index of the visible page, 0 for received replies and 1 for sent comments; set from the
     * intent, updated by onPageSelected and read by the refresh button to pick a fragment.
     */
    private int currentPage;
    private LinearLayout tabBar;
    private LinearLayout toolbar;
    private LinearLayout indicatorBar;

    /**
     * Ids shared with the row views: the adapters find avatar, text and container views on a
     * CommentItemView2 by these numbers, and repliedContentId also finds the reply button inside
     * an ActionMenuView.
     */
    public static int attachmentContainerId = 9010;
    public static int avatarId = 9002;
    public static int contentId = 9003;
    public static int nicknameId = 9004;
    public static int timeId = 9005;
    public static int sourceId = 9006;
    public static int spareId = 9007;
    public static int secondSpareId = 9008;
    public static int repliedContentId = 9009;

    /**
     * Ids for the tab texts, indicator halves and pager; onPageSelected finds tabs and indicators
     * by these ids, and the pager needs an id because FragmentPagerAdapter builds its fragment
     * tags from the container's view id.
     */
    public static int receivedTabId = 10200;
    public static int sentTabId = 10201;
    public static int receivedIndicatorId = 10202;
    public static int sentIndicatorId = 10203;
    public static int pagerId = 10204;
    /**
     * One formatter shared by both adapters; it renders create_time to the minute in the device's
     * default locale.
     */
    static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * Filled in lazily by getItem and overwritten by instantiateItem, so they point at the
     * fragments the pager actually shows.
     */
    RcvSectionFragment receivedFragment;
    SendSectionFragment sentFragment;
    /**
     * Static because the fragments are static nested classes with no reference to this activity;
     * they pass it to every ImageDownloader they create. It is replaced on each onCreate.
     */
    static CyanContext cyanContext;
    /**
     * Vertical container holding, top to bottom, the toolbar, tab bar, indicator bar and pager.
     */
    private LinearLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, near the end of this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        cyanContext = new CyanContext(this);
        // A missing extra yields 0, so the received-replies page is the default; 1 opens on sent
        // comments.
        currentPage = getIntent().getIntExtra("S|R", 0);
        rootLayout = new LinearLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // Order matters: buildToolbar and buildTabs each append to rootLayout, and the pager is
        // appended after them, so this fixes the vertical order on screen.
        buildToolbar();
        buildTabs();

        pagerAdapter = new SectionsPagerAdapter(
                getSupportFragmentManager());

        // Takes the remaining height below the tab and indicator bars.
        viewPager = new ViewPager(this);
        viewPager.setId(pagerId);
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(pagerAdapter);
        // Only onPageSelected does work: it moves the highlight color between the two tabs and
        // their indicator halves.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Recorded first so a refresh tap after a swipe goes to the page now shown.
                currentPage = i;
                // The selected tab and its indicator take list_title; the other tab turns gray and
                // its indicator takes toolbar_bg, so it blends into the bar behind it.
                if (i == 0) {
                    TextView tabR = (TextView) findViewById(receivedTabId);
                    tabR.setTextColor(CyanSdk.config.ui.list_title);
                    findViewById(receivedIndicatorId).setBackgroundColor(CyanSdk.config.ui.list_title);

                    TextView tabS = (TextView) findViewById(sentTabId);
                    tabS.setTextColor(Color.GRAY);
                    findViewById(sentIndicatorId).setBackgroundColor(CyanSdk.config.ui.toolbar_bg);
                } else if (i == 1) {
                    TextView tabS = (TextView) findViewById(sentTabId);
                    tabS.setTextColor(CyanSdk.config.ui.list_title);
                    findViewById(sentIndicatorId).setBackgroundColor(CyanSdk.config.ui.list_title);

                    TextView tabR = (TextView) findViewById(receivedTabId);
                    tabR.setTextColor(Color.GRAY);
                    findViewById(receivedIndicatorId).setBackgroundColor(CyanSdk.config.ui.toolbar_bg);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        rootLayout.addView(viewPager);

        // The pager is selected only after the view tree is set; buildTabs colors page 0 as
        // selected, so when currentPage is 1 the tab colors depend on onPageSelected running for
        // that page.
        setContentView(rootLayout);
        viewPager.setCurrentItem(currentPage);
    }

    /**
     * Builds the top bar: back button on the left, an empty weighted spacer, and the refresh
     * button pushed to the right edge.
     */
    private void buildToolbar() {
        toolbar = new CommentContainerLayout(this, 3);
        // Left padding of 15dp and 5dp above and below; no right padding, so the refresh button
        // sits at the edge.
        toolbar.setPadding(DensityUtils.dp2px(RepliesActivity.this, 15), DensityUtils.dp2px(RepliesActivity.this, 5), 0, DensityUtils.dp2px(RepliesActivity.this, 5));
        toolbar.setBackgroundColor(CyanSdk.config.ui.toolbar_bg);

        ImageButton backButton = new ImageButton(this);
        // A 35dp square with 6.5dp padding on each side leaves 35 - 13 = 22dp for the icon, which
        // CENTER_INSIDE scales to fit without cropping.
        backButton.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(this, 35), DensityUtils.dp2px(this, 35)));
        backButton.setAdjustViewBounds(true);
        backButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backButton.setPadding(DensityUtils.dp2px(this, 6.5f), DensityUtils.dp2px(this, 6.5f), DensityUtils.dp2px(this, 6.5f), DensityUtils.dp2px(this, 6.5f));
        backButton.setImageBitmap(CyanSdk.ico05);
        // Resource id 0 clears the default button background so only the bitmap shows on the
        // toolbar color.
        backButton.setBackgroundResource(0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.addView(backButton);

        TextView titleText = new TextView(this);
        // Weight 1 with no text makes this view absorb the free width, which pushes the refresh
        // button to the far right.
        titleText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        toolbar.addView(titleText);

        ImageButton refreshButton = new ImageButton(this);
        // Same 35dp box and 6.5dp padding as the back button, so both icons render at 22dp.
        refreshButton.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(this, 35), DensityUtils.dp2px(this, 35)));
        refreshButton.setAdjustViewBounds(true);
        refreshButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        refreshButton.setPadding(DensityUtils.dp2px(this, 6.5f), DensityUtils.dp2px(this, 6.5f), DensityUtils.dp2px(this, 6.5f), DensityUtils.dp2px(this, 6.5f));
        refreshButton.setImageBitmap(CyanSdk.ico37);
        refreshButton.setBackgroundResource(0);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refresh goes to the fragment of the visible page. These fields are filled in
                // by SectionsPagerAdapter.instantiateItem.
                if (currentPage == 0) {
                    receivedFragment.refresh();
                } else if (currentPage == 1) {
                    sentFragment.refresh();
                }
            }
        });
        toolbar.addView(refreshButton);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        toolbar.setLayoutParams(params);
        // Added first to rootLayout, so the toolbar sits above the tabs added by buildTabs.
        rootLayout.addView((View) toolbar);
    }

    /**
     * Builds two equal-width tab labels and, under them, an indicator strip split into two halves;
     * page 0 starts highlighted.
     */
    private void buildTabs() {
        tabBar = new LinearLayout(this);
        tabBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With a weight sum of 2 and each tab at weight 1 over MATCH_PARENT width W, the shortfall
        // of -W is split evenly, leaving W/2 per tab.
        tabBar.setWeightSum(2);
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        tabBar.setBackgroundColor(CyanSdk.config.ui.toolbar_bg);
        TextView tab0 = new TextView(this);
        tab0.setId(receivedTabId);
        tab0.setText("收到的回复");
        tab0.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tab0.setGravity(Gravity.CENTER);
        // Raw pixels, not dp, so the padding does not scale with screen density.
        tab0.setPadding(5, 5, 5, 5);
        // Text size is in dp units, so it ignores the user's font-scale setting.
        tab0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tab0.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Starts in the selected color to match the default page 0; tab1 below starts gray.
        tab0.setTextColor(CyanSdk.config.ui.list_title);
        tab0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changing the item makes the pager call onPageSelected, which recolors the tabs.
                viewPager.setCurrentItem(0);
            }
        });

        TextView tab1 = new TextView(this);
        tab1.setId(sentTabId);
        tab1.setText("发出的评论");
        tab1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tab1.setGravity(Gravity.CENTER);
        tab1.setPadding(5, 5, 5, 5);
        tab1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tab1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tab1.setTextColor(Color.GRAY);
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });

        tabBar.addView(tab0);
        tabBar.addView(tab1);

        indicatorBar = new LinearLayout(this);
        // Height of 8 raw pixels; each half below gets zero width and weight 1, so it covers half
        // the bar.
        indicatorBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8));
        indicatorBar.setWeightSum(2);
        indicatorBar.setOrientation(LinearLayout.HORIZONTAL);
        indicatorBar.setBackgroundColor(CyanSdk.config.ui.toolbar_bg);
        TextView indiTextView = new TextView(this);
        indiTextView.setId(receivedIndicatorId);
        indiTextView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Visible in the highlight color at start, while the sent half uses the bar's own color
        // and so looks empty.
        indiTextView.setBackgroundColor(CyanSdk.config.ui.list_title);

        TextView indiTextView2 = new TextView(this);
        indiTextView2.setId(sentIndicatorId);
        indiTextView2.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        indiTextView2.setBackgroundColor(CyanSdk.config.ui.toolbar_bg);

        indicatorBar.addView(indiTextView);
        indicatorBar.addView(indiTextView2);
        // Tab bar then indicator, both after the toolbar and before the pager.
        rootLayout.addView((View) tabBar);
        rootLayout.addView((View) indicatorBar);
    }

    /**
     * Hands the first-page list from loadFirstPage back to refresh, which swaps it into the
     * adapter's data.
     */
    interface ResultCallback<T> {
        public void onResult(List<T> comments);
    }

    /**
     * Serves exactly two pages and keeps the activity's fragment fields in step with the instances
     * on screen.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Called only when the fragment manager has no fragment for a position yet; an existing
         * field is reused rather than building a second copy.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                if (receivedFragment == null) {
                    receivedFragment = new RcvSectionFragment();
                }
                fragment = receivedFragment;
            } else if (position == 1) {
                if (sentFragment == null) {
                    sentFragment = new SendSectionFragment();
                }
                fragment = sentFragment;
            } else {
                // Never reached in practice, because getCount limits positions to 0 and 1.
                fragment = new Fragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * super may hand back a fragment the FragmentManager restored itself rather than one from
         * getItem, so the fields are reassigned to the returned instance; without this, refresh
         * could call a fragment that is not attached.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                receivedFragment = (RcvSectionFragment) item;
            } else if (position == 1) {
                sentFragment = (SendSectionFragment) item;
            }
            return item;
        }
    }

    /**
     * Lists replies the user received, loading them 10 per request and appending more as the
     * footer comes into view; a long press on a reply's text offers a reply action.
     */
    public static class RcvSectionFragment extends Fragment implements AbsListView.OnScrollListener {
        /**
         * page is the last page loaded; it starts at 1 because buildList loads page 1.
         */
        int initialPage = 1, page = 1;
        ListView listView;
        /**
         * Index of the last visible list row including the footer, kept up to date by onScroll and
         * read by onScrollStateChanged.
         */
        int lastVisibleIndex;
        /**
         * Backing list shared by reference with ReplyCommentAdapter, so items added here or
         * through the adapter appear in the same rows.
         */
        List<ReplyRcvComment> replies = new ArrayList<>();
        /**
         * True while a next-page request is running; it stops onScrollStateChanged from sending
         * overlapping requests.
         */
        boolean loading;
        /**
         * Cleared when a fetched page comes back empty, which ends further paging until refresh
         * sets it again.
         */
        boolean hasMore = true;
        /**
         * The "loading" footer row; shown while a page request runs and hidden when it completes
         * or fails.
         */
        Button footerButton;
        /**
         * Sent to the reply composer as the topic_id extra.
         */
        long topicId;
        String replyNick;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        /**
         * A new ListView and adapter are built every time the view is created, and each build
         * sends a fresh first-page request.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            buildList();
            return listView;
        }

        /**
         * Sets up the list, its adapter and footer, and starts the page-1 request whose success
         * enables scroll paging.
         */
        public void buildList() {
            listView = new ListView(getActivity());
            AbsListView.LayoutParams lps = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // 10dp padding on the left and at the bottom only.
            listView.setPadding(DensityUtils.dp2px(getActivity(), 10), 0, 0, DensityUtils.dp2px(getActivity(), 10));
            listView.setLayoutParams(lps);
            listView.setBackgroundColor(Color.WHITE);
            listView.setDivider(null);

            // Wraps the fragment's replies list itself, not a copy, so filling replies fills the
            // adapter.
            final ReplyCommentAdapter adapter = new ReplyCommentAdapter(replies);
            listView.setAdapter(adapter);

            // Footer text reads "loading"; it is visible from the start so it shows while page 1
            // is in flight.
            final Button loadingButton = new Button(getActivity());
            footerButton = loadingButton;
            loadingButton.setText("加载中...");
            loadingButton.setBackgroundDrawable(null);
            loadingButton.setVisibility(View.VISIBLE);
            loadingButton.setFocusable(false);
            loadingButton.setId(loadingButtonId);
            loadingButton.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            loadingButton.setGravity(Gravity.CENTER);

            try {
                // First page. The scroll listener is attached only after this succeeds, so no
                // later page is requested before the first one arrives. If it fails, paging never
                // starts; the error is shown and the footer hidden.
                CyanSdk.getInstance(getActivity()).getUserNewReply(initialPage, 10, new CyanRequestListener() {
                    @Override
                    public void onRequestSucceeded(Object ret) {
                        handleReplies((UserReplyResp) ret);
                    }

                    void handleReplies(UserReplyResp resp) {
                        for (ReplyRcvComment comment : resp.replies) {
                            // Appended in server order after any rows already present.
                            replies.add(comment);
                        }
                        adapter.notifyDataSetChanged();
                        listView.setOnScrollListener(RcvSectionFragment.this);
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        Toast.makeText(getActivity(), e.error_msg, Toast.LENGTH_SHORT).show();
                        footerButton.setVisibility(View.GONE);
                    }
                });
            } catch (CyanException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), e.error_msg, Toast.LENGTH_SHORT).show();
                footerButton.setVisibility(View.GONE);
            }
            // Adding a footer after setAdapter makes the ListView wrap the adapter in a
            // HeaderViewListAdapter, which is why refresh and onScrollStateChanged unwrap
            // getAdapter() before casting.
            listView.addFooterView(loadingButton);
        }

        /**
         * Loads the next page and appends it; page is advanced before the request so the call asks
         * for it, and is rolled back on failure so the next scroll retries the same number.
         */
        public void fetchReplies(final ReplyCommentAdapter adapter) {
            // Example: after the first page page is 1, so this request asks for page 2; a failure
            // sets it back to 1.
            page++;
            try {
                CyanSdk.getInstance(getActivity()).getUserNewReply(page, 10, new CyanRequestListener() {
                    @Override
                    public void onRequestSucceeded(Object ret) {
                        handleReplies((UserReplyResp) ret);
                    }

                    void handleReplies(UserReplyResp resp) {
                        for (ReplyRcvComment comment : resp.replies)
                            adapter.addComment(comment, 0);
                        adapter.notifyDataSetChanged();
                        loading = false;
                        // An empty page means the end was reached; a short but non-empty page
                        // still allows one more request.
                        hasMore = !resp.replies.isEmpty();
                        // The footer is this fragment's own, kept when the list was built.
                        footerButton.setVisibility(View.GONE);
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        Toast.makeText(getActivity(), e.error_msg, Toast.LENGTH_SHORT).show();
                        // Undoes the increment above so the same page is asked for on the next
                        // trigger.
                        page--;
                        loading = false;
                        footerButton.setVisibility(View.GONE);
                    }
                });
            } catch (CyanException e) {
                e.printStackTrace();
                // Covers a request that could not even be issued; the footer is left as it is.
                page--;
                loading = false;
            }
        }

        /**
         * Reloads page 1 and replaces the list contents only if the request succeeds; a failure
         * changes nothing and shows no message.
         */
        public void refresh() {
            loadFirstPage(new ResultCallback<ReplyRcvComment>() {
                @Override
                public void onResult(List<ReplyRcvComment> comments) {
                    ReplyCommentAdapter adapter = (ReplyCommentAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
                    // Clears and refills the same list object the adapter holds, so the adapter
                    // sees the new rows without being replaced.
                    replies.clear();
                    replies.addAll(comments);
                    adapter.notifyDataSetInvalidated();
                    // Resets paging so the next scroll to the footer asks for page 2 again and an
                    // earlier empty page no longer blocks loading.
                    page = 1;
                    hasMore = true;
                }
            });
        }

        /**
         * Fetches page 1 with size 10 and passes the raw list to callback; failures, thrown or
         * reported, are only logged or ignored, and callback is not called.
         */
        private void loadFirstPage(final ResultCallback<ReplyRcvComment> callback) {
            try {
                CyanSdk.getInstance(getActivity()).getUserNewReply(1, 10, new CyanRequestListener() {
                    @Override
                    public void onRequestSucceeded(Object ret) {
                        handleReplies((UserReplyResp) ret);
                    }

                    void handleReplies(UserReplyResp resp) {
                        callback.onResult(resp.replies);
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {

                    }
                });
            } catch (CyanException e) {
                e.printStackTrace();
            }
        }

        /**
         * Example: first visible row 5 with 6 rows visible gives a last visible index of 10.
         */
        @Override
        public void onScroll(AbsListView absListView, int firstVisibleIndex, int visibleCount, int totalCount) {
            lastVisibleIndex = firstVisibleIndex + visibleCount - 1;
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // Unwraps the HeaderViewListAdapter that the footer caused, to get the row count
            // without the footer.
            ReplyCommentAdapter adapter = (ReplyCommentAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
            // The footer comes right after the data rows, at index getCount(). With 10 rows it is
            // at index 10, so this holds when the footer is the last visible row; then, unless a
            // request is still running or the last page was empty, the next page is requested.
            if (!loading && hasMore && lastVisibleIndex == adapter.getCount()) {
                // Set before the request so a second state change during the call cannot start
                // another fetch.
                loading = true;
                footerButton.setVisibility(View.VISIBLE);
                fetchReplies(adapter);
            }
        }

        /**
         * Asks for the signed-in user's info, then opens CyanPostCommentActivity with the reply
         * target in the intent extras; if the info request fails nothing opens.
         */
        public void openReplyComposer(final long replyId, final String nick, final long userId) {
            try {
                CyanSdk.getInstance(this.getActivity()).getUserInfo(new CyanRequestListener() {
                    @Override
                    public void onRequestSucceeded(Object ret) {
                        handleUserInfo((UserInfoResp) ret);
                    }

                    void handleUserInfo(UserInfoResp resp) {
                        // Remembers the nickname being replied to on the fragment.
                        replyNick = nick;
                        Intent intent = new Intent(getActivity(), CyanPostCommentActivity.class);
                        intent.putExtra("topic_id", topicId);
                        intent.putExtra("reply_id", replyId);
                        intent.putExtra("reply_nick", nick);
                        intent.putExtra("user_id", userId);
                        // When the author being replied to is the signed-in user, the composer is
                        // started for a result with request code 10001; it is started through the
                        // hosting activity, so the result goes to the activity's onActivityResult,
                        // not this fragment's.
                        if (userId == resp.user_id) {
                            getActivity().startActivityForResult(intent, 10001);
                        } else {
                            getActivity().startActivity(intent);
                        }
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {

                    }
                });
            } catch (CyanException e) {
                e.printStackTrace();
            }
        }

        /**
         * Adapter over the fragment's replies list; each row is a CommentItemView2 filled from one
         * ReplyRcvComment.
         */
        class ReplyCommentAdapter extends BaseAdapter {
            /**
             * Same list object as the fragment's replies field.
             */
            List<ReplyRcvComment> comments;

            public ReplyCommentAdapter(List<ReplyRcvComment> replyComments) {
                comments = replyComments;
            }

            @Override
            public int getCount() {
                return comments.size();
            }

            /**
             * Returns null for every position; bindView reads comments directly instead.
             */
            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            /**
             * Rows are disabled, so tapping a row does nothing and no row selection is drawn;
             * interaction comes only from the content text's long press and the attachment image's
             * tap.
             */
            @Override
            public boolean isEnabled(int i) {
                return false;
            }

            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                return bindView(comments.get(i), viewGroup, i, view);
            }

            /**
             * Reuses convertView only when it is non-null and not a CommentViewBase, stripping the
             * extra views a previous bind added; otherwise a new CommentItemView2 is built. Views
             * are then found by the shared ids and filled from comment.
             */
            protected View bindView(final ReplyRcvComment comment, final ViewGroup group, int position, View convertView) {
                if (convertView != null && !(convertView instanceof CommentViewBase)) {
                    // A recycled row may still hold views added for its previous comment; they are
                    // removed first so attachments do not pile up across binds.
                    View spare = convertView.findViewById(extraViewId);
                    if (spare != null) {
                        LinearLayout spareContainer = (LinearLayout) convertView.findViewById(attachmentContainerId);
                        spareContainer.removeView(spare);
                    }
                    // This is the attachment thumbnail inserted further down in bindView under
                    // attachmentImageId.
                    View attstrImg = convertView.findViewById(attachmentImageId);
                    if (attstrImg != null) {
                        LinearLayout spareContainer = (LinearLayout) convertView.findViewById(attachmentContainerId);
                        spareContainer.removeView(attstrImg);
                    }
                } else {
                    convertView = new CommentItemView2(getActivity());
                }
                final ImageView avatar = (ImageView) convertView.findViewById(avatarId);
                // The tag records which avatar URL this row now wants, so a late download for an
                // earlier comment can be recognized and dropped.
                avatar.setTag(comment.passport.img_url);
                TextView timeText = (TextView) convertView.findViewById(timeId);
                TextView nickText = (TextView) convertView.findViewById(nicknameId);
                TextView sourceText = (ExpandableTextView) convertView.findViewById(sourceId);
                TextView repliedText = (ExpandableTextView) convertView.findViewById(repliedContentId);
                TextView contentText = (ExpandableTextView) convertView.findViewById(contentId);
                avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Placeholder set before any download, so a recycled row does not keep showing the
                // previous author's avatar.
                avatar.setImageDrawable(CyanSdk.ico22);
                // No download is started for an empty URL; the placeholder stays.
                if (StringUtils2.isNotEmpty(comment.passport.img_url)) {
                    ImageDownloader imgd = new ImageDownloader(cyanContext, new ImageRequestListener() {
                        @Override
                        public void onRequestSucceeded(ImageResp imageResp) {
                            // If the row was rebound to another comment while the image loaded,
                            // the tag differs and the bitmap is ignored.
                            if (avatar.getTag().equals(imageResp.url))
                                avatar.setImageBitmap(imageResp.bitmap);
                        }

                        @Override
                        public void onRequestFailed(CyanException e) {
                            Log.e("download pic error", e.error_msg);
                        }
                    });
                    imgd.execute(comment.passport.img_url);
                }
                timeText.setText(timeFormat.format(comment.create_time).toString());
                nickText.setText(comment.passport.nickname);
                // Long press on the content text opens a small popup above it offering a reply
                // action for the comment stored in that view's tag.
                View.OnLongClickListener onLongClick = new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(final View view) {
                        View content = new ActionMenuView(getActivity());
                        // An 80 by 45 dp focusable popup holding ActionMenuView.
                        final PopupWindow popup = new PopupWindow(content, DensityUtils.dp2px(getActivity(), 80), DensityUtils.dp2px(getActivity(), 45), true);
                        // A transparent but non-null background, together with the
                        // outside-touchable flag set later, lets a touch outside the popup dismiss
                        // it.
                        popup.setBackgroundDrawable(new ColorDrawable(0));
                        int[] xy = new int[2];
                        view.getLocationOnScreen(xy);
                        // Centered horizontally on the view and lifted by its own height; for a
                        // 300px view and a 160px popup the x offset is 150 - 80 = 70px.
                        popup.showAsDropDown(view, view.getWidth() / 2 - popup.getWidth() / 2, -popup.getHeight());
                        popup.setFocusable(true);

                        // The reply button inside ActionMenuView carries the same id as the
                        // replied-content text.
                        Button replyButton = (Button) content.findViewById(repliedContentId);
                        // Read from the tag set at the end of bindView, so a recycled row always
                        // yields the comment it currently shows.
                        final ReplyRcvComment target = (ReplyRcvComment) view.getTag();
                        replyButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popup.dismiss();
                                Log.e("3", target + "");
                                // Passes the reply's comment id and its author's nickname and user
                                // id; the user id decides whether the composer is started for a
                                // result.
                                openReplyComposer(target.comment_id, target.passport.nickname, target.passport.user_id);
                            }
                        });
                        popup.setOutsideTouchable(true);
                        return true;
                    }
                };
                // One layout-params object shared by the three text views: full width, height
                // fitting the text.
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                repliedText.setLayoutParams(lps);
                repliedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                repliedText.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                repliedText.setTextColor(Color.GRAY);
                // The text being replied to, wrapped in double quotes and drawn in gray italics
                // above the reply.
                repliedText.setText("\"" + comment.replied_content + "\"");

                contentText.setLayoutParams(lps);
                contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                // EmojiParser turns the raw text into displayable content for this activity.
                contentText.setText(EmojiParser.parse(comment.content.toString(), RcvSectionFragment.this.getActivity()));
                sourceText.setLayoutParams(lps);
                sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                // Labels the source page title with a fixed prefix meaning "from page:".
                sourceText.setText("源自页面:" + comment.topic_title);
                sourceText.setTextColor(Color.parseColor("#A3D1D1"));
                sourceText.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
                // Only the first attachment is shown, as a 75dp thumbnail.
                if (ListUtils.isNotEmpty(comment.attachments)) {
                    final Attachment attach = comment.attachments.get(0);
                    final CommentContainerLayout spareContainer = (CommentContainerLayout) convertView.findViewById(attachmentContainerId);
                    final ImageView attstrImg = new ImageView(getActivity());
                    // Given a fixed id so the next bind of this recycled row can find and remove
                    // it.
                    attstrImg.setId(attachmentImageId);

                    final ImageDownloader imgd = new ImageDownloader(cyanContext, new ImageRequestListener() {
                        @Override
                        public void onRequestSucceeded(ImageResp imageResp) {
                            attstrImg.setImageBitmap(imageResp.bitmap);
                        }

                        @Override
                        public void onRequestFailed(CyanException e) {
                            Log.e("download pic error", e.error_msg);
                        }
                    });

                    // known image hosts serve a smaller thumbnail variant
                    Pattern p = Pattern.compile("http://img\\.itc\\.cn/.*");
                    Pattern p1 = Pattern.compile("http://comment\\.bjcnc\\.(scs|img)\\.sohucs\\.com/.*");
                    Matcher m = p.matcher(attach.url);
                    Matcher m1 = p1.matcher(attach.url);
                    String url = new String();
                    if (m.matches()) {
                        url = attach.url + "_c120";
                    } else if (m1.matches()) {
                        // split on the domain returns the part after it, so a path such as
                        // /a/b.jpg is carried over to the new prefix.
                        url = "http://comment.bjcnc.img.sohucs.com/c_fill,w_75,h_75,a_auto" + attach.url.split("sohucs\\.com")[1];
                    } else {
                        url = attach.url;
                    }
                    imgd.execute(url);
                    // 75dp square with 15dp bottom padding, matching the resize parameters asked
                    // for above.
                    LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(DensityUtils.dp2px(getActivity(), 75), DensityUtils.dp2px(getActivity(), 75));
                    attstrImg.setPadding(0, 0, 0, DensityUtils.dp2px(getActivity(), 15));
                    // Inserted as the container's second child, after whatever sits at index 0.
                    spareContainer.addView(attstrImg, 1, flp);

                    // Tapping the thumbnail downloads the original, unresized attach.url into a
                    // full-screen preview popup; tapping anywhere on the preview closes it.
                    attstrImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            View custom = new ImagePreviewView(getActivity());
                            final ImageView image = (ImageView) custom.findViewById(ImagePreviewView.imageId);

                            ImageDownloader downloader = new ImageDownloader(cyanContext, new ImageRequestListener() {
                                @Override
                                public void onRequestSucceeded(ImageResp resp) {
                                    image.setImageBitmap(resp.bitmap);
                                }

                                @Override
                                public void onRequestFailed(CyanException e) {
                                    Log.e("download pic error", e.error_msg);
                                }
                            });
                            downloader.execute(attach.url);
                            final PopupWindow popup = new PopupWindow(custom, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            popup.setBackgroundDrawable(new ColorDrawable(0));
                            // Shown at the center of the window that holds the tapped view.
                            popup.showAtLocation(view, Gravity.CENTER, 0, 0);
                            popup.setFocusable(true);
                            custom.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (popup.isShowing())
                                        popup.dismiss();
                                }
                            });
                        }
                    });
                }
                // The comment is stored on the text view so the long-press handler can read it
                // back.
                contentText.setTag(comment);
                contentText.setOnLongClickListener(onLongClick);
                return convertView;
            }

            /**
             * Order 0 appends and any other value prepends; the fragment's paging always passes 0.
             */
            public void addComment(ReplyRcvComment comment, int order) {
                if (order == 0)
                    comments.add(comment);
                else
                    comments.add(0, comment);
            }
        }
    }


    /**
     * Lists comments the user sent, with the same first-page load, scroll paging and refresh flow
     * as the received list, but read-only: no long-press reply action, and the replied-to line is
     * hidden.
     */
    public static class SendSectionFragment extends Fragment implements AbsListView.OnScrollListener {
        int initialPage = 1, page = 1;
        ListView listView;
        int lastVisibleIndex;
        /**
         * Backing list shared by reference with SendCommentAdapter.
         */
        List<ReplySendComment> comments = new ArrayList<>();
        boolean loading;
        boolean hasMore = true;
        Button footerButton;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Rebuilds the ListView on each view creation, re-requesting page 1.
            buildList();
            return listView;
        }

        public void buildList() {
            listView = new ListView(getActivity());
            AbsListView.LayoutParams lps = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listView.setPadding(DensityUtils.dp2px(getActivity(), 10), 0, 0, DensityUtils.dp2px(getActivity(), 10));
            listView.setLayoutParams(lps);
            listView.setBackgroundColor(Color.WHITE);
            listView.setDivider(null);

            final SendCommentAdapter adapter = new SendCommentAdapter(comments);
            // Footer is added only after the first request is sent, at the end of buildList.
            listView.setAdapter(adapter);

            final Button loadingButton = new Button(getActivity());
            footerButton = loadingButton;
            loadingButton.setText("加载中...");
            loadingButton.setBackgroundDrawable(null);
            loadingButton.setVisibility(View.VISIBLE);
            loadingButton.setFocusable(false);
            loadingButton.setId(loadingButtonId);
            loadingButton.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            loadingButton.setGravity(Gravity.CENTER);

            try {
                // page is still 1 here. The scroll listener is attached only after this first page
                // succeeds; if it fails, paging never starts, the error is shown and the footer
                // hidden.
                CyanSdk.getInstance(getActivity()).getUserComments(page, 10, new CyanRequestListener() {
                    @Override
                    public void onRequestSucceeded(Object ret) {
                        handleComments((UserCommentResp) ret);
                    }

                    void handleComments(UserCommentResp resp) {
                        for (ReplySendComment comment : resp.comments) {
                            comments.add(comment);
                        }
                        adapter.notifyDataSetChanged();
                        // Scroll paging is enabled only now, after page 1 is in the list.
                        listView.setOnScrollListener(SendSectionFragment.this);
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        Toast.makeText(getActivity(), e.error_msg, Toast.LENGTH_SHORT).show();
                        footerButton.setVisibility(View.GONE);
                    }
                });
            } catch (CyanException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), e.error_msg, Toast.LENGTH_SHORT).show();
                footerButton.setVisibility(View.GONE);
            }
            listView.addFooterView(loadingButton);
        }

        /**
         * Advances page, asks for it, and appends the result; failure rolls page back so the same
         * number is asked for again.
         */
        public void fetchComments(final SendCommentAdapter adapter) {
            page++;
            try {
                CyanSdk.getInstance(getActivity()).getUserComments(page, 10, new CyanRequestListener() {
                    @Override
                    public void onRequestSucceeded(Object ret) {
                        handleComments((UserCommentResp) ret);
                    }

                    void handleComments(UserCommentResp resp) {
                        for (ReplySendComment comment : resp.comments)
                            adapter.addComment(comment, 0);
                        adapter.notifyDataSetChanged();
                        loading = false;
                        // Stops paging once a page comes back with no comments.
                        hasMore = !resp.comments.isEmpty();
                        footerButton.setVisibility(View.GONE);
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        Toast.makeText(getActivity(), e.error_msg, Toast.LENGTH_SHORT).show();
                        page--;
                        loading = false;
                        footerButton.setVisibility(View.GONE);
                    }
                });
            } catch (CyanException e) {
                e.printStackTrace();
                // Only page and loading are rolled back; the footer stays visible in this path.
                page--;
                loading = false;
            }
        }

        /**
         * Replaces the list with a fresh page 1 on success; on failure the current rows and paging
         * state stay as they were.
         */
        public void refresh() {
            loadFirstPage(new ResultCallback<ReplySendComment>() {
                @Override
                public void onResult(List<ReplySendComment> comments) {
                    SendCommentAdapter adapter = (SendCommentAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
                    // Qualified with the outer this because the callback parameter named comments
                    // shadows the field.
                    SendSectionFragment.this.comments.clear();
                    SendSectionFragment.this.comments.addAll(comments);
                    adapter.notifyDataSetInvalidated();
                    // Resets paging so the next footer scroll fetches page 2 and clears any
                    // end-of-list state.
                    page = 1;
                    hasMore = true;
                }
            });
        }

        /**
         * Requests page 1 with size 10; only success reaches callback, errors are dropped.
         */
        private void loadFirstPage(final ResultCallback<ReplySendComment> callback) {
            try {
                CyanSdk.getInstance(getActivity()).getUserComments(1, 10, new CyanRequestListener() {
                    @Override
                    public void onRequestSucceeded(Object ret) {
                        handleComments((UserCommentResp) ret);
                    }

                    void handleComments(UserCommentResp resp) {
                        callback.onResult(resp.comments);
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {

                    }
                });
            } catch (CyanException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleIndex, int visibleCount, int totalCount) {
            // Last visible index, including the footer row, used by onScrollStateChanged.
            lastVisibleIndex = firstVisibleIndex + visibleCount - 1;
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // The footer made the ListView wrap this adapter, so it is unwrapped to count only
            // data rows.
            SendCommentAdapter adapter = (SendCommentAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
            // The footer sits at index getCount(), so this holds when the footer is the last
            // visible row and no request is running and the last page was not empty.
            if (!loading && hasMore && lastVisibleIndex == adapter.getCount()) {
                // Marked before the request so repeated state changes cannot start a second fetch.
                loading = true;
                footerButton.setVisibility(View.VISIBLE);
                fetchComments(adapter);
            }
        }

        /**
         * Adapter over the fragment's sent comments; binds ReplySendComment rows into
         * CommentItemView2 views the same way as the received list.
         */
        class SendCommentAdapter extends BaseAdapter {
            List<ReplySendComment> comments;

            public SendCommentAdapter(List<ReplySendComment> replyComments) {
                comments = replyComments;
            }

            @Override
            public int getCount() {
                return comments.size();
            }

            /**
             * Returns null at every position; rows are bound straight from comments.
             */
            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            /**
             * Rows are not clickable; the only interaction is tapping an attachment thumbnail.
             */
            @Override
            public boolean isEnabled(int i) {
                return false;
            }

            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                return bindView(comments.get(i), viewGroup, i, view);
            }

            /**
             * Same recycling rule as the received list: a non-null convertView that is not a
             * CommentViewBase is reused after its added views are removed, otherwise a new
             * CommentItemView2 is created.
             */
            protected View bindView(final ReplySendComment comment, final ViewGroup group, int position, View convertView) {
                if (convertView != null && !(convertView instanceof CommentViewBase)) {
                    // Removes views left by the previous comment this recycled row showed.
                    View spare = convertView.findViewById(extraViewId);
                    if (spare != null) {
                        LinearLayout spareContainer = (LinearLayout) convertView.findViewById(attachmentContainerId);
                        spareContainer.removeView(spare);
                    }
                    View attstrImg = convertView.findViewById(attachmentImageId);
                    if (attstrImg != null) {
                        LinearLayout spareContainer = (LinearLayout) convertView.findViewById(attachmentContainerId);
                        spareContainer.removeView(attstrImg);
                    }
                } else {
                    convertView = new CommentItemView2(getActivity());
                }
                final ImageView avatar = (ImageView) convertView.findViewById(avatarId);
                // Tag used later to discard a downloaded avatar that no longer matches this row.
                avatar.setTag(comment.passport.img_url);
                TextView timeText = (TextView) convertView.findViewById(timeId);
                TextView nickText = (TextView) convertView.findViewById(nicknameId);
                TextView sourceText = (ExpandableTextView) convertView.findViewById(sourceId);
                TextView repliedText = (ExpandableTextView) convertView.findViewById(repliedContentId);
                TextView contentText = (ExpandableTextView) convertView.findViewById(contentId);
                avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Placeholder avatar first, so a recycled row never shows the previous author.
                avatar.setImageDrawable(CyanSdk.ico22);
                // Hidden on every bind because a sent comment has no quoted text to show.
                repliedText.setVisibility(View.GONE);
                if (StringUtils2.isNotEmpty(comment.passport.img_url)) {
                    ImageDownloader imgd = new ImageDownloader(cyanContext, new ImageRequestListener() {
                        @Override
                        public void onRequestSucceeded(ImageResp imageResp) {
                            // Drops the bitmap if the row has been rebound to another comment in
                            // the meantime.
                            if (avatar.getTag().equals(imageResp.url))
                                avatar.setImageBitmap(imageResp.bitmap);
                        }

                        @Override
                        public void onRequestFailed(CyanException e) {
                            Log.e("download pic error", e.error_msg);
                        }
                    });
                    imgd.execute(comment.passport.img_url);
                }
                timeText.setText(timeFormat.format(comment.create_time).toString());
                nickText.setText(comment.passport.nickname);
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                contentText.setLayoutParams(lps);
                contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                // Content passes through EmojiParser before display.
                contentText.setText(EmojiParser.parse(comment.content.toString(), SendSectionFragment.this.getActivity()));
                sourceText.setLayoutParams(lps);
                sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                sourceText.setText("源自页面:" + comment.topic_title);
                sourceText.setTextColor(Color.parseColor("#A3D1D1"));
                sourceText.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
                // As in the received list, only the first attachment gets a thumbnail.
                if (ListUtils.isNotEmpty(comment.attachments)) {
                    final Attachment attach = comment.attachments.get(0);
                    final CommentContainerLayout spareContainer = (CommentContainerLayout) convertView.findViewById(attachmentContainerId);
                    final ImageView attstrImg = new ImageView(getActivity());
                    attstrImg.setId(attachmentImageId);

                    final ImageDownloader imgd = new ImageDownloader(cyanContext, new ImageRequestListener() {
                        @Override
                        public void onRequestSucceeded(ImageResp imageResp) {
                            attstrImg.setImageBitmap(imageResp.bitmap);
                        }

                        @Override
                        public void onRequestFailed(CyanException e) {
                            Log.e("download pic error", e.error_msg);
                        }
                    });

                    // known image hosts serve a smaller thumbnail variant
                    Pattern p = Pattern.compile("http://img\\.itc\\.cn/.*");
                    Pattern p1 = Pattern.compile("http://comment\\.bjcnc\\.(scs|img)\\.sohucs\\.com/.*");
                    Matcher m = p.matcher(attach.url);
                    Matcher m1 = p1.matcher(attach.url);
                    String url = new String();
                    if (m.matches()) {
                        url = attach.url + "_c120";
                    } else if (m1.matches()) {
                        url = "http://comment.bjcnc.img.sohucs.com/c_fill,w_75,h_75,a_auto" + attach.url.split("sohucs\\.com")[1];
                    } else {
                        url = attach.url;
                    }
                    imgd.execute(url);
                    LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(DensityUtils.dp2px(getActivity(), 75), DensityUtils.dp2px(getActivity(), 75));
                    attstrImg.setPadding(0, 0, 0, DensityUtils.dp2px(getActivity(), 15));
                    // Inserted as the second child of the attachment container, sized 75dp square.
                    spareContainer.addView(attstrImg, 1, flp);

                    // A tap loads the full attach.url, not the thumbnail, into a full-screen popup
                    // that closes on any tap.
                    attstrImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            View custom = new ImagePreviewView(getActivity());
                            final ImageView image = (ImageView) custom.findViewById(ImagePreviewView.imageId);

                            ImageDownloader downloader = new ImageDownloader(cyanContext, new ImageRequestListener() {
                                @Override
                                public void onRequestSucceeded(ImageResp resp) {
                                    image.setImageBitmap(resp.bitmap);
                                }

                                @Override
                                public void onRequestFailed(CyanException e) {
                                    Log.e("download pic error", e.error_msg);
                                }
                            });
                            downloader.execute(attach.url);
                            final PopupWindow popup = new PopupWindow(custom, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            popup.setBackgroundDrawable(new ColorDrawable(0));
                            popup.showAtLocation(view, Gravity.CENTER, 0, 0);
                            popup.setFocusable(true);
                            custom.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (popup.isShowing())
                                        popup.dismiss();
                                }
                            });
                        }
                    });
                }
                // The comment is stored as the tag, though this adapter attaches no long-press
                // handler to read it.
                contentText.setTag(comment);
                return convertView;
            }

            /**
             * Order 0 appends to the end; other values insert at the front.
             */
            public void addComment(ReplySendComment comment, int order) {
                if (order == 0)
                    comments.add(comment);
                else
                    comments.add(0, comment);
            }
        }
    }
}
