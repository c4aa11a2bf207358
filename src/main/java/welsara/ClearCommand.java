package welsara;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class ClearCommand extends BaseTask {
	private final String[] args;
	private RowSelection mode;
	private Database session;
	private String scope;
	private boolean finished;

	@Override
	public void run() {
		scope = CommandUtils.resolveScope(this, this.getSender(), args, this.scope);
		if (!this.getSender().isConsole()) {
			BaseTask.messageSender.throwWrapped((CharSequence) Messages.notAllowed);
			throw new UncheckedException();
		}
		if (!ArraysKt.contains(args, strings[0])) {
			BaseTask.messageSender.throwWrapped(Messages.missingArgument.replace(strings[1], getScope(this)));
			throw new UncheckedException();
		}

		getBanDatabase().dispatch(new ClearTablesAction(this));
	}

	public final String[] getArgs() {
		return this.args;
	}

	public ClearCommand(
			@NotNull String[] args,
			@NotNull PluginHost plugin
	) {
		super( plugin );
		this.args = args;
		this.scope = strings[11];
		this.mode = RowSelection.DEFAULT;
	}

	public static final Database getSession(ClearCommand task) {
		Database session = task.session;
		if (session == null) {
			Intrinsics.checkNotNull(strings[12]);
		}
		return session;
	}

	public static final void setSession(ClearCommand task, Database session) {
		task.session = session;
	}

	public static final boolean isFinished(ClearCommand task) {
		return task.finished;
	}

	public static final void setFinished(ClearCommand task, boolean finished) {
		task.finished = finished;
	}

	public static final String getScope(ClearCommand task) {
		return task.scope;
	}

	public static final void setScope(ClearCommand task, String scope) {
		task.scope = scope;
	}

	public static final RowSelection getMode(ClearCommand task) {
		return task.mode;
	}

	public static final void setMode(ClearCommand task, RowSelection mode) {
		task.mode = mode;
	}

	private static final void initStrings() {
		strings = new String[] { StringDecoder.decode("", 2107348777), StringDecoder.decode("", 1063308424), StringDecoder.decode("", 682087923), StringDecoder.decode("", -1590533558), StringDecoder.decode("", 1912513868), StringDecoder.decode("", -1193715102), StringDecoder.decode("", -1197195642), StringDecoder.decode("", -640168484), StringDecoder.decode("", -1613087506), StringDecoder.decode("", 2105754514), StringDecoder.decode("", 1804783380), StringDecoder.decode("", 517565886), StringDecoder.decode("", -886137728) };
	}

	private static String[] strings;

	static {
		ClearCommand.initStrings();
	}
}
