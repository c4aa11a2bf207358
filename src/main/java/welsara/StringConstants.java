/*
 * Exposes six decoded strings as protected static fields for subclasses and code in the same
 * package.
 */
package welsara;

class StringConstants {

    protected static String FIRST;
    protected static String SECOND;
    protected static String THIRD;
    protected static String FOURTH;
    protected static String FIFTH;
    protected static String SIXTH;
    private static String[] values;

    static {
        // values must be built before the copies below. They are read by index in declaration
        // order, so values[0] becomes FIRST and values[5] becomes SIXTH.
        initValues();
        FIRST = values[0];
        SECOND = values[1];
        THIRD = values[2];
        FOURTH = values[3];

        FIFTH = values[4];
        SIXTH = values[5];
    }

    public StringConstants() {}

    private static final void initValues() {
        values = new String[]{
                StringDecoder.decode("", 63125634),
                StringDecoder.decode("", 1274023985),
                StringDecoder.decode("", 191347387),
                StringDecoder.decode("", 474875158),

                StringDecoder.decode("", 1172471128),
                StringDecoder.decode("", 269040929)
        };
    }

}
