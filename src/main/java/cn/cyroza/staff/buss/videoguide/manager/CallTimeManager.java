package cn.cyroza.staff.buss.videoguide.manager;

/**
 * How long a customer's video guide call waits to be taken: the notice of a call to grab counts
 * it down and goes when it runs out (the guide dialog counts down the push's own expiry).
 */
public class CallTimeManager {
    private static final CallTimeManager INSTANCE = new CallTimeManager();

    private final long callTimeoutMillis = 45_000;

    public static CallTimeManager getInstance() {
        return INSTANCE;
    }

    public long getCallTimeoutMillis() {
        return callTimeoutMillis;
    }
}
