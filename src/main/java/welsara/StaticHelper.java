/*
 * Only constructible through the public marker constructor, which calls the private one.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class StaticHelper {
    private StaticHelper() {
    }

    public StaticHelper(DefaultConstructorMarker marker) {
        this();
    }
}
