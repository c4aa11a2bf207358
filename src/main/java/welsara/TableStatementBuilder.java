/*
 * Assembles a CREATE-style table statement from a table type and column definitions. It filters
 * out empty column strings, joins the rest inside parentheses, appends two parts of the StringQuad
 * settings given at construction, prefixes strings[1] and the type, and passes the text to
 * TextValue.wrap. The builder keeps no state beyond the settings reference, so one instance can
 * build many statements.
 */
package welsara;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class TableStatementBuilder {
   @NotNull
   private final StringQuad settings;

   @NotNull
   public final String createTable(@NotNull TableType type, @NotNull String[] columns) {
      // The loop reads this snapshot instead of the caller's array. A null element would throw a
      // NullPointerException at the length check.
      String[] copiedColumns = Arrays.copyOf(columns, columns.length);
      StringQuad settings = this.getSettings();
      StringBuilder sb = new StringBuilder();
      // Character code 40 is '(' in ASCII; it is cast to char when the body is built.
      int openParen = 40;

      // Keep only the non-empty column names.
      Collection destination = (Collection)(new ArrayList());
      for (String s : copiedColumns) {
         if (s.length() > 0) {
            destination.add(s);
         }
      }

      // The separator is strings[0], with no prefix or postfix. A limit of -1 means no limit, so
      // the "..." truncation marker is never used, and a null transform joins each element by its
      // own text.
      String joined = CollectionsKt.joinToString((Iterable)((List)destination), strings[0], "", "", -1, "...", null);
      // Example: columns ["id INT", "", "name TEXT"] give "(" + "id INT" + separator + "name TEXT"
      // + ")", then settings second and third. If every column is empty, the body starts with
      // "()".
      String body = sb.append(String.valueOf((char)openParen) + joined).append(')').append(settings.getSecond()).append(settings.getThird()).toString();
      // The type goes in through its string form, directly after strings[1] and directly before
      // the parenthesised body.
      return TextValue.wrap(new StringBuilder().append(strings[1]).append(type).append(body).toString());
   }

   @NotNull
   public final StringQuad getSettings() {
      return this.settings;
   }

   public TableStatementBuilder(@NotNull StringQuad settings) {
      // The settings reference is stored as given and shared with the caller.
      this.settings = settings;
   }

   private static String[] strings;

   static {
      initStrings();
   }

   private static final void initStrings() {
      String[] var10000 = new String[]{StringDecoder.decode("", -1153758835), StringDecoder.decode("", -12181035), StringDecoder.decode("", 1080799485), StringDecoder.decode("", -1490469297), StringDecoder.decode("", 559423256), StringDecoder.decode("", 11675539), StringDecoder.decode("", 1601317889), StringDecoder.decode("", -161939665), StringDecoder.decode("", 514417497), StringDecoder.decode("", -604253457), StringDecoder.decode("", -614816915), StringDecoder.decode("", -721662902), StringDecoder.decode("", 1857067241), StringDecoder.decode("", 310645899), StringDecoder.decode("", -1379998963), StringDecoder.decode("", 363058808), StringDecoder.decode("", 196743428), StringDecoder.decode("", 373680151), StringDecoder.decode("", 529143356), StringDecoder.decode("", -1150477843), StringDecoder.decode("", 347886368), StringDecoder.decode("", -2116671683), StringDecoder.decode("", 599160398), StringDecoder.decode("", -2125839235), StringDecoder.decode("", -657982125), StringDecoder.decode("", 2078176750), StringDecoder.decode("", -634883), StringDecoder.decode("", 1323245120), StringDecoder.decode("", -503503210), StringDecoder.decode("", 263123308), StringDecoder.decode("", -1169040768), StringDecoder.decode("", 183067603), StringDecoder.decode("", 496002036), StringDecoder.decode("", 1062449578), StringDecoder.decode("", 1434055544), StringDecoder.decode("", -201263298), StringDecoder.decode("", 1215559639), StringDecoder.decode("", 204049120), StringDecoder.decode("", 1022977609), StringDecoder.decode("", 1813114797), StringDecoder.decode("", -1786288753), StringDecoder.decode("", -582728808), StringDecoder.decode("", -824819084), StringDecoder.decode("", 1350370972), StringDecoder.decode("", 1116100621), StringDecoder.decode("", 2683490), StringDecoder.decode("", 81825430), StringDecoder.decode("", 866260696), StringDecoder.decode("", -706704112), StringDecoder.decode("", 1387113550), StringDecoder.decode("", 15727624), StringDecoder.decode("", -1172017230)};
      strings = var10000;
   }
}
