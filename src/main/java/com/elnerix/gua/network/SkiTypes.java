package com.elnerix.gua.network;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

/**
 * 泛型类型工具
 */
public class SkiTypes {

    /**
     * Returns an equal type whose implementation is serializable and compares by value, so a
     * handler's type argument can be kept and reused.
     */
    public static Type canonicalize(Type type) {
        return $Gson$Types.canonicalize(type);
    }
}
