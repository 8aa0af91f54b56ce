package com.drabetro.cloud.entities;

/**
 * EventBus 事件：正文字号已改变
 */
public class EBTextSizeEntity {
}
