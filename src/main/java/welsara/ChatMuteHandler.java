package welsara;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChatMuteHandler extends BaseTask {
	private ConcurrentHashMap cache = new ConcurrentHashMap();

	public final ConcurrentHashMap getCache() {
		return this.cache;
	}

	public final void setCache(@NotNull ConcurrentHashMap cache) {
		this.cache = cache;
	}

	public final void handleChat(@NotNull Object event, @NotNull String text, @NotNull PlayerData playerData, boolean silent) {
		UUID uuid = playerData.getUuid();
		String ip = playerData.getIp();
		PunishmentCache storage = this.getStorage();
		String server = playerData.getServerName();
		if (server == null) {
			server = this.getBanDatabase().getServerName();
		}

		Punishment mute = storage.getPunishment(uuid, ip, server);
		ConfigManager configManager = this.getConfigManager();
		if (configManager.isDebug(100)) {
			configManager.debug(strings[0] + playerData.getName() + strings[1] + mute);
		}

		if (mute == null) {
			return;
		}

		if (!silent && !text.isEmpty() && text.charAt(0) == '/') {
			String cmd = (String) StringsKt.split(text, new char[0], false, 0).get(0);
			Config config = this.getConfigManager().getConfig();
			String line = text.toLowerCase(Locale.ROOT);
			if (StringsKt.isBlank(line)) {
				line = StringsKt.trim((CharSequence) line).toString();
			}

			if (StringsKt.contains(cmd, ':', false) && config.isStripNamespaces()) {
				line = this.stripNamespace(line);
			}

			// the command is affected when it starts with one of the configured prefixes
			boolean startWith = false;
			for (Object prefix : (Iterable) config.getMutedCommands()) {
				if (StringsKt.startsWith(line, (String) prefix, false)) {
					startWith = true;
					break;
				}
			}

			if (!startWith && !config.getBlockedCommands().contains(line)) {
				return;
			}

			this.denyAndNotify(event, playerData, text, mute);
			return;
		}

		this.denyAndNotify(event, playerData, text, mute);
	}

	public static void handleChat$default(ChatMuteHandler handler, Object event, String text, PlayerData playerData, boolean silent, int mask, Object unused) {
		if ((mask & 8) != 0) {
			silent = false;
		}

		handler.handleChat(event, text, playerData, silent);
	}

	private final String stripNamespace(String command) {
		RegexWrapper regexWrapper = new RegexWrapper(strings[3]);
		return regexWrapper.replaceAll(command, strings[4]);
	}

	public final void denyAndNotify(@NotNull Object event, @NotNull PlayerData playerData, @Nullable String text, @Nullable Punishment mute) {
		Platform platform = PlatformFactory.create(this.getPlugin());
		PlatformDefaults.denyEvent(platform, event, null, null, false, null, 30, null);
		if (mute != null) {
			PunishmentCache storage = this.getStorage();
			try {
				// the player is bound to the current thread while the task runs
				BaseTask.getSenderHolder().set(playerData);
				PluginHost pluginHost = storage.plugin;
				CharSequence sequence = text;
				Intrinsics.checkNotNull(sequence);
				new MuteNotifyTask(pluginHost, mute, sequence).run();
			} finally {
				BaseTask.getSenderHolder().remove();
			}
		}
	}

	public ChatMuteHandler(@NotNull PluginHost plugin) {
		super(plugin);
	}

	private static final void initStrings() {
		strings = new String[]{ StringDecoder.decode("",-1624769806), StringDecoder.decode("",1359189920), StringDecoder.decode("",901379247), StringDecoder.decode("",-120114738), StringDecoder.decode("",-1317434159) };
	}

	private static String[] strings;

	static {
		ChatMuteHandler.initStrings();
	}
}
