package kd.bos.logging;

/** Platform stand-in. */
public class LogFactory {
    public static Log getLog(Class<?> type) {
        return new Log();
    }
}
