package com.netease.youliao.newsfeeds.ui.custom;

import java.io.Serializable;

/**
 * Base of the option beans a host may set globally (NNFCustomConfigure) or per fragment.
 */
public class CustomOption implements Serializable {
}
