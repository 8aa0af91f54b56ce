/*
 * Marks a field at run time as the primary key, so reflection on the field can find it.
 */
package com.cytero.librarys.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 主键字段。autoIncrement 为 false 时使用实体自带的值，值为 0 时由数据库分配
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
    boolean autoIncrement() default true;
}
