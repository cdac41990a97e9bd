package kd.bos.dataentity.serialization;

import com.google.gson.Gson;

/** Platform stand-in: JSON through Gson. */
public class SerializationUtils {
    public static String toJsonString(Object object) {
        return new Gson().toJson(object);
    }

    public static <T> T fromJsonString(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
