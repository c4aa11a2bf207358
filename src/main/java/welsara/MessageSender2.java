package welsara;

import org.jetbrains.annotations.NotNull;

final class MessageSender2 extends AbstractLambda implements Event {
	protected final PunishmentManager manager;
	protected final PlayerData sender;
	protected final Punishment callback;
	private static String[] labels;

	static {
		initLabels();
	}

	@Override
	public Object invoke(Object o) {
		this.dispatchResult((Database2) o);
		return a2.a;
	}

	public final void dispatchResult(@NotNull Database2 database) {
		database.submit(this.sender.getId(), this.sender.getName(), (CharSequence) labels[0], this.callback);
		this.manager.process(this.callback);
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
