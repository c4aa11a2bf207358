/*
 * Holds a table of twenty strings, each produced by StringDecoder.decode from its own integer key
 * when the class is first initialised.
 */
package welsara;

class StringResources {
    /**
     * Private and static, so only this class's code can read it, by index in the order built
     * below.
     */
    private static String[] messages;

    static {
        // Runs once at class initialisation; the order of the decode calls fixes each entry's
        // index, so inserting or reordering entries shifts every later index.
        messages = new String[]{
                StringDecoder.decode("", 2108840640),
                StringDecoder.decode("", 781756551),
                StringDecoder.decode("", 615623298),
                StringDecoder.decode("", 1519523302),
                StringDecoder.decode("", -1568237050),
                StringDecoder.decode("", -1898363328),
                StringDecoder.decode("", -449052876),
                StringDecoder.decode("", 500729279),
                StringDecoder.decode("", -357174419),
                StringDecoder.decode("", -1480267848),
                StringDecoder.decode("", 1225773730),
                StringDecoder.decode("", 1105531762),
                StringDecoder.decode("", -2037795685),
                StringDecoder.decode("", -1244357799),
                StringDecoder.decode("", -36169429),
                StringDecoder.decode("", 204214163),
                StringDecoder.decode("", 2100752878),
                StringDecoder.decode("", -54801494),
                StringDecoder.decode("", 725894529),
                StringDecoder.decode("", 125073843)};
    }
}
