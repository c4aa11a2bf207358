package welsara;

class SqlStatementStrings extends StringsBase {
    private static String[] strings;

    static {
        initStrings();
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 861558594)};
    }
}
