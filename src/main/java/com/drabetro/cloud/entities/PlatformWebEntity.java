/*
 * Wraps a platform response as a boolean state flag plus a PlatformMainEntity payload; state is
 * false and data is null until their setters run.
 */
package com.drabetro.cloud.entities;

import com.drabetro.cloud.officialaccount.entity.PlatformMainEntity;

public class PlatformWebEntity {
    private boolean state;
    private PlatformMainEntity data;

    public void setState(boolean state) {
        this.state = state;
    }

    public void setData(PlatformMainEntity data) {
        this.data = data;
    }

    public boolean isState() {
        return state;
    }

    public PlatformMainEntity getData() {
        return data;
    }
}
