/*
 * Wraps an object array as a fixed-size List view backed by that array.
 */
package welsara;

import java.util.Arrays;
import java.util.List;

class ListHelper {
   static final List asList(Object[] array) {
      return Arrays.asList(array);
   }
}
