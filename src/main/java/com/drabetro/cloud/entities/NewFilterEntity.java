/*
 * One filter row: the parameter key, a display name, the option values and the selected index.
 * getSelectedValue turns that index into the value to send.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 一行筛选条件：key 为搜索参数名(region、showTime、vtype)，values 的第一项为"全部"，selected 为选中项
 */
public class NewFilterEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String key;
    private String name;
    private List<String> values;
    private int selected;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * 选中的值；"全部"(第一项)为 null，即不按此项筛选
     */
    public String getSelectedValue() {
        // Index 0 and out-of-range indexes give null. For example, with values [all, A, B],
        // selected 2 returns B, while selected 0 or 3 returns null.
        return selected > 0 && values != null && selected < values.size() ? values.get(selected) : null;
    }
}
