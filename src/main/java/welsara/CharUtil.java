/*
 * Static character helpers: a whitespace test, a digit lookup and a radix range check, whose error
 * message comes from a string table filled once when the class loads.
 */
package welsara;

class CharUtil {

   public static final boolean isSpace(char ch) {
      // Either test is enough, so a char counts as space if Java treats it as whitespace or
      // Unicode classes it as a space separator, which also takes in the no-break space.
      return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
   }

   public static final int digit(char ch, int radix) {
      // Gives -1 when the char is not a digit in that radix, e.g. digit('z', 10) is -1 while
      // digit('z', 36) is 35.
      return Character.digit((int)ch, radix);
   }

   public static final int checkRadix(int radix) {
      try {
         // The valid range is Character.MIN_RADIX to MAX_RADIX inclusive, 2 to 36, so a radix of 1
         // or 37 throws with a message naming the bad value and an IntRange built from those
         // bounds.
         if(!(Character.MIN_RADIX <= radix && Character.MAX_RADIX >= radix)) {
            String prefix = strings[23];
            IntRange range = new IntRange(Character.MIN_RADIX, Character.MAX_RADIX);
            throw new IllegalArgumentException(prefix + radix + strings[24] + range);
         } else {
            return radix;
         }
      } catch (Throwable thrown) {
         // Any throwable from the block, the IllegalArgumentException above included, leaves
         // unchanged through rethrow.
         throw rethrow(thrown);
      }
   }
   /**
    * Filled by initStrings in the static initializer before any method can read it; checkRadix
    * reads entries 23 and 24.
    */
   private static String[] strings;

   static {
      initStrings();
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 905421472), StringDecoder.decode("", -183268417), StringDecoder.decode("", 2104516255), StringDecoder.decode("", 1449245034), StringDecoder.decode("", 568031263), StringDecoder.decode("", -100758673), StringDecoder.decode("", -1016576485), StringDecoder.decode("", 2074493845), StringDecoder.decode("", -1661861584), StringDecoder.decode("", 1537578616), StringDecoder.decode("", 1542801330), StringDecoder.decode("", 153271755), StringDecoder.decode("", 2081224239), StringDecoder.decode("", -1612539426), StringDecoder.decode("", -1772616840), StringDecoder.decode("", -244335717), StringDecoder.decode("", -1705062871), StringDecoder.decode("", 1832301408), StringDecoder.decode("", 912881144), StringDecoder.decode("", -251066092), StringDecoder.decode("", -1818799912), StringDecoder.decode("", -700649545), StringDecoder.decode("", -436239817), StringDecoder.decode("", -741213266), StringDecoder.decode("", -1025838455)};
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
