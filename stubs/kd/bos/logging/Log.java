package kd.bos.logging;

/** Platform stand-in: logs to standard error. */
public class Log {
    public void info(String message) {
        System.err.println("INFO  " + message);
    }

    public void error(String message) {
        System.err.println("ERROR " + message);
    }

    public void error(String message, Throwable throwable) {
        error(message + " " + throwable);
    }
}
