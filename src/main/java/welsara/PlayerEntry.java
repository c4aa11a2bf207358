package welsara;

import org.jetbrains.annotations.NotNull;

final class PlayerEntry {
    private final long id;
    @NotNull
    private final String name;
    private final String checksum;

    public PlayerEntry(long id, @NotNull String name, String checksum) {
        this.id = id;
        this.name = name;
        this.checksum = checksum;
    }

    public final long getId() {
        return this.id;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    // rows read from the server registry have an id from 1 up
    public final boolean isActive() {
        return this.id > 0L;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
