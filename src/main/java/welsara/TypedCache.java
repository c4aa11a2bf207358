package welsara;

final class TypedCache extends BaseCache {}
