/*
 * Zero-arity function reference bound to a ConfigManager that sets up a channel listener when
 * invoked, then returns Unit. It reads the manager's channel and does nothing if that is null.
 * Otherwise it stores a new ChannelListener for the manager's plugin on the manager, and registers
 * it on the channel unless ServerState.isFolia() is true. Any Throwable is logged as a warning,
 * with a stack trace printed when manager.isDebug(1) holds.
 */
package welsara;

import kotlin.Unit;

final class ChannelListenerRegistration extends NoReceiverReference implements Initializer
{
	private static String[] strings;

	@Override
	public Object invoke()
	{
		this.registerChannelListener();
		return Unit.INSTANCE;
	}

	public final void registerChannelListener()
	{
		ConfigManager manager = (ConfigManager)this.receiver;

		try
		{
			Object channel = manager.getChannel();
			if (channel != null)
			{
				ChannelListener listener = new ChannelListener(manager.plugin);
				manager.setChannelListener(listener);
				if (!ServerState.isFolia())
				{
					listener.register(channel);
				}
			}
		}
		catch (Throwable e)
		{
			CharSequence message = TextUtils.combine(strings[0], strings[1]);
			manager.plugin.getLogger().warning(message.toString());
			if (manager.isDebug(1))
			{
				e.printStackTrace();
			}
		}
	}

	ChannelListenerRegistration(ConfigManager manager)
	{
		// Flags 0 clears the top-level bit, so getOwner reports ConfigManager as a Kotlin class.
		super(0, manager, ConfigManager.class, strings[2], strings[3], 0);
	}

	private static final void initStrings()
	{
		strings = new String[] {
			StringDecoder.decode("", 752051680),
			StringDecoder.decode("", -674142672),
			StringDecoder.decode("", 529651314),
			StringDecoder.decode("", 1315566236)
		};
	}

	static
	{
		initStrings();
	}
}
