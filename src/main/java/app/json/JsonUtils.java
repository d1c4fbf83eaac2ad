/*
 * Converts objects to and from JSON through one shared Gson instance.
 */
package app.json;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

public class JsonUtils {

    private static Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * The TypeToken overload keeps generic type arguments, such as a List element type, that a
     * Class cannot carry.
     */
    public static <T> T fromJson(String jsonString, TypeToken<T> type) {
        return gson.fromJson(jsonString, type.getType());
    }

    public static <T> T fromJson(String jsonString, Class<T> type) {
        return gson.fromJson(jsonString, type);
    }
}
