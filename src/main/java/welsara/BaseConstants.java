/*
 * Holds private integer constants and a private string table that StringDecoder fills once when
 * the class initializes; none of the shown code reads them.
 */
package welsara;

class BaseConstants {
    private static final int FIVE = 5;

    private static final int FOUR = 4;
    private static final int THREE = 3;
    private static final int TWO = 2;
    private static final int ONE = 1;
    private static final int ZERO = 0;

    private static final void initStrings() {
        strings = new String[]{
                StringDecoder.decode("", -2062969414),
                StringDecoder.decode("", 207054560)};
    }
    private static String[] strings;

    static {
        initStrings();
    }
}
