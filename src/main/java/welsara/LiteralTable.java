/*
 * Holds a private table of thirteen strings, each decoded from a numeric key when the class
 * initializes. Only initStrings writes the array, and no shown member of this class reads it.
 */
package welsara;

class LiteralTable {
		private static String[] strings;

    static {
        initStrings();
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("",
                1659985077), StringDecoder.decode("", -1705079617),
                StringDecoder.decode("", -133921900), StringDecoder.decode("", -862279859),
                StringDecoder.decode("",
                -625203708), StringDecoder.decode("", 1169683764),
                StringDecoder.decode("", 629886225),
                StringDecoder.decode("", -1540444136),
                StringDecoder.decode("",
                805248886), StringDecoder.decode("", -1653575175),
                StringDecoder.decode("",
                -859281396),
                StringDecoder.decode("",
                -1159624749),
                StringDecoder.decode("", 1463450476)};
    }

}
