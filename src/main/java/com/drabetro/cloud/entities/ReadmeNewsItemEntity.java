/*
 * Subclass of NewItem that declares no fields of its own.
 */
package com.drabetro.cloud.entities;

/**
 * 读报列表的一条：一条新闻
 */
public class ReadmeNewsItemEntity extends NewItem {
    private static final long serialVersionUID = 1L;
}
