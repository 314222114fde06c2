// Stand-in for the maker's framework class com.u1city.module.common.JsonParser: written from its callers in this app.
// Parses JSON text into beans with fastjson. The app calls the methods on parser objects, made with a type argument,
// with <> or without one; the methods are static and take the bean's class, so each form returns the bean's type.
package com.u1city.module.common;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class JsonParser<T> {

    /** One bean from a JSON object's text; null for empty text. */
    public static <E> E fromJson(String json, Class<E> cls) {
        if (isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, cls);
    }

    public static <E> E parse(String json, Class<E> cls) {
        return fromJson(json, cls);
    }

    public static <E> E parseObject(String json, Class<E> cls) {
        return fromJson(json, cls);
    }

    /** A list of beans from a JSON array's text; an empty list for empty text. */
    public static <E> List<E> parseList(String json, Class<E> cls) {
        if (isEmpty(json)) {
            return new ArrayList<>();
        }
        List<E> list = JSON.parseArray(json, cls);
        return list == null ? new ArrayList<E>() : list;
    }

    public static <E> List<E> parseArray(String json, Class<E> cls) {
        return parseList(json, cls);
    }

    public static <E> List<E> fromJsonList(String json, Class<E> cls) {
        return parseList(json, cls);
    }

    private static boolean isEmpty(String json) {
        return json == null || json.trim().isEmpty() || "null".equals(json.trim());
    }
}
