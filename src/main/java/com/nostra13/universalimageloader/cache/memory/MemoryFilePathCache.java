package com.nostra13.universalimageloader.cache.memory;

import java.util.LinkedHashMap;

/** 内存文件缓存链接 */
public class MemoryFilePathCache extends LinkedHashMap<String,String> {
}
