package welsara;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class MessageSender2 extends Lambda implements Function1 {
	protected final PunishmentManager manager;
	protected final PlayerData sender;
	protected final Punishment callback;
	private static String[] labels;

	static {
		initLabels();
	}

	@Override
	public Object invoke(Object o) {
		this.dispatchResult((Database) o);
		return Unit.INSTANCE;
	}

	public final void dispatchResult(@NotNull Database database) {
		database.recordPunishment(this.sender.getRawName(), this.sender.getServer(), (CharSequence) labels[0], this.callback);
		this.manager.removeCachedEntry(this.callback);
	}

	MessageSender2(PunishmentManager manager, PlayerData sender, Punishment callback) {
		super(1);
		this.manager = manager;
		this.sender = sender;
		this.callback = callback;
	}

	private static final void initLabels() {
		labels = new String[]{StringDecoder.decode("", -512312152)};
	}
}
