/*
 * Serializable page of question items with a nextpage flag; ConsultTwoTabFragment shows each
 * item's title, status and creation time as one row.
 */
package com.drabetro.cloud.consult.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一页问政(app/politics index/mylist)
 */
public class ConsultListEntity implements Serializable {
    public List<ConsultItem> data;
    public boolean nextpage;

    public static class ConsultItem implements Serializable {
        public String contentid;
        public String title;
        public String status;
        public String created;
    }
}
