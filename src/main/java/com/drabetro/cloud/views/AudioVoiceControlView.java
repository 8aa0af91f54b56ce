/*
 * A floating playback bar that turns taps into EventBus action events and turns EventBus state
 * events back into its play label. Its type, 101 unless set, tags each outgoing action and filters
 * incoming state, so one bar reacts only to its own stream. It starts collapsed, and the first
 * play tap expands it to show the title and close key. The title comes from setVoiceEntity, and
 * tapping it opens that item's detail when clicks are enabled.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.EBAudioVoiceActionEntity;
import com.drabetro.cloud.entities.EBAudioVoiceVisiEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.common.EBVoiceReadActionEntity;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

/**
 * 悬浮的播报控件：播放/暂停、标题、关闭。收起时只有播放键；type 101 控制音频，102 控制语音播报
 */
public class AudioVoiceControlView extends LinearLayout implements View.OnClickListener {
    private LinearLayout rootView;
    private TextView playView, titleView, closeView;
    private NewItem newItem;
    private int type = 101;
    private boolean enableClick = true;
    private boolean collapsed = true;

    public AudioVoiceControlView(Context context) {
        this(context, null);
    }

    public AudioVoiceControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.audio_voice_control_view, this);
        rootView = (LinearLayout) findViewById(R.id.voice_read_root);
        playView = (TextView) findViewById(R.id.voice_play);
        titleView = (TextView) findViewById(R.id.voice_title);
        closeView = (TextView) findViewById(R.id.voice_close);
        playView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // Collapsing here makes the collapsed flag agree with the hidden title and close views
        // from the start.
        collapse();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so a detached bar receives no state updates; onUpdateUI
        // is named as the handler for EBVoiceReadActionEntity.
        EventBus.getDefault().register(this, "onUpdateUI", EBVoiceReadActionEntity.class);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVoiceEntity(EBAudioVoiceVisiEntity entity) {
        newItem = entity.newItem;
        // A null item gives an empty title, and the item is kept for the title tap.
        titleView.setText(newItem == null ? "" : newItem.getTitle());
    }

    /**
     * state 1 播放中，2 已暂停，3 已关闭
     */
    public void onUpdateUI(EBVoiceReadActionEntity event) {
        if (event.type != type) {
            return;
        }
        // Only state 1 shows the pause label; every other state, including closed, shows the play
        // label.
        playView.setText(event.state == 1 ? R.string.voice_pause : R.string.voice_play);
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * Expanding leaves the play key as it is and shows the title and close views beside it.
     */
    public void expand(boolean fromUser) {
        collapsed = false;
        titleView.setVisibility(VISIBLE);
        closeView.setVisibility(VISIBLE);
    }

    public void collapse() {
        collapsed = true;
        titleView.setVisibility(GONE);
        closeView.setVisibility(GONE);
    }

    /**
     * 移到一旁时播放键用主题色，否则白色
     */
    public void setAudioPlayTextColor(boolean shifted) {
        playView.setTextColor(shifted ? ActivityUtils.getThemeColor(getContext()) : getResources().getColor(R.color.color_ffffff));
    }

    public void setVoiceReadRootMarginLeft(int marginLeft) {
        // Assumes rootView's layout params are LinearLayout params; setting them back makes the
        // new margin take effect in the next layout.
        LayoutParams lp = (LayoutParams) rootView.getLayoutParams();
        lp.leftMargin = marginLeft;
        rootView.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.voice_play) {
            if (collapsed) {
                expand(true);
            }
            // A play tap posts action 2 whether or not it also expands the bar, so the first tap
            // both expands and sends the action.
            EventBus.getDefault().post(new EBAudioVoiceActionEntity(2, type));
        } else if (id == R.id.voice_close) {
            EventBus.getDefault().post(new EBAudioVoiceActionEntity(4, type));
        } else if (id == R.id.voice_title) {
            // With clicks disabled or no item, a title tap collapses the bar instead of opening
            // the detail.
            if (enableClick && newItem != null) {
                ActivityUtils.startNewsDetailActivity(getContext(), newItem);
            } else {
                collapse();
            }
        }
    }
}
