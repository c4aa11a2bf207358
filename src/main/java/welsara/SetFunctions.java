/*
 * Extends SetUtils and adds only a private static string table, which is filled once by the static
 * initializer when the class loads.
 */
package welsara;

class SetFunctions extends SetUtils {

    private static String[] strings;

    static {
        initStrings();
    }

    /**
     * Builds fourteen entries, each decoded by StringCipher.decode from its own integer key.
     */
    private static final void initStrings() {
        strings = new String[] { StringCipher.decode("", 814165971), StringCipher.decode("",
                -1073629254),
                StringCipher.decode("", 1765453067), StringCipher.decode("", 817435010),
                StringCipher.decode("",
                        -265710347),
                StringCipher.decode("", 28001996), StringCipher.decode("", 260470306), StringCipher.decode(
                        "",
                        756121592),
                StringCipher.decode("", 1138806096),
                StringCipher.decode("", 1000905087), StringCipher.decode("", 2123300352),
                StringCipher.decode("", -1744719616),
                StringCipher.decode("", 976997847),
                StringCipher.decode("", 412334048) };
    }
}
