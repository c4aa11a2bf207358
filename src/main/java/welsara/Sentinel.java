/*
 * Serializable singleton. readResolve returns the shared instance, so standard deserialization
 * never produces a second copy and identity comparisons stay valid.
 */
package welsara;

import java.io.Serializable;

class Sentinel implements Serializable {
    private static final Sentinel SENTINEL = new Sentinel();

    private Sentinel() {
    }

    private final Object readResolve() {
        return SENTINEL;
    }

    static final Sentinel getInstance() {
        return SENTINEL;
    }
}
