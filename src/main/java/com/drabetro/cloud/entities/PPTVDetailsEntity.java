/*
 * Serializable, with no fields declared here; it adds nothing beyond its type.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * PPTV 影片详情
 */
public class PPTVDetailsEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
