/*
 * Holds one shared RegexWrapper that is compiled once when the class loads. Its regex is assembled
 * in the static initializer from pieces in the string table. The pattern wraps an alternation that
 * reuses one base fragment several times, along with a grouped sub-expression built around an
 * extra fragment. A piece that makes the regex invalid causes class initialization to fail.
 */
package welsara;

final class PatternHolder {

    protected static final RegexWrapper pattern;
    protected static final PatternHolder instance;
    private static String[] strings;

    static {
        initStrings();
        // The constructor is private, so this is the only instance.
        instance = new PatternHolder();
        String base = strings[0];
        String extra = strings[1];
        String basePart = strings[2] + base;
        // The pieces are concatenated in a fixed order, so reordering the string table changes the
        // resulting regex.
        String extraGroup = strings[3] + extra + strings[4] + strings[5] + extra + strings[6] + extra + ')';
        String alternatives = '(' + base + strings[7] + base + strings[8] + basePart + strings[9] + strings[10] + base + strings[11] + basePart + strings[12] + strings[13] + extraGroup + strings[14] + base + ')';
        String regex = strings[15] + alternatives + strings[16];
        pattern = new RegexWrapper(regex);
    }

    private PatternHolder() {
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -1275066116),
                StringDecoder.decode("", -1710075419),
                StringDecoder.decode("", -410383005),
                StringDecoder.decode("", -1097009097),
                StringDecoder.decode("", -943562375),
                StringDecoder.decode("", 592743283),
                StringDecoder.decode("", 998523799),
                StringDecoder.decode("", -1210367827), StringDecoder.decode("", 1936548557),
                StringDecoder.decode("", -1383230716), StringDecoder.decode("", -1845186041),
                StringDecoder.decode("", -1842920766), StringDecoder.decode("", -87203734),
                StringDecoder.decode("", 1819958686),
                StringDecoder.decode("", -628194168),
                StringDecoder.decode("",
                -379072143),
                StringDecoder.decode("",
                -1594266860)};
    }

}
