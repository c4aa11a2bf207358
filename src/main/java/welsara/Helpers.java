/*
 * Declares an empty class whose public marker constructor delegates to the private one.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class Helpers {
    private Helpers() {
    }

    public Helpers(DefaultConstructorMarker $constructor_marker) {
        this();
    }
}
