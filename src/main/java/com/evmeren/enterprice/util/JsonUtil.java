/*
 * Wraps fastjson calls that turn JSON text into typed objects or pull nested parts out of it as
 * strings. parseJson only hands object-shaped text to the parser and otherwise falls back to a
 * fresh instance. parseJsonList reads the same text twice: once into a wrapper type and once to
 * find a nested array, then packs both into a RequestResult. getPageJson and getJson walk fixed
 * chains of object keys and return the node they reach as text. All methods are static and
 * independent of one another.
 */
package com.evmeren.enterprice.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmeren.enterprice.bean.RequestResult;

import java.util.List;

/**
 * json操作类
 * 
 */
public class JsonUtil {

    /**
     * Log tag used by getJson when it writes the extracted node through LogUtil.
     */
    private static final String TAG = "JsonUtil";

    /**
     * Twenty-six uppercase letters in alphabetical order, so index 0 is A and index 25 is Z; the
     * array is public and not final, so every caller shares one mutable copy.
     */
    public static String[] cities_letter = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
        "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };


    /**
     * json解析，非json对象时返回新实例
     * 
     * @param json
     * @param clazz
     * @return
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        T t = null;
        // Only text that is non-empty and literally starts with { and ends with } reaches the
        // parser; null, an array, or text with leading or trailing whitespace all take the
        // fallback branch.
        if (!TextUtils.isEmpty(json) && json.startsWith("{") && json.endsWith("}")) {
            t = JSON.parseObject(json, clazz);
        }
        else {
            try {
                // The fallback builds an empty object through the no-arg constructor; if clazz has
                // none or it is inaccessible, the stack trace is printed and null is returned
                // through t.
                return clazz.newInstance();
            }
            catch (InstantiationException e) {
                e.printStackTrace();
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    public static <T1, T2> RequestResult<T1, T2> parseJsonList(String json, Class<T1> class1, Class<T2> class2,
            String parentKey, String key) {
        RequestResult<T1, T2> requestResult = new RequestResult<T1, T2>();
        // The text is parsed here as a tree only to locate the list, and again below into class1,
        // so both parts of the result come from the same input.
        JSONObject jsonObject = JSON.parseObject(json);
        String listString;
        // 根据父节点和关键字解析列表数据
        if (!TextUtils.isEmpty(parentKey)) {
            // 解析父节点
            jsonObject = jsonObject.getJSONObject(parentKey);
            // With a parent key the list is read one level down, e.g. {"data":{"rows":[...]}} with
            // parentKey data and key rows; a missing parent leaves jsonObject null and this call
            // throws NullPointerException.
            listString = jsonObject.getString(key);
        } else {
            listString = jsonObject.getString(key);
        }
        // The array text is converted element by element into class2 objects.
        List<T2> list = JSONArray.parseArray(listString, class2);
        T1 t = JSON.parseObject(json, class1);
        requestResult.setList(list);
        requestResult.setT1(t);
        return requestResult;
    }

    /**
     * 返回分页的json
     */
    public static String getPageJson(String json, String parentKey, String key) {
        JSONObject jsonObject = JSON.parseObject(json);
        // Unlike parseJsonList, parentKey is required here: the value under key is read from the
        // object under parentKey and returned as raw text.
        return jsonObject.getJSONObject(parentKey).getString(key);
    }

    /**
     * 返回3级的jsonobject
     */
    public static String getJson(String json, String parentKey, String parentKey2, String parentKey3) {
        JSONObject jsonObject = JSON.parseObject(json);
        // Each step descends one object level; a missing level yields null and the following call
        // throws NullPointerException.
        jsonObject = jsonObject.getJSONObject(parentKey);
        jsonObject = jsonObject.getJSONObject(parentKey2);
        jsonObject = jsonObject.getJSONObject(parentKey3);
        // The reached object is serialized twice, once for the debug log and once for the return
        // value.
        LogUtil.d(TAG, jsonObject.toJSONString());
        return jsonObject.toJSONString();
    }
}
