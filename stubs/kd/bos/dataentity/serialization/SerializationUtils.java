package kd.bos.dataentity.serialization;

import com.google.gson.Gson;

/** Platform stand-in: JSON through Gson. */
public class SerializationUtils {
    private static final Gson GSON = new Gson();

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJsonString(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
