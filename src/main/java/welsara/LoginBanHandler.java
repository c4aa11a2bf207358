package welsara;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.event.LoginEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginBanHandler extends PunishmentHandler {
	private final ConcurrentHashMap punishmentCache = new ConcurrentHashMap();
	private final ConcurrentHashMap messageCache = new ConcurrentHashMap();

	public final ConcurrentHashMap getPunishmentCache() {
		return this.punishmentCache;
	}

	public final ConcurrentHashMap getMessageCache() {
		return this.messageCache;
	}

	public final void cachePunishments(@NotNull Database baseStatement,
											 @NotNull String string,
											 @NotNull UUID uUID,
											 @Nullable String string2,
											 @NotNull String string3,
											 @NotNull Collection collection
	) {
		// punishments are cached under the upper bits of the uuid
		int n = (int) uUID.getMostSignificantBits();
		Collection collection2 = (Collection) punishmentCache.get(n);
		if (!collection.isEmpty()) {
			Iterator iterator = collection.iterator();
			while (iterator.hasNext()) {
				Object element = iterator.next();
				Punishment punishment = (Punishment) element;
				ConcurrentHashMap concurrentHashMap = messageCache;
				String string4 = MessageBuilder.build(
						baseStatement, punishment,
						string, uUID.toString(),
						string2, string3, -1);
				concurrentHashMap.put(punishment, string4);
			}

			punishmentCache.put(n, mergePunishments(collection, collection2));
		}
	}

	private final Collection mergePunishments(Collection incoming, Collection stored) {
		if (stored == null || stored.isEmpty()) {
			return incoming;
		}

		List merged = CollectionsKt.toMutableList(stored);
		Iterator iterator = incoming.iterator();
		while (iterator.hasNext()) {
			Punishment punishment = (Punishment) iterator.next();
			// only punishments whose id is not stored yet are added
			boolean missing = true;
			Iterator iterator2 = stored.iterator();
			while (iterator2.hasNext()) {
				Punishment punishment2 = (Punishment) iterator2.next();
				if (punishment2.getId() == punishment.getId()) {
					missing = false;
					break;
				}
			}
			if (missing) {
				merged.add(punishment);
			}
		}
		return merged;
	}

	public final void onLogin(@NotNull LoginEvent loginEvent) {
		try {
			BungeeAdapter bungeeAdapter = (BungeeAdapter) StorageFactory.create(this.getPlugin());
			PendingConnection pendingConnection = loginEvent.getConnection();
			UUID uUID = pendingConnection.getUniqueId();
			String string = uUID.toString();
			String string2 = pendingConnection.getName();
			InetSocketAddress inetSocketAddress = pendingConnection.getAddress();
			InetAddress inetAddress;
			String string3;
			if (inetSocketAddress != null && (inetAddress = inetSocketAddress.getAddress()) != null) {
				string3 = inetAddress.getHostAddress();
			} else {
				string3 = null;
			}
			ServerInfo serverInfo = bungeeAdapter.getServerForConnection(pendingConnection);
			if (serverInfo != null) {
				String string7 = serverInfo.getName();
				BanDatabase database = this.getBanDatabase();
				try {
					Database baseStatement = database.openSession(false);
					Throwable failure = null;
					try {
						byte b = this.getConfigManager().getConfig().getMaxNameLength();
						block28: {
							if (Intrinsics.compare(string2.length(), b) > 0) {
								baseStatement.getPlugin().getLogger().warning(strings[3] + string2 + strings[4] + UnsignedByte.toUnsignedString(b) + strings[5]);
								CharSequence charSequence = (CharSequence) Hasher.format(TextFormat.PRIMARY, strings[7] + TextFormat.SECONDARY + UnsignedByte.toUnsignedString(b) + ' ' + TextFormat.PRIMARY + strings[8] + TextFormat.ACCENT + TextFormat.EMPHASIS + string2.length());
								if (this.notifyIfAllowed(baseStatement, loginEvent, string, string2, charSequence, null, strings[9], false)) {
									break block28;
								}
							}
							List list = baseStatement.getPunishments(string, string3, BanType.BAN, strings[10], true, 0);
							if (this.getConfigManager().getConfig().isFallbackLookupEnabled()) {
								List list1 = baseStatement.findMatchingPunishments(string2, string, strings[11], BanType.BAN, true);
								if (!list1.isEmpty()) {
									list = CollectionsKt.plus((Collection) list, (Iterable) list1);
								}
							}
							ConfigManager logger = this.getConfigManager();
							if (logger.isDebug(3)) {
								logger.debug(strings[13] + list.size() + strings[14] + string2 + '.');
							}
							if (this.getConfigManager().isDebug(10)) {
								ConfigManager debugLogger = this.getConfigManager();
								for (Object element : list) {
									debugLogger.debug(element);
								}
							}
							// when this uuid is affected itself, only its own entries are kept
							boolean ownOnly = !list.isEmpty() && baseStatement.hasRecord(string, BanType.BAN);
							if (ownOnly) {
								Collection collection = (Collection) new ArrayList();
								for (Object element : list) {
									Punishment p0 = (Punishment) element;
									if (Intrinsics.areEqual((Object) p0.getUuid(), (Object) string)) {
										collection.add(element);
									}
								}
								list = (List) collection;
							}
							String string15 = this.translate(string3);
							if (string15 != null && !ownOnly) {
								this.notifyAdded(baseStatement, loginEvent, string15, string, string2);
							}
							Punishment punishment = null;
							for (Object element : list) {
								Punishment p0 = (Punishment) element;
								String server = p0.getScope();
								if (server == null) {
									server = strings[16];
								}
								if (ConstantHolder.emptyHolder.matches(string7, server) && this.isNotExempt(string7)) {
									punishment = p0;
									break;
								}
							}
							ConfigManager logger2 = this.getConfigManager();
							if (logger2.isDebug(3)) {
								logger2.debug(strings[17] + string7 + strings[18] + punishment);
							}
							if (punishment != null) {
								this.executePunishment(baseStatement, loginEvent, string, string2, string3, string7, punishment);
							} else {
								this.cachePunishments(baseStatement, string2, uUID, string3, string7, (Collection) list);
							}
						}
					} catch (Throwable e3) {
						failure = e3;
						throw e3;
					} finally {
						AutoCloseableHelper.closeSuppressed((Closeable) baseStatement, failure);
					}
				} catch (SQLException e1) {
					if (!database.isIgnorableError((Throwable) e1)) {
						throw e1;
					}
				}
				return;
			} else {
				throw new AssertionError(strings[2]);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void processPunishment(@NotNull Object player) {
		try {
			try {
				if (false) {
					throw (SQLException) null;
				}
				StringTriple info = this.getPlayerData(player);
				String string = info.getFirstValue();
				String string3 = info.getSecondValue();
				String string2 = info.getThirdValue();
				String string4 = this.getIdentifier(player);
				boolean bl = false;
				if (this.isNotExempt(string4)) {
					Collection collection = (Collection) this.punishmentCache.get(this.getUuidHash(string3));
					Punishment found = null;
					if (collection != null) {
						Iterator iterator = collection.iterator();
						while (iterator.hasNext()) {
							Punishment punishment = (Punishment) iterator.next();
							if (punishment.matches(string3, string2, System.currentTimeMillis())) {
								String server = punishment.getScope();
								if (server == null) {
									server = strings[22];
								}
								if (ConstantHolder.emptyHolder.matches(string4, server)) {
									found = punishment;
									break;
								}
							}
						}
					}
					if (found != null && !this.getPunishmentManager().removePending(found, string)) {
						bl = this.notifyAdded(player, string3, string, string2, string4, found);
					}
				}
				this.getPunishmentManager().syncPunishment(string, string2, string3, string4, bl);
			} catch (CommandException exception) {
				ConfigManager.logErrorDefault(this.getConfigManager(), exception, 0, 2, null);
			} catch (NullPointerException exception) {
				PluginHost plugin = this.getPlugin();
				// errors while the plugin is shutting down are only logged
				if (plugin.isEnabled() && !plugin.isRunning()) {
					throw exception;
				}
				ConfigManager.logErrorDefault(this.getConfigManager(), exception, 0, 2, null);
			} catch (SQLException exception) {
				this.getBanDatabase().handleError((Throwable) exception);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public final int getUuidHash(@NotNull String string) {
		UUID uUID = UUID.fromString(string);
		return (int) uUID.getMostSignificantBits();
	}

	public final boolean notifyAdded(
								  @NotNull Object player,
								  @NotNull String string,
								  @NotNull String string2,
								  @Nullable String string3,
								  @Nullable String string4,
								  @NotNull Punishment punishment) {
		CharSequence charSequence = (CharSequence) this.messageCache.get(punishment);
		if (charSequence == null) {
			charSequence = (CharSequence) strings[23];
		}
		ConfigManager logger = this.getConfigManager();
		if (logger.isDebug(3)) {
			logger.debug(strings[24] + string4 + strings[25] + punishment);
		}
		boolean dependsOnMessage = true;
		Platform messenger = StorageFactory.create(this.getPlugin());
		PlatformDefaults.denyEvent(messenger, player, charSequence, null, false, null, 28, null);
		if (this.getConfigManager().getConfig().isBroadcastEnabled()) {
			this.getBanDatabase().dispatch((Function1) new PunishmentInfoSender(this, punishment, string2, string, string3, string4));
		}
		this.callEvent(player, (Function1) new SourceRenderFunction(this, punishment, charSequence));
		return dependsOnMessage;
	}

	@Override
	public void callEvent(@NotNull Object player, @NotNull Function1 event) {
		if (player instanceof LoginEvent) {
			return;
		}
		super.callEvent(player, event);
	}

	public LoginBanHandler(@NotNull PluginHost plugin) {
		super( plugin );
	}

	private static final void orientationFragment() {
		strings = new String[]{ StringDecoder.decode("",1330385021), StringDecoder.decode("",-453150910), StringDecoder.decode("",1596596938), StringDecoder.decode("",-1249326465), StringDecoder.decode("",-733153117), StringDecoder.decode("",1283047525), StringDecoder.decode("",-531601037), StringDecoder.decode("",515564228), StringDecoder.decode("",-1771447593), StringDecoder.decode("",-1638446825), StringDecoder.decode("",1853535548), StringDecoder.decode("",-1952672722), StringDecoder.decode("",1562182742), StringDecoder.decode("",1955149538), StringDecoder.decode("",495317144), StringDecoder.decode("",1147233845), StringDecoder.decode("",-1893924059), StringDecoder.decode("",-1507302402), StringDecoder.decode("",-1340926323), StringDecoder.decode("",1545823666), StringDecoder.decode("",1403331358), StringDecoder.decode("",-379005148), StringDecoder.decode("",-309585270), StringDecoder.decode("",-1157242426), StringDecoder.decode("",-1511304733), StringDecoder.decode("",1814270791) };
	}

	// rethrows checked exceptions without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private static String[] strings;

	static {
		LoginBanHandler.orientationFragment();
	}
}
