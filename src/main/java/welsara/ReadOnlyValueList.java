/*
 * A read-only List over a backing ArrayList of TextValue items that is filled only through
 * populate. populate checks whether the database table already has the entry's column. Unless
 * fullSchema is set, it skips the entry when the column exists; otherwise it calls the entry's
 * function with the current table and appends the result. Name-based lookups wrap strings in
 * TextValue.of and compare them against the stored items. Every List mutator declared here throws
 * UnsupportedOperationException.
 */
package welsara;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.function.UnaryOperator;

import org.jetbrains.annotations.NotNull;

public final class ReadOnlyValueList implements List, KMappedMarker {
   /**
    * Table that populate checks and passes to each entry's function. It starts as HISTORY and
    * changes only through setTable.
    */
   private TableType table;
   @NotNull
   private final ConfigManager config;
   @NotNull
   private final PluginHost plugin;
   @NotNull
   private final Database database;
   /**
    * When true, populate appends every entry's values without asking the database about the
    * column.
    */
   private final boolean fullSchema;
   @NotNull
   private final ArrayList items;
   private static String[] strings;

   /**
    * Affects only later populate calls; values already appended stay in items.
    */
   public final void setTable(@NotNull TableType table) {
      this.table = table;
   }

   @NotNull
   public final ConfigManager getConfig() {
      return config;
   }

   // Adds the entry's resolved value(s) unless the table already has its column.
   public final void populate(@NotNull Pair entry) throws IOException, SQLException {
      // True only when the configured storage type equals strings[1]; it is passed to hasColumn as
      // its third argument.
      boolean modeMatches = Intrinsics.areEqual(config.getConfig().getStorageType(), strings[1]);
      // With fullSchema set, the column check is skipped entirely. Otherwise values are appended
      // only when hasColumn returns false, so with fullSchema false and the column present nothing
      // is added.
      if (fullSchema || !database.hasColumn(table, (String)entry.getFirst(), modeMatches)) {
         // The pair's second component must be a Function1 taking the table, or the cast throws
         // ClassCastException.
         Object resolved = ((Function1)entry.getSecond()).invoke(table);
         // An array result appends each element in order; any other result is appended as a single
         // value.
         if (resolved instanceof Object[]) {
            Object[] values = (Object[])resolved;
            int index = 0;
            int length = values.length;

            while(index < length) {
               Object element = values[index];
               Collection target = this.getItems();
               // A null element throws here, but elements before it in the same array have already
               // been appended to items.
               if (element == null) {
                  throw new NullPointerException(strings[2]);
               }

               // An element that is not a TextValue throws ClassCastException, again after any
               // earlier elements were appended.
               TextValue value = (TextValue)element;
               target.add(value);
               ++index;
            }
         } else {
            Collection target = items;
            // A null single result throws before anything is appended.
            if (resolved == null) {
               throw new NullPointerException(strings[3]);
            }

            TextValue value = (TextValue)resolved;
            target.add(value);
         }

      }
   }

   public final boolean isFullSchema() {
      return fullSchema;
   }

   @NotNull
   public final ArrayList getItems() {
      return items;
   }

   public ReadOnlyValueList(@NotNull PluginHost plugin, @NotNull Database database, boolean fullSchema, @NotNull ArrayList items) {
      this.plugin = plugin;
      this.database = database;
      this.fullSchema = fullSchema;
      this.items = items;
      table = TableType.HISTORY;
      // Runs after plugin is assigned because the lookup goes through this.plugin; the config is
      // fetched once and kept.
      config = (ConfigManager)this.plugin.getPluginByClass(ConfigManager.class);
   }

   public ReadOnlyValueList(PluginHost plugin, Database database, boolean fullSchema, ArrayList items, int mask, DefaultConstructorMarker marker) {
      // Kotlin default-argument constructor. When bit 8 of mask is set, the fourth parameter is
      // defaulted, so mask 8 discards the passed items and starts with a new empty ArrayList.
      this(plugin, database, fullSchema, (mask & 8) != 0 ? new ArrayList() : items);
   }

   public int count() {
      return items.size();
   }

   @Override
   public final int size() {
      return this.count();
   }

   public boolean containsName(@NotNull String name) {
      // Wraps the name with TextValue.of, so the match depends on TextValue's equals against the
      // stored items.
      return items.contains(TextValue.of(name));
   }

