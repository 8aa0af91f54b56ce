/*
 * Serializable page of report items with a nextpage flag for whether more pages follow;
 * BrokeTabFragment joins title, content, nickname and created into one list row.
 */
package com.drabetro.cloud.broken.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一页爆料记录(report datalist/mylist)
 */
public class BrokeListEntity implements Serializable {
    public List<BrokeItem> data;
    public boolean nextpage;

    public static class BrokeItem implements Serializable {
        public String reportid;
        public String title;
        public String content;
        public String nickname;
        public String created;
    }
}
