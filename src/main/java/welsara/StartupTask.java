package welsara;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class StartupTask extends BaseTask {
	private final String[] names;
	private SessionState state;
	private Database session;
	private String text;
	private boolean finished;

	@Override
	public void run() {
		text = CommandUtils.resolveScope(this, this.getSender(), names, this.text);
		CommandMessenger context = BaseTask.messageSender;
		if (!this.getSender().isConsole()) {
			context.throwWrapped((CharSequence) Messages.notAllowed);
			throw new UncheckedException();
		}
		CommandMessenger context2 = BaseTask.messageSender;
		if (!ArraysKt.contains(names, strings[0])) {
			context2.throwWrapped(Messages.missingArgument.replace(strings[1], getText(this)));
			throw new UncheckedException();
		}

		getBanDatabase().dispatch((Function1) new BanListCallback(this));
	}

	public final String[] getNames() {
		return this.names;
	}

	public StartupTask(
			@NotNull String[] names,
			@NotNull PluginHost plugin
	) {
		super( plugin );
		this.names = names;
		this.text = strings[11];
		this.state = SessionState.DEFAULT;
	}

	public static final Database getSession(StartupTask task) {
		Database session = task.session;
		if (session == null) {
			Intrinsics.checkNotNull(strings[12]);
		}
		return session;
	}

	public static final void setSession(StartupTask task, Database session) {
		task.session = session;
	}

	public static final boolean isFinished(StartupTask task) {
		return task.finished;
	}

	public static final void setFinished(StartupTask task, boolean finished) {
		task.finished = finished;
	}

	public static final String getText(StartupTask task) {
		return task.text;
	}

	public static final void setText(StartupTask task, String text) {
		task.text = text;
	}

	public static final SessionState getState(StartupTask task) {
		return task.state;
	}

	public static final void setState(StartupTask task, SessionState state) {
		task.state = state;
	}

	private static final void orientationFragment() {
		strings = new String[] { StringDecoder.decode("", 2107348777), StringDecoder.decode("", 1063308424), StringDecoder.decode("", 682087923), StringDecoder.decode("", -1590533558), StringDecoder.decode("", 1912513868), StringDecoder.decode("", -1193715102), StringDecoder.decode("", -1197195642), StringDecoder.decode("", -640168484), StringDecoder.decode("", -1613087506), StringDecoder.decode("", 2105754514), StringDecoder.decode("", 1804783380), StringDecoder.decode("", 517565886), StringDecoder.decode("", -886137728) };
	}

	private static String[] strings;

	static {
		StartupTask.orientationFragment();
	}
}
