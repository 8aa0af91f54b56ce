package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.EBAudioVoiceActionEntity;
import com.drabetro.cloud.entities.EBAudioVoiceVisiEntity;
import com.drabetro.common.EBVoiceReadActionEntity;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

/**
 * 音频/语音播报控制条：标题，播放暂停(发 EBAudioVoiceActionEntity 2)，关闭(发 4)
 */
public class AudioVoiceControlView extends LinearLayout implements View.OnClickListener {
    private TextView titleView;
    private TextView playView;
    private TextView closeView;
    private int type = 102;

    public AudioVoiceControlView(Context context) {
        this(context, null);
    }

    public AudioVoiceControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        playView = new TextView(context);
        playView.setText(R.string.voice_pause);
        playView.setOnClickListener(this);
        addView(playView);
        closeView = new TextView(context);
        closeView.setText(R.string.voice_close);
        closeView.setOnClickListener(this);
        addView(closeView);
    }

    public void setVoiceEntity(EBAudioVoiceVisiEntity entity) {
        if (entity.newItem != null) {
            titleView.setText(entity.newItem.getTitle());
        }
    }

    public void onUpdateUI(EBVoiceReadActionEntity entity) {
        type = entity.type;
        playView.setText(entity.state == 1 ? R.string.voice_pause : R.string.voice_play);
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new EBAudioVoiceActionEntity(v == playView ? 2 : 4, type));
    }
}
