/*
 * Holds one report entry: a set of optional descriptive values and a mutable list of fields added
 * through addItem, which returns this so calls can chain. The masked constructor fills in defaults
 * for omitted arguments. The no-argument constructor passes a mask that replaces every argument
 * with its default.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ReportEntry {
   @Nullable
   private String title;
   @Nullable
   private String category;
   @Nullable
   private String label;
   private int level;
   @Nullable
   private ColumnSpec style;
   @Nullable
   private String tag;
   @Nullable
   private SortKey extra;
   @Nullable
   private Range color;
   /**
    * The reference is final but the list is mutable; addItem appends to it, and getItems returns
    * this same list, not a copy.
    */
   @NotNull
   private final List items;

   @NotNull
   public final ReportEntry addItem(@Nullable String name, @Nullable String value, boolean mode) {
      // Each new field receives this entry as its owner.
      this.items.add(new ReportField(this, name, value, mode));
      return this;
   }

   /**
    * Bit 4 of the mask marks mode as omitted, so mode becomes true; name and value have no default
    * and pass through unchanged.
    */
   public static ReportEntry addItem$default(ReportEntry entry, String name, String value, boolean mode, int mask, Object marker) {
      if ((mask & 4) != 0) {
         mode = true;
      }

      return entry.addItem(name, value, mode);
   }

   @Nullable
   public final String getTitle() {
      return this.title;
   }

   @Nullable
   public final String getCategory() {
      return this.category;
   }

   @Nullable
   public final String getLabel() {
      return this.label;
   }

   public final int getLevel() {
      return this.level;
   }

   @Nullable
   public final ColumnSpec getStyle() {
      return this.style;
   }

   @Nullable
   public final String getTag() {
      return this.tag;
   }

   @Nullable
   public final SortKey getExtra() {
      return this.extra;
   }

   @Nullable
   public final Range getColor() {
      return this.color;
   }

   @NotNull
   public final List getItems() {
      return this.items;
   }

   public ReportEntry(@Nullable String title, @Nullable String category, @Nullable String label, int level, @Nullable ColumnSpec style, @Nullable String tag, @Nullable SortKey extra, @Nullable Range color, @NotNull List items) {
      this.title = title;
      this.category = category;
      this.label = label;
      this.level = level;
      this.style = style;
      this.tag = tag;
      this.extra = extra;
      this.color = color;
      this.items = items;
   }

   // Each set bit in mask replaces the matching argument with its default.
   public ReportEntry(String title, String category, String label, int level, ColumnSpec style, String tag, SortKey extra, Range color, List items, int mask, DefaultConstructorMarker marker) {
      // Example: mask 8 keeps every argument except level, which becomes 16777215; mask 256 puts
      // in a fresh ArrayList, so the entry does not hold the caller's list.
      this((mask & 1) != 0 ? null : title,
              (mask & 2) != 0 ? null : category,
              (mask & 4) != 0 ? null : label,
              (mask & 8) != 0 ? 16777215 : level,
              (mask & 16) != 0 ? null : style,
              (mask & 32) != 0 ? null : tag,
              (mask & 64) != 0 ? null : extra,
              (mask & 128) != 0 ? null : color,
              (mask & 256) != 0 ? new ArrayList() : items);
   }

   public ReportEntry() {
      // 511 sets all nine bits, so every argument passed here is replaced: level becomes 16777215
      // rather than the 0 given, and items becomes a new empty ArrayList.
      this(null, null, null, 0, null, null, null, null, null, 511, null);
   }
}
