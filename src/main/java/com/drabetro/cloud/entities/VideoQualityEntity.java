/*
 * Serializable, with no fields declared here; it adds nothing beyond its type.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 视频的清晰度文件
 */
public class VideoQualityEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