   @Override
   public final boolean contains(Object element) {
      boolean result;
      // Null or any non-TextValue argument yields false without touching items.
      if (element instanceof TextValue) {
         result = this.containsName(((TextValue)element).getValue());
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public boolean containsAll(@NotNull Collection elements) {
      // Passes elements straight to the backing list without the TextValue.of conversion that
      // contains applies.
      return items.containsAll(elements);
   }

   public String nameAt(int index) {
      // Throws IndexOutOfBoundsException for a bad index, and ClassCastException if the stored
      // item is not a TextValue.
      return ((TextValue)items.get(index)).getValue();
   }

   @Override
   public Object get(int index) {
      // Rebuilds the element through TextValue.of from the stored item's value instead of
      // returning the stored object.
      return TextValue.of(nameAt(index));
   }

   public int indexOfName(@NotNull String name) {
      return items.indexOf(TextValue.of(name));
   }

   @Override
   public final int indexOf(Object element) {
      int result;
      if (element instanceof TextValue) {
         result = this.indexOfName(((TextValue)element).getValue());
      } else {
         // Matches List's not-found result for null or non-TextValue arguments.
         result = -1;
      }

      return result;
   }

   @Override
   public boolean isEmpty() {
      return items.isEmpty();
   }

   @Override
   public Iterator iterator() {
      // Yields the stored items themselves, unlike get, which rebuilds each one through
      // TextValue.of.
      return items.iterator();
   }

   public int lastIndexOfName(@NotNull String name) {
      return items.lastIndexOf(TextValue.of(name));
   }

   @Override
   public final int lastIndexOf(Object element) {
      int result;
      if (element instanceof TextValue) {
         result = this.lastIndexOfName(((TextValue)element).getValue());
      } else {
         result = -1;
      }

      return result;
   }

   @Override
   public ListIterator listIterator() {
      return items.listIterator();
   }

   @Override
   public ListIterator listIterator(int index) {
      return items.listIterator(index);
   }

   @Override
   public List subList(int fromIndex, int toIndex) {
      return items.subList(fromIndex, toIndex);
   }

   @Override
   public boolean addAll(int index, Collection elements) {
      // This and every mutator below throw, so items can change only through populate.
      throw new UnsupportedOperationException(strings[6]);
   }

   @Override
   public boolean addAll(Collection elements) {
      throw new UnsupportedOperationException(strings[7]);
   }

   @Override
   public void clear() {
      throw new UnsupportedOperationException(strings[8]);
   }

   @Override
   public boolean remove(Object element) {
      throw new UnsupportedOperationException(strings[9]);
   }

   @Override
   public boolean removeAll(Collection elements) {
      throw new UnsupportedOperationException(strings[10]);
   }

   @Override
   public void replaceAll(UnaryOperator operator) {
      throw new UnsupportedOperationException(strings[12]);
   }

   @Override
   public boolean retainAll(Collection elements) {
      throw new UnsupportedOperationException(strings[13]);
   }

   @Override
   public void sort(Comparator comparator) {
      throw new UnsupportedOperationException(strings[15]);
   }

   @Override
   public boolean add(Object element) {
      throw new UnsupportedOperationException(strings[16]);
   }

   @Override
   public void add(int index, Object element) {
      throw new UnsupportedOperationException(strings[17]);
   }

   @Override
   public Object remove(int index) {
      throw new UnsupportedOperationException(strings[18]);
   }

   @Override
   public Object set(int index, Object element) {
      throw new UnsupportedOperationException(strings[19]);
   }

   @Override
   public Object[] toArray() {
      return CollectionArrays.toArray(this);
   }

   @Override
   public Object[] toArray(Object[] array) {
      return CollectionArrays.toArray(this, array);
   }

   private static final void initStrings() {
      // Filled at class load; the methods above index this table, for example strings[1] for the
      // storage check and strings[2] and strings[3] for the null messages.
      strings = new String[]{StringCipher.decrypt("", -1850339177), StringCipher.decrypt("", 432318005), StringCipher.decrypt("", 2127237430),
            StringCipher.decrypt("", 1702967660),
            StringCipher.decrypt("", 1871781501),
            StringCipher.decrypt("", 714674708),
            StringCipher.decrypt("", -715323568),
            StringCipher.decrypt("", -1837022198),
            StringCipher.decrypt("", -251931124),
            StringCipher.decrypt("", 1601842427),
            StringCipher.decrypt("", -1714763991),
            StringCipher.decrypt("", 1169337261),
            StringCipher.decrypt("", -1048830279),
            StringCipher.decrypt("", 2045163049),
            StringCipher.decrypt("", 1576891479),
            StringCipher.decrypt("", -695972791),
            StringCipher.decrypt("", -1050177698),
            StringCipher.decrypt("", 2063001249),
            StringCipher.decrypt("", 112317107),
            StringCipher.decrypt("", 521238768)};
   }

   static {
      initStrings();
   }
}
