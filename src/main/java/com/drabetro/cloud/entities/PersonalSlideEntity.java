package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 个性化栏目的幻灯片
 */
public class PersonalSlideEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
