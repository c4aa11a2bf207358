package welsara;

import org.jetbrains.annotations.Nullable;

// What Database.formatRecord fills into a text: an online player, or the details of one.
interface Join {
    @Nullable
    PlayerData getPlayer();

    @Nullable
    String getTarget();

    @Nullable
    String getReason();

    @Nullable
    String getDuration();

    @Nullable
    String getServer();
}
