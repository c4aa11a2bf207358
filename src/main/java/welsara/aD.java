package welsara;

// The enum that EnumSwitchMap's tables name: only the constants they switch on.
enum aD {
    b,
    c,
    i,
    k;

    public static aD[] d() {
        return values();
    }
}
