/*
 * Implements requestPage for local news. It sends the menu child's menuid as a string with the
 * page and PAGE_SIZE, passes null for four further parameters, and hands the reply to
 * createSubscriber(page) for the shared paging.
 */
package com.drabetro.cloud.fragments;

import android.view.View;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.cloud.entities.MenuListEntity;

/**
 * 本地频道：按菜单取本地新闻(lbs)，分页
 */
public abstract class BaseLocalFragment<T extends View> extends BaseNewsListFragment<T> {

    @Override
    protected void requestPage(int page) {
        CTMediaCloudRequest.getInstance().requestNewsLocalListData(String.valueOf(menuChild.getMenuid()), page, PAGE_SIZE,
                null, null, null, null, MenuListEntity.class, createSubscriber(page));
    }
}
