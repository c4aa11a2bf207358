/*
 * Extends SafeIterators and keeps its own private table of thirteen decoded strings, which the
 * static initializer builds once.
 */
package welsara;

class ExtraStrings extends SafeIterators {

    private static final void initStrings() {
        strings = new String[]{
                StringDecoder.decode("", 1949398937),
                StringDecoder.decode("", -985974723),
                StringDecoder.decode("", -2062636316),
                StringDecoder.decode("", 1423791477),
                StringDecoder.decode("", 1801241),
                StringDecoder.decode("", -1003095671),
                StringDecoder.decode("", 1397715687),
                StringDecoder.decode("", -1135989132),
                StringDecoder.decode("", -1830934632),
                StringDecoder.decode("", 1565364510),
                StringDecoder.decode("", 1591381791),
                StringDecoder.decode("", 70557789),
                StringDecoder.decode("", 1148417486)};
    }
    /**
     * This field is private, so it is separate from the tables of the same name in SafeIterators
     * and BaseConstants.
     */
    private static String[] strings;

    static {
        // Runs on first initialization of this class, after its superclasses, because Java
        // initializes superclasses first.
        initStrings();
    }
}
