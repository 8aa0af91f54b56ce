/*
 * Shared constants: title and key pairs for stored settings, server base addresses, and path
 * fragments appended to them to form request URLs.
 */
package com.cytero.librarys.utils;

/**
 * 配置
 */

public class Cants {
    /**
     * Unlike the others it is not final, so code can reassign it at runtime; it starts empty.
     */
    public static String HTTP_DOWN_APK = "";
    public static final String mode_title = "mode";
    public static final String mode_key="mode_key";

    public static final String mode_top_title = "top_title";
    public static final String mode_top_key="top_key";

    public static final String mode_first_title = "first_title";
    public static final String mode_first_key="first_key";

    public static final String mode_typeface_title = "typeface_title";
    public static final String mode_typeface_key="typeface_key";

    public static final String mode_push_title = "push_title";
    public static final String mode_push_key="push_key";

    public static final String URL = "https://data.provider.example/";
    public static final String URL_D = "http://api.m.ccdi.gov.cn/";

    public static final String URL_w=".json";
    public static final String Interface_Slider="api=slider";
    /** 版本查询 */
    public static final String Interface_Version = "version-android.json";
    /** 栏目查询 */
    public static final String Interface_CatList = "catlist.json";

    /**
     * Absolute rather than relative to a base, and it ends with an open query parameter, so the
     * search term is appended directly.
     */
    public static final String Interface_SearchByKey="http://api.m.ccdi.gov.cn/search?keyword=";
    /** 查询文章列表 */
    public static final String Interface_ScrolList = "category/";
    /** 获取文章详情 */
    public static final String Interface_ArticleDetail = "content/";
    /** 统计 */
    public static final String Interface_Statistics = "stat/";

    public static final String Interface_PicDescrip= "api=piclist";

    /**
     * Same value as Interface_ArticleDetail, so pictures and articles share one path.
     */
    public static final String Interface_PicDetail = "content/";

    public static final String Interface_PublicityInfor="xxgk/";
}
