package welsara;

interface Checkable {
    boolean isEmpty();
}
