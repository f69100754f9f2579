/*
 * Wraps one shared Gson instance. The two parse helpers return null instead of throwing when the
 * text cannot be mapped to the requested class or generic type, and toJson serializes any object.
 */
package app.core;

import com.google.gson.Gson;

public class JsonUtils {

    public static final Gson gson = new Gson();

    /**
     * Any instantiation fails, leaving only the static members usable.
     */
    public JsonUtils() {
        throw new AssertionError("No Instance");
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJsonType(String json, com.google.gson.reflect.TypeToken<T> typeToken) {
        try {
            return gson.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
