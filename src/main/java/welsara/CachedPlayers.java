package welsara;

import java.lang.ref.SoftReference;

final class CachedPlayers {
    SoftReference players;
    long timestamp;

    CachedPlayers(SoftReference players, long timestamp) {
        this.players = players;
        this.timestamp = timestamp;
    }
}
