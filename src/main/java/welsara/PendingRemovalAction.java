package welsara;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class PendingRemovalAction extends Lambda implements Function1 {
	protected final PunishmentManager manager;
	protected final PlayerData sender;
	protected final Punishment punishment;
	private static String[] labels;

	static {
		initLabels();
	}

	@Override
	public Object invoke(Object o) {
		this.recordRemoval((Database) o);
		return Unit.INSTANCE;
	}

	public final void recordRemoval(@NotNull Database database) {
		database.recordRemoval(this.sender.getUuidString(), this.sender.getName(), labels[0], this.punishment);
		this.manager.removeCachedEntry(this.punishment);
	}

	PendingRemovalAction(PunishmentManager manager, PlayerData sender, Punishment punishment) {
		super(1);
		this.manager = manager;
		this.sender = sender;
		this.punishment = punishment;
	}

	private static final void initLabels() {
		labels = new String[]{StringDecoder.decode("", -512312152)};
	}
}
