package welsara;

final class Globals {

	private final static RegexWrapper session;
	private final static JsonParser instance;
	protected static final UuidResolver lock;
	private static String[] keyNames;

	static {
		initKeyNames();
		lock = new UuidResolver();
		session = new RegexWrapper(keyNames[0]);
		instance = new JsonParser();
	}

	public final static JsonParser getInstance() {
		return instance;
	}

	public final static RegexWrapper getSession() {
		return session;
	}

	private static final void initKeyNames() {
		keyNames = new String[]{
			StringDecoder.decode("", -1092046861),
		};
	}
}
