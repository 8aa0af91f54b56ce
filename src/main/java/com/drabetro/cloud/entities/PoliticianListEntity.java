/*
 * One page of Politician records held in public fields with no accessors; nextpage says whether
 * another page follows.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 一页领导(political home)
 */
public class PoliticianListEntity implements Serializable {
    public List<Politician> data;
    public boolean nextpage;

    public static class Politician implements Serializable {
        public String contentid;
        public String name;
        public String duty;
        public String url;
    }
}
