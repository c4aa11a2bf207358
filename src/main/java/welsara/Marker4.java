package welsara;

interface Marker4 extends Marker3 {
}
