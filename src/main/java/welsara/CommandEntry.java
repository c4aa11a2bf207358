package welsara;

import org.jetbrains.annotations.NotNull;

// The source of a CommandBroadcastCallback: the text it sends, the label it is published under, and
// whether it also goes to the other servers.
interface CommandEntry {
    @NotNull
    PunishmentManager getPunishmentManager();

    @NotNull
    CharSequence getCommand();

    @NotNull
    String getLabel();

    boolean isBroadcast();
}
