package welsara;

class FallbackHandler {

}
