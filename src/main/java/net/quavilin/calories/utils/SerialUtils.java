/*
 * Gson JSON helpers, where cloneObject makes a copy by serializing an object and parsing it back.
 */
package net.quavilin.calories.utils;

import com.google.gson.Gson;

public class SerialUtils {

    public static String serializeObject(Object object){
        return new Gson().toJson(object);
    }

    public static Object unserializeObject(String serializedObject, Object object){
        // Only the argument's runtime class is used, to pick the result type.
        return new Gson().fromJson(serializedObject, object.getClass());
    }

    public static Object cloneObject(Object object){
        return unserializeObject(serializeObject(object), object);
    }
}
