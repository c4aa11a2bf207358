package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ManagedComponent
interface SubCommand {
	void execute(@NotNull PlayerData sender, @NotNull String[] args);

	String getName();

	@Nullable String getPermission();

	String[] getAliases();

	@NotNull List suggest(@NotNull PlayerData sender, @NotNull String[] args);

	// commands reach the database, so they run off the server thread
	default boolean isAsync() {
		return true;
	}
}
