/*
 * Marker annotation with no members and SOURCE retention, so it is not visible through reflection
 * at runtime.
 */
package com.netease.youliao.newsfeeds.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceRetained {
}
