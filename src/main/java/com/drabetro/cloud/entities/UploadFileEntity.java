/*
 * The same path field is reused across both stages, so readers must know whether the upload has
 * finished.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 上传的文件：本地路径，上传后为服务端地址
 */
public class UploadFileEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
