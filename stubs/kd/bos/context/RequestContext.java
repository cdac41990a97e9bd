package kd.bos.context;

/** Platform stand-in: one signed-in user. */
public class RequestContext {
    public static RequestContext get() {
        return new RequestContext();
    }

    public long getCurrUserId() {
        return 1L;
    }
}
