/*
 * Sizes and fills the picture area of a news list row, then overlays status badges and play
 * buttons that depend on the item's appid. The constructor reads two styleable attributes:
 * layoutStyle picks a full-width 16:9 box or a one-third-row 4:3 box, and thumbIndex picks which
 * thumb to show. bindData or bindDataWithList must be called for each item the row shows. Each
 * call first resets the listeners, visibility and text sizes left over from the previous item,
 * then hands off to one per-type binder. All sizes come from dpToPixel, which reads DIMEN_<n>DP
 * resources rather than computing density.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.ctmediacloud.config.AppConfig;
import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.EBAudioVoiceActionEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.service.FiveAudioPlayService;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.nortato.base.image.ImageLoadHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;
import com.zt.player.IjkVideoPlayerManager;

import java.util.List;

import de.greenrobot.event.EventBus;

public class FiveNewsItemCenterView extends RelativeLayout {
    private FrameLayout videoContainer;
    private TextView leftStatusView;
    private TextView centerStatusView;
    private TextView rightStatusView;
    private TextView rightStatusNum;
    private View rightStatusLayout;
    private ImageView thumbView;

    /**
     * Pixel sizes read once in initViews. edgeMarginPx is the row's side margin, gapPx is the gap
     * between three side-by-side tiles, and iconPaddingPx pads the round right-hand icon.
     */
    private int edgeMarginPx;
    private int gapPx;
    private int iconPaddingPx;

    private int layoutStyle;    // 0: full width 16:9, 1 and 2: a third of the row 4:3
    private int thumbIndex;    // index into the item's thumbs
    private Context context;

    public FiveNewsItemCenterView(Context context) {
        this(context, null);
    }

    public FiveNewsItemCenterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so the view is inflated and sized the same way whether it
     * is built from code or from XML.
     */
    public FiveNewsItemCenterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        edgeMarginPx = dpToPixel(15);
        gapPx = dpToPixel(5);
        iconPaddingPx = dpToPixel(3);

        // Index 1 of the styleable array feeds layoutStyle and index 0 feeds thumbIndex, both
        // defaulting to 0. recycle() must come after both reads.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.FiveNewsItemCenterView);
        layoutStyle = array.getInt(1, 0);
        thumbIndex = array.getInt(0, 0);
        array.recycle();
        LayoutInflater.from(getContext()).inflate(R.layout.five_view_news_item_style_center, this);
        thumbView = (ImageView) findViewById(R.id.news_item_pic);
        leftStatusView = (TextView) findViewById(R.id.news_item_status_left);
        centerStatusView = (TextView) findViewById(R.id.news_item_status_center);
        rightStatusView = (TextView) findViewById(R.id.news_item_status_right);
        rightStatusLayout = findViewById(R.id.news_item_status_right_layout);
        rightStatusNum = (TextView) findViewById(R.id.news_item_status_right_num);
        videoContainer = (FrameLayout) findViewById(R.id.video_container);
        View rootView = findViewById(R.id.news_item_center_root);
        RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        // A layoutStyle other than 0, 1 or 2 leaves the root at its inflated size.
        switch (layoutStyle) {
            case 0:
                // For example, with a 1080 px screen and a 45 px margin the width is 990 and the
                // height is 990 * 9 / 16 = 556 by integer division.
                rootLayoutParams.width = DeviceUtils.getScreenWidth(getContext()) - edgeMarginPx * 2;
                rootLayoutParams.height = rootLayoutParams.width * 9 / 16;
                break;
            case 1:
            case 2:
                // Three tiles share the row with two gaps between them. With a 1080 px screen, 45
                // px margins and 15 px gaps, the width is (1080 - 90 - 30) / 3 = 320 and the
                // height is 320 * 3 / 4 = 240.
                rootLayoutParams.width = (DeviceUtils.getScreenWidth(getContext()) - edgeMarginPx * 2 - (gapPx * 2)) / 3;
                rootLayoutParams.height = rootLayoutParams.width * 3 / 4;
                break;
        }
        rootView.setLayoutParams(rootLayoutParams);
    }

    /**
     * The row view is reused by the RecyclerView, so every click listener and visibility flag is
     * put back to its default before the item's own state is applied. Otherwise a video row's play
     * handler or hidden badge would carry over to the next item bound here.
     */
    public void bindData(final RecyclerViewWithHeaderFooter rv, final NewItem item, final RecyclerView.ViewHolder holder) {
        videoContainer.setOnClickListener(null);
        videoContainer.setClickable(false);
        centerStatusView.setOnClickListener(null);
        centerStatusView.setClickable(false);
        setVisibility(VISIBLE);
        leftStatusView.setVisibility(VISIBLE);
        centerStatusView.setVisibility(VISIBLE);
        rightStatusLayout.setVisibility(VISIBLE);
        rightStatusNum.setVisibility(GONE);
        setRightTextSize(true);

        // A third-width tile with no single thumb hides the whole view. Binding still continues,
        // so the child state stays consistent if the view is later shown again.
        if (layoutStyle == 2 && TextUtils.isEmpty(item.getThumb())) {
            setVisibility(GONE);
        }
        // In layout 1 only the tile at thumb index 2 keeps the right-hand badge.
        if (layoutStyle == 1 && thumbIndex != 2) {
            rightStatusLayout.setVisibility(GONE);
        }

        List<String> thumbs = item.getThumbs();
        // Full-width rows use image option 15 and the smaller tiles use 14.
        int style = layoutStyle == 0 ? 15 : 14;
        String thumbStr;
        // When the item style is 0, the tile shows its own entry from the thumbs list. A missing
        // list or a too-short one gives null; for example, thumbIndex 2 with two thumbs loads
        // null. Other styles always show the item's single thumb.
        if (FiveNewsItemUtils.getNewsItemStyle(item) == 0) {
            thumbStr = thumbs == null || thumbIndex >= thumbs.size() ? null : thumbs.get(thumbIndex);
        } else {
            thumbStr = item.getThumb();
        }
        ImageLoadHelper.loadImage(context, thumbStr, thumbView, ImageLoadHelper.createOptions(style));
        // The center text size and padding are reset here because the live and video binders
        // change both.
        centerStatusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPixel(26));
        centerStatusView.setPadding(0, 0, 0, 0);
        // Exactly one binder runs for each appid. Appid 308 only makes the picture area open the
        // detail screen. Unknown appids hide all three overlays.
        switch (item.getAppid()) {
            case 2:
                bindGalleryStatus(item);
                break;

            case 11:
                bindLiveItem(rv, item, holder);
                break;

            case 4:
                bindVideoItem(rv, item, holder, null);
                break;

            case 308:
                videoContainer.setClickable(true);
                videoContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position is read at click time, so it is still correct if
                        // rows have moved since binding.
                        ActivityUtils.startNewsDetailActivity(getContext(), null, new Bundle(), item, 0, holder.getAdapterPosition());
                    }
                });
                break;

            case 8:
                bindVoteStatus(item);
                break;

            case 5:
                bindAudioItem(item);
                break;

            default:
                leftStatusView.setVisibility(GONE);
                rightStatusLayout.setVisibility(GONE);
                centerStatusView.setVisibility(GONE);
        }
    }

    /**
     * Works the same as bindData, except that for appid 4 it passes item_more on to bindVideoItem.
     * Any change to the reset steps or the appid mapping has to be made in both methods.
     */
    public void bindDataWithList(final RecyclerViewWithHeaderFooter rv, final NewItem item, final RecyclerView.ViewHolder holder, final List<NewItem> item_more) {
        videoContainer.setOnClickListener(null);
        videoContainer.setClickable(false);
        centerStatusView.setOnClickListener(null);
        centerStatusView.setClickable(false);
        setVisibility(VISIBLE);
        leftStatusView.setVisibility(VISIBLE);
        centerStatusView.setVisibility(VISIBLE);
        rightStatusLayout.setVisibility(VISIBLE);
        rightStatusNum.setVisibility(GONE);
        setRightTextSize(true);

        if (layoutStyle == 2 && TextUtils.isEmpty(item.getThumb())) {
            setVisibility(GONE);
        }
        if (layoutStyle == 1 && thumbIndex != 2) {
            rightStatusLayout.setVisibility(GONE);
        }

        List<String> thumbs = item.getThumbs();
        int style = layoutStyle == 0 ? 15 : 14;
        String thumbStr;
        if (FiveNewsItemUtils.getNewsItemStyle(item) == 0) {
            thumbStr = thumbs == null || thumbIndex >= thumbs.size() ? null : thumbs.get(thumbIndex);
        } else {
            thumbStr = item.getThumb();
        }

        ImageLoadHelper.loadImage(context, thumbStr, thumbView, ImageLoadHelper.createOptions(style));
        centerStatusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPixel(26));
        centerStatusView.setPadding(0, 0, 0, 0);
        switch (item.getAppid()) {
            case 2:
                bindGalleryStatus(item);
                break;

            case 11:
                bindLiveItem(rv, item, holder);
                break;

            case 4:
                bindVideoItem(rv, item, holder, item_more);
                break;

            case 308:
                videoContainer.setClickable(true);
                videoContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startNewsDetailActivity(getContext(), null, new Bundle(), item, 0, holder.getAdapterPosition());
                    }
                });
                break;

            case 8:
                bindVoteStatus(item);
                break;

            case 5:
                bindAudioItem(item);
                break;

            default:
                leftStatusView.setVisibility(GONE);
                rightStatusLayout.setVisibility(GONE);
                centerStatusView.setVisibility(GONE);
        }
    }

    /**
     * Vote items show only the right-hand badge, with the smaller 10 dp text. Status 0 and 2 get a
     * grey gradient, status 1 gets the theme gradient, and any other value hides the badge. All
     * use a 20 dp corner radius.
     */
    private void bindVoteStatus(final NewItem newItem) {
        centerStatusView.setVisibility(GONE);
        leftStatusView.setVisibility(GONE);
        setRightTextSize(false);
        switch (newItem.getVote_status()) {
            case 0:
                int[] gradientColor1 = new int[]{getResources().getColor(R.color.color_aaa8a8), getResources().getColor(R.color.color_474646)};
                rightStatusView.setText(R.string.not_start);
                GradientDrawable grad = ShapeUtils.createRectangleGradientDrawable(dpToPixel(20), gradientColor1, GradientDrawable.Orientation.LEFT_RIGHT);
                rightStatusLayout.setBackground(grad);
                break;

            case 1:
                int[] gradientColor2 = TemplateManager.getGradientThemeColor(getContext());
                rightStatusView.setText(R.string.is_on);
                GradientDrawable drawable = ShapeUtils.createRectangleGradientDrawable(dpToPixel(20), gradientColor2, GradientDrawable.Orientation.LEFT_RIGHT);
                rightStatusLayout.setBackground(drawable);
                break;

            case 2:
                int[] gradientColor3 = new int[]{getResources().getColor(R.color.color_aaa8a8), getResources().getColor(R.color.color_474646)};
                rightStatusView.setText(R.string.is_end);
                GradientDrawable drawable1 = ShapeUtils.createRectangleGradientDrawable(dpToPixel(20), gradientColor3, GradientDrawable.Orientation.LEFT_RIGHT);
                rightStatusLayout.setBackground(drawable1);
                break;

            default:
                int[] gradientColor4 = new int[]{getResources().getColor(R.color.color_aaa8a8), getResources().getColor(R.color.color_474646)};
                rightStatusLayout.setVisibility(GONE);
                GradientDrawable drawable2 = ShapeUtils.createRectangleGradientDrawable(dpToPixel(20), gradientColor4, GradientDrawable.Orientation.LEFT_RIGHT);
                rightStatusLayout.setBackground(drawable2);
        }
    }

    /**
     * Gallery items show only the right-hand gallery icon. With a view count of 0 it is a plain
     * round icon. Otherwise the count is shown next to the icon on a translucent pill with a 90 dp
     * radius, so a count of 12 shows "12".
     */
    private void bindGalleryStatus(final NewItem newItem) {
        leftStatusView.setVisibility(GONE);
        centerStatusView.setVisibility(GONE);
        if (newItem.getThumbs_view_count() == 0) {
            setCircleRightIcon(R.string.text_icon_five_gallery);
        } else {
            BgTool.setTextColorAndIcon(getContext(), rightStatusView, R.color.color_ffffff, getResources().getString(R.string.text_icon_five_gallery), true);
            rightStatusNum.setVisibility(VISIBLE);
            rightStatusNum.setText(newItem.getThumbs_view_count() + "");
            GradientDrawable drawable = ShapeUtils.createRectangleGradientDrawable(dpToPixel(90), getResources().getColor(R.color.color_68000000));
            rightStatusLayout.setBackground(drawable);
        }
    }

    /**
     * In the full-width layout, the center button stays only when the item has a video URL, and it
     * uses a 50 dp live icon with 29 dp text. Tapping it reports the tap through requestTj and
     * then plays the video inside R.id.video_container for this row. Nothing happens if rv is
     * null. The last player argument is true only when live_stat equals 4. Tiles hide both the
     * center and left views. Every layout then gets its status from setLiveStatus.
     */
    private void bindLiveItem(final RecyclerViewWithHeaderFooter rv, final NewItem item, final RecyclerView.ViewHolder holder) {
        switch (layoutStyle) {
            case 0:
                if (TextUtils.isEmpty(item.getVideo())) {
                    centerStatusView.setVisibility(GONE);
                }
                setBottomIcon(R.string.text_icon_five_live, 50);
                centerStatusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPixel(29));
                centerStatusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rv != null) {
                            CTMediaCloudRequest.getInstance().requestTj(item.getContentid(), item.getAppid(), AppConfig.TJs[3]);
                            int position = holder.getAdapterPosition();
                            IjkVideoPlayerManager.getInstance().recyclerViewVideoPlayer(rv, R.id.video_container, position, item.getVideo(), item.getTitle(), item.getThumb(), ImageLoader.getInstance(), item.getLive_stat() == 4);
                        }
                    }
                });
                break;

            case 1:
            case 2:
                centerStatusView.setVisibility(GONE);
                leftStatusView.setVisibility(GONE);
                break;

        }
        setLiveStatus(item);
    }

    /**
     * The full-width layout puts the live state in the left pill, and the smaller tiles put it in
     * the right badge. In the full-width layout, "not started" also shows the start time on a
     * translucent right badge, while the other two states hide the right badge. Any other
     * live_is_start value hides both the left and right views.
     */
    private void setLiveStatus(final NewItem item) {
        int[] color1 = {getResources().getColor(R.color.color_aaa8a8), getResources().getColor(R.color.color_474646)};
        float radius = dpToPixel(18);
        GradientDrawable defaultGradient = ShapeUtils.createRectangleGradientDrawable(radius, getResources().getColor(R.color.color_68000000));
        setRightTextSize(false);

        switch (item.getLive_is_start()) {
            case 0:
                // Each state builds its own gradient. mutate() gives each background its own
                // drawable state.
                GradientDrawable grad = ShapeUtils.createRectangleGradientDrawable(radius, color1, GradientDrawable.Orientation.LEFT_RIGHT);
                if (layoutStyle == 0) {
                    leftStatusView.setText(R.string.not_start);
                    leftStatusView.setBackground(grad.mutate());
                    rightStatusView.setText(item.getLive_starttime());
                    rightStatusLayout.setBackground(defaultGradient.mutate());
                } else {
                    rightStatusView.setText(R.string.not_start);
                    rightStatusLayout.setBackground(grad.mutate());
                }
                break;

            case 1:
                grad = ShapeUtils.createRectangleGradientDrawable(radius, TemplateManager.getGradientThemeColor(getContext()), GradientDrawable.Orientation.LEFT_RIGHT);
                if (layoutStyle == 0) {
                    leftStatusView.setBackground(grad.mutate());
                    leftStatusView.setText(R.string.live_in);
                    rightStatusLayout.setVisibility(GONE);
                } else {
                    rightStatusView.setText(R.string.live_in);
                    rightStatusLayout.setBackground(grad.mutate());
                }
                break;

            case 2:
                grad = ShapeUtils.createRectangleGradientDrawable(radius, color1, GradientDrawable.Orientation.LEFT_RIGHT);
                if (layoutStyle == 0) {
                    leftStatusView.setText(R.string.watch_back);
                    leftStatusView.setBackground(grad.mutate());
                    rightStatusLayout.setVisibility(GONE);
                } else {
                    rightStatusView.setText(R.string.watch_back);
                    rightStatusLayout.setBackground(grad.mutate());
                }
                break;

            default:
                leftStatusView.setVisibility(GONE);
                rightStatusLayout.setVisibility(GONE);
        }
    }

    /**
     * The left view is always hidden for video. The items list is taken but not read here. Full
     * width: the center play button needs a video URL, and the right badge shows the play time on
     * a translucent pill, or is hidden when there is none. Tapping plays inline after reporting
     * the tap. Tiles: a small 26 dp icon with 13 dp text, and both the icon and the picture area
     * open the detail screen.
     */
    private void bindVideoItem(final RecyclerViewWithHeaderFooter rv, final NewItem item, final RecyclerView.ViewHolder holder, List<NewItem> items) {
        leftStatusView.setVisibility(GONE);
        switch (layoutStyle) {
            case 0:
                if (TextUtils.isEmpty(item.getVideo())) {
                    centerStatusView.setVisibility(GONE);
                }
                // The play time text is still set below even when empty, but the badge is already
                // hidden.
                if (TextUtils.isEmpty(item.getPalytime())) {
                    rightStatusLayout.setVisibility(GONE);
                }
                setBottomIcon(R.string.text_icon_five_video, 43);
                // The 5 dp left padding here, and the 2 dp in the tile cases, are cleared again at
                // the start of the next bind.
                centerStatusView.setPadding(dpToPixel(5), 0, 0, 0);
                centerStatusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rv != null) {
                            CTMediaCloudRequest.getInstance().requestTj(item.getContentid(), item.getAppid(), AppConfig.TJs[3]);
                            int position = holder.getAdapterPosition();
                            IjkVideoPlayerManager.getInstance().recyclerViewVideoPlayer(rv, R.id.video_container, position, item.getVideo(), item.getTitle(), item.getThumb(), ImageLoader.getInstance(), false);
                        }
                    }
                });
                rightStatusView.setText(item.getPalytime());
                setRightTextSize(false);
                centerStatusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPixel(22));
                rightStatusLayout.setBackground(ShapeUtils.createRectangleGradientDrawable(dpToPixel(100), getResources().getColor(R.color.color_68000000)));
                break;

            case 1:
                if (TextUtils.isEmpty(item.getVideo())) {
                    centerStatusView.setVisibility(GONE);
                }
                setBottomIcon(R.string.text_icon_five_video, 26);
                centerStatusView.setPadding(dpToPixel(2), 0, 0, 0);
                centerStatusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPixel(13));
                centerStatusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startNewsDetailActivity(getContext(), null, new Bundle(), item, 0, holder.getAdapterPosition());
                    }
                });
                videoContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startNewsDetailActivity(getContext(), null, new Bundle(), item, 0, holder.getAdapterPosition());
                    }
                });
                break;

            case 2:
                if (TextUtils.isEmpty(item.getVideo())) {
                    centerStatusView.setVisibility(GONE);
                }
                setBottomIcon(R.string.text_icon_five_video, 26);
                centerStatusView.setPadding(dpToPixel(2), 0, 0, 0);
                centerStatusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPixel(13));
                centerStatusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startNewsDetailActivity(getContext(), null, new Bundle(), item, 0, holder.getAdapterPosition());
                    }
                });
                videoContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startNewsDetailActivity(getContext(), null, new Bundle(), item, 0, holder.getAdapterPosition());
                    }
                });
                break;
        }
    }

    /**
     * Audio items never show the left view. Full width: the right badge is hidden, and the 50 dp
     * center button needs an audio URL; tapping it calls playAudio. Tiles: the center is hidden
     * and a round audio icon shows on the right.
     */
    private void bindAudioItem(final NewItem item) {
        leftStatusView.setVisibility(GONE);
        switch (layoutStyle) {
            case 0:
                rightStatusLayout.setVisibility(GONE);
                if (TextUtils.isEmpty(item.getAudio_url())) {
                    centerStatusView.setVisibility(GONE);
                }
                setBottomIcon(R.string.text_icon_five_audio, 50);
                centerStatusView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playAudio(item);
                    }
                });
                break;

            case 1:
            case 2:
                centerStatusView.setVisibility(GONE);
                setCircleRightIcon(R.string.text_icon_five_audio);
                break;
        }
    }

    /**
     * The item is matched against the service's static currentItem using equals. Any other item,
     * or no current item, starts FiveAudioPlayService with the item under the extra key "newItem".
     */
    public void playAudio(NewItem newItem) {
        // the item is already loaded in the service: send a control event instead of restarting it
        if (FiveAudioPlayService.currentItem != null && FiveAudioPlayService.currentItem.equals(newItem)) {
            EventBus.getDefault().post(new EBAudioVoiceActionEntity(2, 101));
        } else {
            Intent intent = new Intent(getContext(), FiveAudioPlayService.class);
            intent.putExtra("newItem", newItem);
            getContext().startService(intent);
        }
    }

    /**
     * Draws a 20 dp translucent circle behind the right-hand icon, with 3 dp padding on every
     * side. This padding is not reset by the bind methods.
     */
    private void setCircleRightIcon(int resId) {
        int newSize = dpToPixel(20);
        int backGroundColor = getResources().getColor(R.color.color_68000000);
        BgTool.setTextColorAndIcon(getContext(), rightStatusView, R.color.color_ffffff, getResources().getString(resId), true);
        rightStatusLayout.setPadding(iconPaddingPx, iconPaddingPx, iconPaddingPx, iconPaddingPx);
        Drawable grad = ShapeUtils.createCircleGradientDrawable(newSize, newSize, new int[]{backGroundColor, backGroundColor}, GradientDrawable.Orientation.LEFT_RIGHT);
        rightStatusLayout.setBackground(grad);
    }

    /**
     * Makes the center view a round white icon button. The dpSize circle is 50 for live and audio,
     * 43 for full-width video and 26 for video tiles.
     */
    private void setBottomIcon(int resId, int dpSize) {
        BgTool.setTextColorAndIcon(getContext(), centerStatusView, resId, R.color.color_ffffff, true);
        int newSize = dpToPixel(dpSize);
        int backGroundColor = getResources().getColor(R.color.color_66000000);
        Drawable grad = ShapeUtils.createCircleGradientDrawable(newSize, newSize, new int[]{backGroundColor, backGroundColor}, GradientDrawable.Orientation.LEFT_RIGHT);
        centerStatusView.setBackground(grad);
    }

    /**
     * true gives 13 dp, the default set on every bind; false gives 10 dp, used by the vote, live
     * and full-width video badges.
     */
    private void setRightTextSize(boolean isTextDpSize) {
        int size = dpToPixel(isTextDpSize ? 13 : 10);
        rightStatusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    // looks up the app's DIMEN_<n>DP resource; 0 if it does not exist
    private int dpToPixel(int dpSize) {
        // Only sizes with a matching resource work: dpToPixel(26) builds "DIMEN_26DP". An unknown
        // name gives resId 0, and getDimensionPixelSize then throws, which ends in the catch.
        Context context = getContext();
        Resources resources = context.getResources();
        String field = "DIMEN_" + dpSize + "DP";
        int resId = resources.getIdentifier(field, "dimen", context.getPackageName());
        int size;
        try {
            size = resources.getDimensionPixelSize(resId);
        } catch (Exception e) {
            size = 0;
            e.printStackTrace();
        }
        return size;
    }
}
