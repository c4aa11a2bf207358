/*
 * Holds a private static table of fifteen strings, each produced by a StringCipher.decrypt call.
 * The table is filled once during class initialization, which the JVM runs only after the
 * superclass StringTableBase has been initialized.
 */
package welsara;

class DefaultStringTable extends StringTableBase {
   private static String[] strings;

   private static final void initStrings() {
      strings = new String[]{StringCipher.decrypt("", -1341927986), StringCipher.decrypt("", -1121148934),
            StringCipher.decrypt("", -1109161264),
            StringCipher.decrypt("", 386060869), StringCipher.decrypt("", 925402497), StringCipher.decrypt("", 1017115632),
            StringCipher.decrypt("", 1890847614),
            StringCipher.decrypt("", 799040753),
            StringCipher.decrypt("", -820719652),
            StringCipher.decrypt("", -1878056550),
            StringCipher.decrypt("", 253895139),
            StringCipher.decrypt("", 1107657090),
            StringCipher.decrypt("", 1516516077),
            StringCipher.decrypt("", 1284963082),
            StringCipher.decrypt("", -220516157)};
   }

   static {
      initStrings();
   }
}
