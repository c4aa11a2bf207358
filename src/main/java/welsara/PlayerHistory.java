/*
 * Immutable record holding a name, a BanType, two maps, an entry list and a long timestamp, with
 * value-based equals and hashCode over all six fields. entryAt gives indexed access into the entry
 * list. toString joins the fields with text fragments held in a static array that the static
 * initializer fills when the class loads.
 */
package welsara;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class PlayerHistory {
   @NotNull
   private final String name;
   @NotNull
   private final BanType type;
   @NotNull
   private final Map weights;
   @NotNull
   private final Map headers;
   @NotNull
   private final List entries;
   private final long timestamp;
   /**
    * Seven fragments that toString places between and around the field values, filled once by
    * initStrings.
    */
   private static String[] strings;

   // Out-of-range indexes are clamped to the last or first entry.
   public final TemplateStep entryAt(int index) {
      // The clamping calls throw NoSuchElementException when the entry list is empty, because
      // Kotlin's first and last reject empty lists.
      return index >= this.entries.size() ? (TemplateStep)CollectionsKt.last(this.entries) : (index < 0 ? (TemplateStep)CollectionsKt.first(this.entries) : (TemplateStep)this.entries.get(index));
   }

   @NotNull
   public final String getName() {
      return this.name;
   }

   @NotNull
   public final BanType getType() {
      return this.type;
   }

   @NotNull
   public final Map getWeights() {
      return this.weights;
   }

   @NotNull
   public final Map getHeaders() {
      return this.headers;
   }

   @NotNull
   public final List getEntries() {
      return this.entries;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public PlayerHistory(@NotNull String name, @NotNull BanType type, @NotNull Map weights, @NotNull Map headers, @NotNull List entries, long timestamp) {
      this.name = name;
      this.type = type;
      this.weights = weights;
      this.headers = headers;
      this.entries = entries;
      this.timestamp = timestamp;
   }

   @Override
   @NotNull
   public String toString() {
      // Needs all seven fragments, which are in place by the time any instance exists because the
      // static initializer runs first.
      return strings[0] + this.name + strings[1] + this.type + strings[2] + this.weights + strings[3] + this.headers + strings[4] + this.entries + strings[5] + this.timestamp + strings[6];
   }

   @Override
   public int hashCode() {
      String name = this.name;
      // Standard 31-multiplier fold. Each field's hash is added and the running total is
      // multiplied by 31 before the next field, ending with the timestamp's hash.
      int result = (name != null ? name.hashCode() : 0) * 31;
      BanType type = this.type;
      result = (result + (type != null ? type.hashCode() : 0)) * 31;
      Map weights = this.weights;
      result = (result + (weights != null ? weights.hashCode() : 0)) * 31;
      Map headers = this.headers;
      result = (result + (headers != null ? headers.hashCode() : 0)) * 31;
      List entries = this.entries;
      return (result + (entries != null ? entries.hashCode() : 0)) * 31 + Long.hashCode(this.timestamp);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof PlayerHistory) {
            PlayerHistory that = (PlayerHistory)other;
            // Compares the five reference fields with null-tolerant equality and the timestamp by
            // value. All six must match.
            if (Intrinsics.areEqual(this.name, that.name) && Intrinsics.areEqual(this.type, that.type) && Intrinsics.areEqual(this.weights, that.weights) && Intrinsics.areEqual(this.headers, that.headers) && Intrinsics.areEqual(this.entries, that.entries) && this.timestamp == that.timestamp) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   private static void initStrings() {
      // Fills the fragments used by toString, in the order of its indexes 0 to 6.
      strings = new String[]{StringDecoder.decode("", -448751135), StringDecoder.decode("", -1732989612), StringDecoder.decode("", -1590436533), StringDecoder.decode("", 1884296700), StringDecoder.decode("", 1814155399), StringDecoder.decode("", 722902777), StringDecoder.decode("", -1826868492)};
   }

   static {
      initStrings();
   }
}
