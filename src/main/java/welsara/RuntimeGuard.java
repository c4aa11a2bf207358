package welsara;

final class RuntimeGuard {
    static volatile Object token;

    private RuntimeGuard() {
    }
}
