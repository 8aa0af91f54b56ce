/*
 * Four values naming where a login started.
 */
package com.drabetro.cloud.listener;

/**
 * 登录的发起处，登录完成后据此回到对应操作
 */
public enum LoginType {
    LOGIN, MY_MESSAGE, PLATFORMHOMEMYQA, PLATFORMHOMEPUTQA
}
