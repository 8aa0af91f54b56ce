/*
 * Holds a control address string and a version string for TV broadcast control, with plain getters
 * and setters and no logic.
 */
package com.drabetro.cloud.entities;

public class TvBroadcastControlEntity {

    private String control_url;
    private String version;


    public String getControl_url() {
        return control_url;
    }

    public void setControl_url(String control_url) {
        this.control_url = control_url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
