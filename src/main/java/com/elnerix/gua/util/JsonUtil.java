/*
 * Converts objects, lists and maps to and from JSON through one shared Gson that writes null
 * fields as JSON null. Generic targets such as maps and lists take a Type, usually built with a
 * TypeToken, because erasure hides their element types from a plain Class.
 */
package com.elnerix.gua.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

//基于GSON的数据解析
//传入类对象，解析成Json
//传入Json数据，解析成list或map等对象
public class JsonUtil {
    private static Gson gson = new GsonBuilder().serializeNulls().create();

    private JsonUtil() {}


    public static <T> String toJsonObj(T t) {
        return gson.toJson(t);
    }

    public static <T> String toJsonList(List<T> list) {
        return gson.toJson(list);
    }

    public static <T> T jsonToObj(String jsonStr, Class<T> t) {
        return gson.fromJson(jsonStr, t);
    }

    public static <K, V> String toJsonMap(Map<K, V> map) {
        return gson.toJson(map);
    }

    //parseMap
    public static <K, V> Map<K, V> jsonToMap(String mapJsonStr, Type type) {
        return gson.fromJson(mapJsonStr, type);
    }

    public static <T> List<T> jsonToList(String listJsonString, Type type) {
        return gson.fromJson(listJsonString, type);
    }


    public static <T> ArrayList<T> jsonToArrayList(String jsonStr, Type type) {
        return gson.fromJson(jsonStr, type);
    }

    public static <T> LinkedList<T> jsonToLinkedList(String json, Class<T> clazz){
        // Each element is parsed into a JsonObject first and then converted with clazz, because a
        // TypeToken over T would lose the element type to erasure.
        Type type = new TypeToken<LinkedList<JsonObject>>(){}.getType();
        LinkedList<JsonObject> jsonObjs = new Gson().fromJson(json, type);
        LinkedList<T> listOfT = new LinkedList<>();
        for (JsonObject jsonObj : jsonObjs) {
            listOfT.add(new Gson().fromJson(jsonObj, clazz));
        }
        return listOfT;
    }


}
