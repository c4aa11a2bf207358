/*
 * Declares one method that hands out a raw, untyped Iterator.
 */
package welsara;

import java.util.Iterator;

interface IteratorProvider {
      Iterator iterator();
}
