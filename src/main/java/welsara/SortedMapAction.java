package welsara;

import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.SortedMap;
import java.util.TreeMap;

final class SortedMapAction implements PrivilegedAction {

    /**
     * Builds a SortedMap.
     *
     * @return A SortedMap
     */
    public SortedMap buildSortedMap() {
        SortedMap result = new TreeMap();
        EntryRegistry.collectInto(EntryRegistry.primaryEntry().contents(), EntryRegistry.primaryEntry(), result);
        for (Entry2 entry : (ArrayList<Entry2>) EntryRegistry.entries()) {
            EntryRegistry.collectInto(entry.contents(), entry, result);
        }
        return result;
    }

    /**
     * Called when privileged action is to be performed.
     * @return an object of type SortedMap.
     */
    @Override
    public Object run() {
        return buildSortedMap();
    }

}
