package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 读报列表的一条
 */
public class ReadmeNewsItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
