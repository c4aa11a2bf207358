package welsara;

import org.jetbrains.annotations.Nullable;

final class NameMatchers {
    public static final NameMatchers DEFAULT = new NameMatchers();

    private NameMatchers() {
    }

    // a server name must be usable as a scope: not blank and not the wildcard
    public final boolean isInvalid(@Nullable String name) {
        return name == null || name.trim().isEmpty() || this.matches(name);
    }

    public final boolean matches(@Nullable String scope) {
        return ScopeArgument.resolver.isWildcard(scope);
    }
}
