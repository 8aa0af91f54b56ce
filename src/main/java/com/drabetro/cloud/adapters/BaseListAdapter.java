/*
 * Base adapter for ListView and GridView. It counts and fetches items from list and passes every
 * getView call to the subclass's getItemView. Item ids are simply the positions.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView 适配器基类，子类经 init 或直接赋值 context、list，并实现 getItemView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    protected void init(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        // A null list counts as empty, for example before init is called, so the view shows no
        // rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        // Expects list to be set and the position to be in range; this method adds no guard of its
        // own.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }
}
