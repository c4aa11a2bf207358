/*
 * Holds a private static table of nine strings, each produced by a StringCipher.decrypt call when
 * the class loads. This happens before any subclass such as DefaultStringTable is initialized.
 */
package welsara;

class StringTableBase {
   private static String[] strings;

   private static final void initStrings() {
      strings = new String[]{StringCipher.decrypt("", 1850484970),
            StringCipher.decrypt("", -1770340828), StringCipher.decrypt("", 1742218782), StringCipher.decrypt("", -250895515),
            StringCipher.decrypt("", 1601893559), StringCipher.decrypt("", -571646145),
            StringCipher.decrypt("", 1762127624),
            StringCipher.decrypt("", -1788195237), StringCipher.decrypt("", 1251693818)};
   }

   static {
      initStrings();
   }
}
