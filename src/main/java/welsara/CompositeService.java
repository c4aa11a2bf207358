package welsara;

interface CompositeService extends CallableReflection, Reloadable {
}
