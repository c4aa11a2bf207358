package welsara;

final class Flags {
    private final boolean flag;

    Flags(boolean flag) {
        this.flag = flag;
    }
}
