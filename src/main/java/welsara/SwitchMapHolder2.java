package welsara;

final class SwitchMapHolder2 {
    protected static final int[] SWITCH_MAP;

    static {
        SWITCH_MAP = new int[JoinAction.values().length];
        try {
            SwitchMapHolder2.SWITCH_MAP[JoinAction.CONNECT.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
    }
}
