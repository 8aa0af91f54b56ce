/*
 * Hook that a share flow calls once with the target platform and its filled params, before
 * sending.
 */
package com.drabetro.share.onekey;

import cn.sharesdk.framework.Platform;

/**
 * 分享前按平台改写分享内容
 */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
