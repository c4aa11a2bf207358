package welsara;

class FallbackHandler extends BaseHandler {

}
