package com.netease.youliao.newsfeeds.model;

import java.io.Serializable;

/**
 * NNFBaseModel：基类数据模型。
 */
public class NNFBaseModel implements Serializable {

}
