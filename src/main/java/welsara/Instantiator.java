/*
 * Holds no state; the public constructor taking a ConstructorMarker just delegates to the private
 * one.
 */
package welsara;

final class Instantiator {

    private Instantiator() {}

    public Instantiator(ConstructorMarker marker) {
        this();
    }
}
