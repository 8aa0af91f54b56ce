/*
 * Default picture-set page handler: a back click finishes the hosting Activity, a picture-set
 * click opens a new gallery page, and load events are ignored.
 */
package com.netease.youliao.newsfeeds.ui.core.callbacks;

import android.app.Activity;
import android.content.Context;

import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.core.gallery.page.DefaultPicSetGalleryActivity;

/**
 * <p/>
 * 默认组图页的回调实现
 * <p/>
 * 包含点击返回按钮返回操作，点击组图打开新的组图页
 */
public class DefaultPicSetGalleryCallback extends NNFOnPicSetGalleryCallback
{

    @Override
    public void onBackClick(Context context)
    {
        // A context that is not an Activity makes back a no-op.
        if (context instanceof Activity)
        {
            Activity activity = (Activity) context;
            // Skipping an Activity that is already finishing avoids a second finish call.
            if (activity != null && !activity.isFinishing())
            {
                activity.finish();
            }
        }
    }


    @Override
    public void onPicSetLoaded(NNFNewsDetails newsDetails, Object object)
    {

    }

    @Override
    public void onPicSetClick(Context context, NNFNewsInfo newsInfo)
    {
        // The base onPicSetClick is empty, so this super call has no effect.
        super.onPicSetClick(context, newsInfo);
        DefaultPicSetGalleryActivity.start(context, newsInfo);
        // Finishing the current gallery after starting the new one makes the new page replace it
        // instead of stacking on top of it.
        if (context instanceof DefaultPicSetGalleryActivity)
            ((DefaultPicSetGalleryActivity) context).finish();
    }

}
