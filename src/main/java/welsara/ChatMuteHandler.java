package welsara;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChatMuteHandler extends BaseTask {
	private ConcurrentHashMap cache = new ConcurrentHashMap();

	public final ConcurrentHashMap getCache() {
		return this.cache;
	}

	public final void setCache(@NotNull ConcurrentHashMap concurrentHashMap) {
		this.cache = concurrentHashMap;
	}

	public final void handleChat(@NotNull Object sender, @NotNull String text, @NotNull PlayerData playerData, boolean silent) {
		UUID uuid = playerData.getUuid();
		String server = this.getLogger2().getServerName(playerData, sender);
		PunishmentStorage storage = this.getStorage();
		String id = playerData.getLastSeen();
		if (id == null) {
			id = this.getDiagnostics().getLabel();
		}

		Punishment mute = storage.findMute(uuid, server, id);
		PluginLogger logger = this.getLogger2();
		if (logger.shouldLog(100)) {
			logger.log(strings[0] + playerData.getName() + strings[1] + mute);
		}

		if (mute == null) {
			return;
		}

		if (!silent && !text.isEmpty() && text.charAt(0) == '/') {
			String cmd = (String) StringUtils.split(text, new char[0], false, 0, 6, null).get(0);
			ConfigManager config = this.getLogger2().getConfig();
			String string4 = text.toLowerCase(Locale.ROOT);
			if (Hasher.isEmpty((CharSequence) string4)) {
				string4 = Hasher.trim((CharSequence) string4);
			}

			if (StringUtils.contains((CharSequence) cmd, ':', false, 2, null) && config.isTagsEnabled()) {
				string4 = this.stripNamespace(string4);
			}

			// the command is affected when it starts with one of the configured prefixes
			boolean startWith = false;
			for (Object prefix : (Iterable) config.getMutedCommands()) {
				if (StringUtils.startsWith(string4, (String) prefix, false, 2, null)) {
					startWith = true;
					break;
				}
			}

			if (!startWith && !config.getBlockedCommands().contains(string4)) {
				return;
			}

			this.sendAction(sender, playerData, text, mute);
			return;
		}

		this.sendAction(sender, playerData, text, mute);
	}

	public static void handleChat$default(ChatMuteHandler handler, Object sender, String text, PlayerData playerData, boolean silent, int mask, Object unused) {
		if ((mask & 8) != 0) {
			silent = false;
		}

		handler.handleChat(sender, text, playerData, silent);
	}

	private final String stripNamespace(String string) {
		RegexWrapper regexWrapper = new RegexWrapper(strings[3]);
		String string2 = strings[4];
		return regexWrapper.replaceAll3((CharSequence) string, string2);
	}

	public final void sendAction(@NotNull Object sender, @NotNull PlayerData playerData, @Nullable String string, @Nullable Punishment mute) {
		Messenger messenger = StorageFactory.create(this.getPlugin());
		MessageSender.send(messenger, sender, null, null, false, null, 30, null);
		if (mute != null) {
			PunishmentStorage storage = this.getStorage();
			SenderContext context = BaseTask.messageSender;
			try {
				// the player is bound to the current thread while the task runs
				context.threadLocal().set(playerData);
				PluginHost pluginHost = storage.plugin;
				CharSequence sequence = (CharSequence) string;
				Preconditions.check(sequence);
				new MuteNotifyTask(pluginHost, mute, sequence).run();
			} finally {
				context.threadLocal().remove();
			}
		}
	}

	public ChatMuteHandler(@NotNull PluginHost plugin) {
		super(plugin);
	}

	private static final void orientationFragment() {
		strings = new String[]{ StringDecoder.decode("",-1624769806), StringDecoder.decode("",1359189920), StringDecoder.decode("",901379247), StringDecoder.decode("",-120114738), StringDecoder.decode("",-1317434159) };
	}

	private static String[] strings;

	static {
		ChatMuteHandler.orientationFragment();
	}
}
