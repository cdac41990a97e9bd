package kd.bos.dataentity.resource;

/** Platform stand-in: gives the default text. */
public class ResManager {
    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
