/*
 * Extends NewItem with a category name, which has a getter but no setter here.
 */
package com.drabetro.cloud.entities;

/**
 * 要闻推送记录中的一条新闻；有分类名时是分类标题行
 */
public class ImportantNews extends NewItem {
    private static final long serialVersionUID = 1L;
    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }
}
