/*
 * Reads the column from the entity argument in initData, then calls reloadData once the view is
 * ready. getArguments must not be null, or initData throws.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;

import com.drabetro.cloud.entities.MenuChildEntity;

/**
 * 按参数里的栏目(entity)向 CMS 取数据的栏目页：可见后 reloadData
 */
public abstract class BaseMenuChildFragment extends BaseCmsFragment {
    protected MenuChildEntity entity;

    @Override
    protected void initData(Bundle savedInstanceState) {
        entity = (MenuChildEntity) getArguments().getSerializable("entity");
    }

    @Override
    protected void afterViewInit() {
        reloadData();
    }
}
