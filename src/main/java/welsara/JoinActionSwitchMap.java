/*
 * Maps JoinAction ordinals to switch case numbers: CONNECT gets 1 and every other constant stays
 * 0. A NoSuchFieldError is swallowed, so if that constant is missing the table stays all zero.
 */
package welsara;

final class JoinActionSwitchMap {
    protected static final int[] SWITCH_MAP;

    static {
        SWITCH_MAP = new int[JoinAction.values().length];
        try {
            JoinActionSwitchMap.SWITCH_MAP[JoinAction.CONNECT.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
    }
}
