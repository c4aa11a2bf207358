/*
 * Holds one serializable int that prints as its decimal value.
 */
package welsara;

import java.io.Serializable;

public final class MutableInt
implements Serializable {
    protected int value;

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
