package welsara;

import java.lang.ref.SoftReference;

class SessionLocal extends ThreadLocal {

	protected final OnlinePlayerProvider source;

	@Override
	protected Object initialValue() {
		return createEntry();
	}

	protected CachedPlayers createEntry() {
		return new CachedPlayers(new SoftReference<>(this.source.getPlayers(false, 100L)), System.currentTimeMillis());
	}

	SessionLocal(OnlinePlayerProvider source) {
		super();
		this.source = source;
	}
}
