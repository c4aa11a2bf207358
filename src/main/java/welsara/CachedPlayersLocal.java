/*
 * Gives each thread its own softly held snapshot of online players, fetched from source with false
 * and 100 on first get, together with its fetch time.
 */
package welsara;

import java.lang.ref.SoftReference;

class CachedPlayersLocal extends ThreadLocal {

	protected final OnlinePlayerProvider source;

	@Override
	protected Object initialValue() {
		return createCachedPlayers();
	}

	protected CachedPlayers createCachedPlayers() {
		return new CachedPlayers(new SoftReference<>(this.source.getPlayers(false, 100L)), System.currentTimeMillis());
	}

	CachedPlayersLocal(OnlinePlayerProvider source) {
		super();
		this.source = source;
	}
}
