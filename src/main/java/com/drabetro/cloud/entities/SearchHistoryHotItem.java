/*
 * Models one section of search suggestions, recent or hot, with a category, an action id, a title
 * and a list of search strings. Every constructor leaves isVisible true. The shorter constructors
 * delegate to the four-argument one and fill in CATEGORY_NONE, NO_ACTION or null.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

public class SearchHistoryHotItem implements Serializable {
    
    /**
     * Not final, unlike the other constants, so assigning it elsewhere would change the actionId
     * given to instances created afterwards.
     */
    public static int NO_ACTION = -1;
    
    public static final int CATEGORY_NONE = -2;
    public static final int CATEGORY_RECENT_SERACH = 1;
    public static final int CATEGORY_HOT_SERACH = 2;
    public static final int ACTION_RECENT_DELETE = 5;
    public int categoryId = CATEGORY_NONE;
    public int actionId = NO_ACTION;
    public String categoryName;
    public List<String> contents;
    public boolean isVisible;
    
    public SearchHistoryHotItem() {
        isVisible = true;
    }
    
    /**
     * For example, passing only a list gives categoryId -2, actionId -1 and a null categoryName.
     */
    public SearchHistoryHotItem(List<String> items) {
        this(CATEGORY_NONE, null, NO_ACTION, items);
    }
    
    public SearchHistoryHotItem(int categoryId, String categoryName) {
        this(categoryId, categoryName, NO_ACTION, null);
    }
    
    public SearchHistoryHotItem(int categoryId, String categoryName, int actionId, List<String> items) {
        this.actionId = actionId;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.contents = items;
        this.isVisible = true;
    }
    
}
