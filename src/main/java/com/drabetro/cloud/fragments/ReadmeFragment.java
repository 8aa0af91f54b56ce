/*
 * Loads a reading column page by page. Page 1 comes from the readme list request and also fills
 * the slide view, while later pages come from the content list request with the page number. Both
 * responses go through one Rows converter that copies the result's lists into NewItem rows.
 */
package com.drabetro.cloud.fragments;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.ReadmeEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 读报(文字)栏目(args menu_id, share_menu_site_id)：第一页带幻灯片(menudata common:2)，之后的页取栏目内容列表(contentlist)
 */
public class ReadmeFragment extends BaseNewsRowsFragment {

    @Override
    protected void requestPage(final int page) {
        Rows<ReadmeEntity> rows = new Rows<ReadmeEntity>() {
            @Override
            public List<NewItem> of(ReadmeEntity result) {
                // Slides belong only to the first page, so later pages leave the slide view as it
                // is.
                if (page == 1) {
                    slideNewsView.bindData(result.getSlides());
                }
                // A missing list yields an empty row list instead of null, so a page with no
                // content shows zero rows.
                return result.getLists() == null ? new ArrayList<NewItem>() : new ArrayList<NewItem>(result.getLists());
            }
        };
        if (page == 1) {
            CTMediaCloudRequest.getInstance().requestReadmeList(menuId, shareMenuSiteId, ReadmeEntity.class, rowsSubscriber(page, rows));
        } else {
            CTMediaCloudRequest.getInstance().requestReadmeContentList(String.valueOf(menuId), shareMenuSiteId, null, page, ReadmeEntity.class, rowsSubscriber(page, rows));
        }
    }
}
