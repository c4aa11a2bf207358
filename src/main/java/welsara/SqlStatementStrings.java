/*
 * Holds a single string that StringDecoder produces during class initialization.
 */
package welsara;

class SqlStatementStrings {
    private static String[] strings;

    static {
        initStrings();
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 861558594)};
    }
}
