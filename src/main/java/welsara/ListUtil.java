/*
 * Creates raw ArrayLists, either empty or filled by draining the given iterator through
 * CollectionUtil.addAllFrom.
 */
package welsara;

import java.util.ArrayList;
import java.util.Iterator;

class ListUtil {
   public static final ArrayList newList() {
      return new ArrayList();
   }

   public static final ArrayList fromIterator(Iterator iterator) {
      ArrayList list = newList();
      CollectionUtil.addAllFrom(list, iterator);
      return list;
   }
}
