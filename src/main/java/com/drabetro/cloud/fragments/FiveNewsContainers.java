/*
 * Column pager container that supplies its own layout, page adapter and tab text sizes. Tab sizes
 * are applied again whenever the header is refreshed and whenever a text size change is delivered
 * through the TextSizeHelper registration made in initData. The page adapter's source label falls
 * back from pageSource to the menu name, then to an empty string.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.widget.TextView;

import com.drabetro.cloud.adapters.FiveNewsPageAdapter;
import com.drabetro.cloud.adapters.NewsPageAdapter;
import com.drabetro.cloud.entities.EBTextSizeEntity;
import com.drabetro.cloud.ganyun.helper.TextSizeHelper;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.utils.DensityUtil;
import com.wondertek.cj_yun.R;

/**
 * 新闻ViewPager栏目管理
 */
public class FiveNewsContainers extends NewsContainers {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newscontainer_five;

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TextSizeHelper.register(this);
    }

    @Override
    protected void updateHeaderLayout() {
        TextView addDragView = (TextView) dragView;
        BgTool.setTextColorAndIcon(currentActivity, addDragView, R.string.text_icon_small_add);
        updateVoiceControl();
    }

    @Keep
    public void afterTextSizeChange(EBTextSizeEntity eventBusEntity) {
        updateVoiceControl();
    }

    private void updateVoiceControl() {
        // Runs before the sp_17 and sp_19 dimensions are read. Those are converted from pixels
        // back to sp, with unselected tabs using sp_17 and the selected tab sp_19.
        TextSizeHelper.updateTextSize(currentActivity);
        tabIndicator.setUnSelectTextSize(DensityUtil.px2sp(getContext(), getContext().getResources().getDimension(R.dimen.sp_17)));
        tabIndicator.setSelectTextSize(DensityUtil.px2sp(getContext(), getContext().getResources().getDimension(R.dimen.sp_19)));
    }

    @Override
    protected NewsPageAdapter createPageAdapter() {
        return new FiveNewsPageAdapter(getChildFragmentManager(), menuChildList,
                pageSource == null ? (menuEntity == null ? "" : menuEntity.getName()) : pageSource, changeViewByLink);
    }
}
