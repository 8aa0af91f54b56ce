/*
 * Wraps fastjson's JSON class in static one-call helpers that serialize an object or parse a JSON
 * string into a bean, a bean list, maps, a string array or a string. The generic targets use an
 * anonymous TypeReference subclass, which keeps the full parameterized type so nested collections
 * are built with the requested key and value types. Each method is stateless and declares
 * Exception, leaving parse errors to the caller.
 */
package com.cytero.librarys.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *  封装FastJson常用方法
 */
public class FastJsonTools {

	/**
	 * 将对象转换成JSon字符串
	 */
	public static String createJsonString(Object object) throws Exception{
		return JSON.toJSONString(object);
	}
	/**
	 * 将Json字符串转换成对象
	 */
	public static <T> T createJsonBean(String key, Class<T> clzss) throws Exception{
		T entity = null;
		// Maps JSON fields onto properties of clzss, e.g. {"id":1} onto a bean with an id
		// property.
		entity = JSON.parseObject(key, clzss);
		return entity;
	}
	/**
	 * 将Json字符串转换成对象数组
	 */
	public static <T> ArrayList<T> createJsonToListBean(String key, Class<T> clzss) throws Exception{
		ArrayList<T> entity = null;
		// parseArray returns a List, which is cast to ArrayList to match the return type.
		entity = (ArrayList<T>) JSON.parseArray(key, clzss);
		return entity;
	}
	/**
	 * 将json字符串转换成Map对象数组
	 */
	public static List<Map<String, Object>> createJsonToListMap(String key) throws Exception{
		List<Map<String, Object>> value = null;
		value = JSON.parseObject(key,new TypeReference<List<Map<String, Object>>>(){});
		return value;
	}
	/**
	 * 将json字符串转换成Map对象数组ArrayList
	 */
	public static ArrayList<HashMap<String, String>> createJsonToArrayListMap(String key) throws Exception{
		ArrayList<HashMap<String, String>> value=null;
		// Differs from createJsonToListMap only in the concrete types requested: an ArrayList of
		// HashMap with String values instead of a List of Map with Object values.
		value = JSON.parseObject(key,new TypeReference<ArrayList<HashMap<String, String>>>(){});
		return value;
	}
	/**
	 * 将json字符串转换成LinkedHashMap对象数组ArrayList
	 */
	public static ArrayList<LinkedHashMap<String, String>> createJsonToArrayListLinkedMap(String key) throws Exception{
		ArrayList<LinkedHashMap<String, String>> value=null;
		// LinkedHashMap keeps each object's keys in the order they are inserted while parsing.
		value = JSON.parseObject(key,new TypeReference<ArrayList<LinkedHashMap<String, String>>>(){});
		return value;
	}
	/**
	 * 将json字符串转换成字符串数组
	 */
	public static String[] createJsonToStringArray(String key) throws Exception{
		String[] value=null;
		value = JSON.parseObject(key,new TypeReference<String[]>(){});
		return value;
	}
	/**
	 * 将json字符串转换成Map对象
	 */
	public static HashMap<String, String> createJsonToHashMap(String key) throws Exception{
		HashMap<String, String> value=null;
		value = JSON.parseObject(key,new TypeReference<HashMap<String, String>>(){});
		return value;
	}
	/**
	 * 将json字符串转换成Map Object对象
	 */
	public static HashMap<String, Object> createJsonToHashMapObject(String key) throws Exception{
		HashMap<String, Object> value=null;
		value = JSON.parseObject(key,new TypeReference<HashMap<String, Object>>(){});
		return value;
	}
	/** 将json字符串转换成string对象*/
	public static String createJsonToString(String key) throws Exception{
		String value=null;
		// Parses a JSON value as a string, e.g. a quoted JSON string literal containing abc yields
		// abc without the quotes.
		value = JSON.parseObject(key,new TypeReference<String>(){});
		return value;
	}
	
}
