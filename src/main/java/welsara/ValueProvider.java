package welsara;

interface ValueProvider {
    Object getValue();
}
