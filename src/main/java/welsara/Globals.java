/*
 * Holds process-wide shared objects: a UUID resolver, a JSON parser, and a name pattern built from
 * strings[0].
 */
package welsara;

final class Globals {

	private final static RegexWrapper namePattern;
	private final static JsonParser jsonParser;
	protected static final UuidResolver uuidResolver;
	private static String[] strings;

	static {
		// initStrings must run first, because the pattern below reads strings[0].
		initStrings();
		uuidResolver = new UuidResolver();
		namePattern = new RegexWrapper(strings[0]);
		jsonParser = new JsonParser();
	}

	public final static JsonParser getJsonParser() {
		return jsonParser;
	}

	public final static RegexWrapper getNamePattern() {
		return namePattern;
	}

	private static final void initStrings() {
		strings = new String[]{
			StringDecoder.decode("", -1092046861),
		};
	}
}
