package welsara;

interface Listener2 {
}
