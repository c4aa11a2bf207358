/*
 * Holds a private table of eight strings, filled once by the static initializer when the class is
 * first initialized.
 */
package welsara;

class MessageKeys {

    private static String[] KEYS;

    static {
        initKeys();
    }

    private static final void initKeys() {
        KEYS = new String[] { StringDecoder.decode("", -1561823166), StringDecoder.decode("", -1304174298), StringDecoder.decode("", 612259308), StringDecoder.decode("", -1180847698), StringDecoder.decode("", 966483611), StringDecoder.decode("", -400289385), StringDecoder.decode("", 1258859738), StringDecoder.decode("", 1758189102) };
    }
}
