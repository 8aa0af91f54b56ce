/*
 * Pages a TV column and carries the current member id in every request. Page 1 fetches the slides
 * and all program modules, binds the slides and flattens every module's items into one row list.
 * Later pages fetch more items for a single module whose id was remembered while reading page 1,
 * using the page number and PAGE_SIZE.
 */
package com.drabetro.cloud.fragments;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.MovieListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 电视栏目(args menu_id, type, share_menu_site_id)：幻灯片与各版块的节目(menudata common:3)；
 * 之后的页取最后一个版块的更多节目(contentlist，content_id 为版块 id)
 */
public class TVFragment extends BaseNewsRowsFragment {
    /**
     * Id of the last module seen on page 1; every later page asks for more items of this module.
     * It stays 0 until a page-1 response with modules arrives.
     */
    private int lastListId;

    @Override
    protected void requestPage(final int page) {
        String memberId = AccountUtils.getMemberId(currentActivity);
        if (page == 1) {
            CTMediaCloudRequest.getInstance().requestMovieListData(String.valueOf(menuId), shareMenuSiteId, memberId, null, MovieListEntity.class,
                    rowsSubscriber(page, new Rows<MovieListEntity>() {
                        @Override
                        public List<NewItem> of(MovieListEntity result) {
                            slideNewsView.bindData(result.getSlide());
                            List<NewItem> items = new ArrayList<>();
                            if (result.getLists() != null) {
                                for (MovieListEntity.ModuleList module : result.getLists()) {
                                    // Overwritten for each module, so after the loop it holds the
                                    // last one; modules 11, 12, 13 leave 13.
                                    lastListId = module.getListid();
                                    // A module with no item list still updates lastListId but adds
                                    // no rows.
                                    if (module.getLists() != null) {
                                        items.addAll(module.getLists());
                                    }
                                }
                            }
                            return items;
                        }
                    }));
        } else {
            CTMediaCloudRequest.getInstance().requestMoreMovieListData(page, PAGE_SIZE, String.valueOf(lastListId), String.valueOf(menuId), shareMenuSiteId,
                    memberId, null, NewsItemEntity.class, rowsSubscriber(page, new Rows<NewsItemEntity>() {
                        @Override
                        public List<NewItem> of(NewsItemEntity result) {
                            // A missing list yields an empty row list rather than null.
                            return result.getLists() == null ? new ArrayList<NewItem>() : result.getLists();
                        }
                    }));
        }
    }
}
