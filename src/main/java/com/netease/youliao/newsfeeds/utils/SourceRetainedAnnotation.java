/*
 * Marker annotation with SOURCE retention, so it is not readable by reflection at run time.
 */
package com.netease.youliao.newsfeeds.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceRetainedAnnotation {
}
