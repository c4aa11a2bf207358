/*
 * Holds five strings that the static initializer decodes once when the class loads.
 */
package welsara;

class StringHolder {
   private static String[] strings;

   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", 273716031), StringDecoder.decode("", 2140819222), StringDecoder.decode("", -310288900), StringDecoder.decode("", 1386237605), StringDecoder.decode("", -1412265189)};
   }

   static {
      initStrings();
   }
}
