/*
 * Computes an initial hash map capacity large enough to hold a given number of items under the
 * 0.75 load factor.
 */
package welsara;

class HashMapSizing {
    private static final int MAXIMUM_CAPACITY = 1073741824;
    private static String[] strings;

    public static final int mapCapacityFor(int itemAmount) {
        // Negative counts are returned unchanged, and counts from 0 to 2 just get one added.
        if (itemAmount < 0) {
            return itemAmount;
        } else if (itemAmount < 3) {
            return itemAmount + 1;
        } else {
            // For 12 items, 12 / 0.75 + 1 truncates to 17; counts at or above MAXIMUM_CAPACITY
            // return Integer.MAX_VALUE instead.
            return itemAmount < MAXIMUM_CAPACITY ? (int)((float)itemAmount / 0.75F + 1.0F) : Integer.MAX_VALUE;
        }
    }

    static {
        initStrings();
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 809290384), StringDecoder.decode("", 1787014253), StringDecoder.decode("", -632786787), StringDecoder.decode("", -1690467344), StringDecoder.decode("", 674933390), StringDecoder.decode("", 1551550824), StringDecoder.decode("", 324116490), StringDecoder.decode("", -321540587), StringDecoder.decode("", 1630410920), StringDecoder.decode("", -1531517701), StringDecoder.decode("", -172589386), StringDecoder.decode("", 825954811), StringDecoder.decode("", -793699417)};
    }
}
