package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@InterfaceMarker
interface SubCommand {
	void execute2(@NotNull PlayerData sender, @NotNull String[] args);

	String getName();

	@Nullable String getPermission();

	String[] getAliases();

	@NotNull List suggest(@NotNull PlayerData sender, @NotNull String[] args);
}
