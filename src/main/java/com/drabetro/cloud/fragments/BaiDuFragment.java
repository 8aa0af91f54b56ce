/*
 * Implements requestPage for this column. It builds a fastjson body from menuId, the menu child's
 * channelId, the page number and PAGE_SIZE, then sends it as one JSON string.
 */
package com.drabetro.cloud.fragments;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;

/**
 * 百度内容栏目(arg entity)：按菜单的频道(channelId)分页取内容(json POST)，外链条目点开为链接页
 */
public class BaiDuFragment extends BaseNewsRowsFragment {

    @Override
    protected void requestPage(int page) {
        JSONObject body = new JSONObject();
        body.put("menuid", menuId);
        body.put("channelId", menuChild.getChannelId());
        body.put("pageIndex", page);
        body.put("pageSize", PAGE_SIZE);
        // createSubscriber(page) keeps the requested page number with the reply.
        CTMediaCloudRequest.getInstance().requestBaiDuNewsList(body.toJSONString(), MenuListEntity.class, createSubscriber(page));
    }
}
