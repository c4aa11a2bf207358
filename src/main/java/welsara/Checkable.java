package welsara;

interface Checkable {
    boolean isEnabled();
}
