package kd.bos.dataentity.resource;

/** Platform stand-in for localized resources: gives the default text. */
public class ResManager {
    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
