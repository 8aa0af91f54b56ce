/*
 * Base callback for a news web page: subclasses must handle page finish, page failure with its
 * error code and description, and image clicks. Every other hook has an empty body, so overriding
 * it is optional. The details-carrying finish hook is an overload separate from the no-argument
 * one.
 */
package com.netease.youliao.newsfeeds.ui.listener;

import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

public abstract class NNFWebViewListener {

    public abstract void onWebViewPageFinished();

    public abstract void onWebViewPageFailure(int errorCode, String description);

    public abstract void onWebImageClick(int imgIndex, String imgUrl, NNFImageInfo[] imageInfos);

    public void onRelatedNewsClick(NNFNewsInfo newsInfo){}

    public void onIssueReporting(String getReportedUrl){}

    public void onIssueReportFinished(){}

    public void onWebShareClick(NNFNewsDetails newsDetails, int itemId){}

    public void onWebOrigin(String originTxt){}

    public void onWebViewPageFinished(NNFNewsDetails newsDetails){}
}
