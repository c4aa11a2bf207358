/*
 * Builds SQL fragments and composes value binders for the database layer. Binders are one-argument
 * functions: combine chains two of them, and combineUnlessDefault skips the chaining when the
 * first is the shared default binder held by SqlDatabase. buildPlaceholders derives a template and
 * a matching placeholder list from a column string, and qualifyName decorates one special name
 * with text from the punishment manager. The batch size and default binder are not stored here:
 * they read and write static state on SqlDatabase, so changes are seen by every caller.
 */
package welsara;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

final class QueryBuilder {
   private static String[] strings;

   @NotNull
   public final Function1 combine(@NotNull Function1 first, @NotNull Function1 second) {
      // identity returns its argument unchanged, so the result is the ComposedFunction built from
      // both binders.
      return this.identity(new ComposedFunction(first, second));
   }

   // Returns the second binder alone when the first one is still the default.
   @NotNull
   public final Function1 combineUnlessDefault(@NotNull Function1 first, @NotNull Function1 second) {
      // areEqual compares with equals and handles null, so a binder equal to the default counts,
      // not only the same instance.
      if (Intrinsics.areEqual(first, this.getDefault())) {
         return second;
      }
      return this.combine(first, second);
   }

   // Builds one placeholder for each comma-separated column of the template.
   @NotNull
   public final Pair buildPlaceholders(@NotNull SqlDatabase database, @NotNull Punishment punishment, boolean extended, @NotNull String columns) {
      // The count below runs over the whole template, so any commas in the fixed prefix add
      // placeholders too.
      String template = strings[0] + columns;

      int commaCount = 0;
      for(int index = 0; index < template.length(); ++index) {
         char c = template.charAt(index);
         if (c == ',') {
            ++commaCount;
         }
      }

      // Worked example: a template holding "a,b,c" and no other commas gives 2 commas and 3
      // placeholders.
      int paramCount = commaCount + 1;
      // The capacity allows two characters per "?," entry plus a spare pair.
      StringBuilder qb = new StringBuilder((paramCount + 1) * 2);

      for(int i = 0; i < paramCount; ++i) {
         // In extended mode, every position from index 10 onward (the eleventh and later) appends
         // strings[1] instead of "?,"; for example, 12 parameters give ten "?," entries followed
         // by two strings[1] entries.
         if (extended && i > 9) {
            qb.append(strings[1]);
         } else {
            qb.append('?').append(',');
         }
      }

      // Drops the final character, which is the trailing comma whenever the last entry is "?,".
      // The builder is never empty here, because index 0 always appends "?,".
      String placeholders = qb.substring(0, qb.length() - 1);
      // The pair holds the full template first and the placeholder list second.
      return TuplesKt.to(template, placeholders);
   }

   @NotNull
   public final String qualifyName(@NotNull SqlDatabase database, @NotNull String name) {
      // Only a name equal to strings[2] gets the title prefix and the button text; every other
      // name gets strings[4] appended.
      boolean matches = Intrinsics.areEqual(name, strings[2]);
      StringBuilder builder = new StringBuilder().append(name);
      CharSequence part;
      if (matches) {
         CharSequence prefix = database.getPunishmentManager().getTitleText();
         CharSequence separator = strings[3];
         // The title text comes first and the separator second.
         part = prefix.toString() + String.valueOf(separator);
      } else {
         part = strings[4];
      }

      String result = builder.append(part).toString();
      if (matches) {
         // The button text goes after the separator, so a matching name becomes name + title +
         // separator + button text.
         result = new StringBuilder().append(result).append(database.getPunishmentManager().getButtonText()).toString();
      }

      return result;
   }

   public final Function1 getDefault() {
      return SqlDatabase.getDefaultBinder();
   }

   public final int getBatchSize() {
      return SqlDatabase.getBatchSize();
   }

   /**
    * Writes the shared static value on SqlDatabase, which changes the batch size for every user of
    * it.
    */
   public final void setBatchSize(int batchSize) {
      SqlDatabase.setBatchSize(batchSize);
   }

   public final Function1 getDefaultValue() {
      return this.getDefault();
   }

   private QueryBuilder() {
   }

   public QueryBuilder(DefaultConstructorMarker marker) {
      this();
   }

   public final Function1 identity(@NotNull Function1 binder) {
      return binder;
   }

   static {
      initStrings();
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 1077514081), StringDecoder.decode("", -1005242940), StringDecoder.decode("", -114521526), StringDecoder.decode("", 1525291262), StringDecoder.decode("", 1825990322), StringDecoder.decode("", -305097414), StringDecoder.decode("", 1279865650), StringDecoder.decode("", -356525586), StringDecoder.decode("", 308423510), StringDecoder.decode("", 2107207003), StringDecoder.decode("", -882817916), StringDecoder.decode("", 1781720797), StringDecoder.decode("", -1936835325), StringDecoder.decode("", 835808152), StringDecoder.decode("", 155780118), StringDecoder.decode("", 1424185713)};
   }
}
