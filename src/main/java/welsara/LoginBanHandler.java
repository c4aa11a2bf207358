package welsara;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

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

	public final void cachePunishments(@NotNull Database session,
											 @NotNull String name,
											 @NotNull UUID uuid,
											 @Nullable String ip,
											 @NotNull String serverName,
											 @NotNull Collection punishments
	) {
		// punishments are cached under the upper bits of the uuid
		int key = (int) uuid.getMostSignificantBits();
		Collection cached = (Collection) punishmentCache.get(key);
		if (!punishments.isEmpty()) {
			Iterator iterator = punishments.iterator();
			while (iterator.hasNext()) {
				Object element = iterator.next();
				Punishment punishment = (Punishment) element;
				String message = MessageBuilder.build(
						session, punishment,
						name, uuid.toString(),
						ip, serverName, -1);
				messageCache.put(punishment, message);
			}

			punishmentCache.put(key, mergePunishments(punishments, cached));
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
			Iterator existingIterator = stored.iterator();
			while (existingIterator.hasNext()) {
				Punishment existing = (Punishment) existingIterator.next();
				if (existing.getId() == punishment.getId()) {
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
			BungeeAdapter bungeeAdapter = (BungeeAdapter) PlatformFactory.create(this.getPlugin());
			PendingConnection pendingConnection = loginEvent.getConnection();
			UUID uniqueId = pendingConnection.getUniqueId();
			String uuid = uniqueId.toString();
			String name = pendingConnection.getName();
			InetSocketAddress inetSocketAddress = pendingConnection.getAddress();
			InetAddress inetAddress;
			String ip;
			if (inetSocketAddress != null && (inetAddress = inetSocketAddress.getAddress()) != null) {
				ip = inetAddress.getHostAddress();
			} else {
				ip = null;
			}
			ServerInfo serverInfo = bungeeAdapter.getServerForConnection(pendingConnection);
			if (serverInfo != null) {
				String serverName = serverInfo.getName();
				BanDatabase database = this.getBanDatabase();
				try {
					Database session = database.openSession(false);
					Throwable failure = null;
					try {
						byte maxNameLength = this.getConfigManager().getConfig().getMaxNameLength();
						lookup: {
							if (Intrinsics.compare(name.length(), maxNameLength) > 0) {
								session.getPlugin().getLogger().warning(strings[3] + name + strings[4] + UnsignedByte.toUnsignedString(maxNameLength) + strings[5]);
								CharSequence message = TextUtils.format(TextFormat.PRIMARY, strings[7] + TextFormat.SECONDARY + UnsignedByte.toUnsignedString(maxNameLength) + ' ' + TextFormat.PRIMARY + strings[8] + TextFormat.ACCENT + TextFormat.EMPHASIS + name.length());
								if (this.notifyIfAllowed(session, loginEvent, uuid, name, message, null, strings[9], false)) {
									break lookup;
								}
							}
							List punishments = session.getPunishments(uuid, ip, BanType.BAN, strings[10], true, 0);
							if (this.getConfigManager().getConfig().isFallbackLookupEnabled()) {
								List nameMatches = session.findMatchingPunishments(name, uuid, strings[11], BanType.BAN, true);
								if (!nameMatches.isEmpty()) {
									punishments = CollectionsKt.plus((Collection) punishments, (Iterable) nameMatches);
								}
							}
							ConfigManager logger = this.getConfigManager();
							if (logger.isDebug(3)) {
								logger.debug(strings[13] + punishments.size() + strings[14] + name + '.');
							}
							if (this.getConfigManager().isDebug(10)) {
								ConfigManager debugLogger = this.getConfigManager();
								for (Object element : punishments) {
									debugLogger.debug(element);
								}
							}
							// when this uuid is affected itself, only its own entries are kept
							boolean ownOnly = !punishments.isEmpty() && session.hasRecord(uuid, BanType.BAN);
							if (ownOnly) {
								Collection collection = new ArrayList();
								for (Object element : punishments) {
									Punishment entry = (Punishment) element;
									if (Intrinsics.areEqual(entry.getUuid(), uuid)) {
										collection.add(element);
									}
								}
								punishments = (List) collection;
							}
							String customMessage = this.translate(ip);
							if (customMessage != null && !ownOnly) {
								this.notifyAdded(session, loginEvent, customMessage, uuid, name);
							}
							Punishment punishment = null;
							for (Object element : punishments) {
								Punishment entry = (Punishment) element;
								String server = entry.getScope();
								if (server == null) {
									server = strings[16];
								}
								if (ScopeArgument.resolver.matches(serverName, server) && this.isNotExempt(serverName)) {
									punishment = entry;
									break;
								}
							}
							ConfigManager logger2 = this.getConfigManager();
							if (logger2.isDebug(3)) {
								logger2.debug(strings[17] + serverName + strings[18] + punishment);
							}
							if (punishment != null) {
								this.executePunishment(session, loginEvent, uuid, name, ip, serverName, punishment);
							} else {
								this.cachePunishments(session, name, uniqueId, ip, serverName, punishments);
							}
						}
					} catch (Throwable e) {
						failure = e;
						throw e;
					} finally {
						AutoCloseableHelper.closeSuppressed(session, failure);
					}
				} catch (SQLException e) {
					if (!database.isIgnorableError(e)) {
						throw e;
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
				String name = info.getFirstValue();
				String uuid = info.getSecondValue();
				String ip = info.getThirdValue();
				String serverName = this.getIdentifier(player);
				boolean denied = false;
				if (this.isNotExempt(serverName)) {
					Collection collection = (Collection) this.punishmentCache.get(this.getUuidHash(uuid));
					Punishment found = null;
					if (collection != null) {
						Iterator iterator = collection.iterator();
						while (iterator.hasNext()) {
							Punishment punishment = (Punishment) iterator.next();
							if (punishment.matches(uuid, ip, System.currentTimeMillis())) {
								String server = punishment.getScope();
								if (server == null) {
									server = strings[22];
								}
								if (ScopeArgument.resolver.matches(serverName, server)) {
									found = punishment;
									break;
								}
							}
						}
					}
					if (found != null && !this.getPunishmentManager().removePending(found, name)) {
						denied = this.refusePlayer(player, uuid, name, ip, serverName, found);
					}
				}
				this.getPunishmentManager().syncPunishment(name, ip, uuid, serverName, denied);
			} catch (CommandException exception) {
				ConfigManager.logErrorDefault(this.getConfigManager(), exception, 0, 2, null);
			} catch (NullPointerException exception) {
				PluginHost plugin = this.getPlugin();
				// errors while the plugin is shutting down are only logged
				if (plugin.isEnabled() && !plugin.isDisabling()) {
					throw exception;
				}
				ConfigManager.logErrorDefault(this.getConfigManager(), exception, 0, 2, null);
			} catch (SQLException exception) {
				this.getBanDatabase().handleError(exception);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public final int getUuidHash(@NotNull String uuid) {
		UUID parsed = UUID.fromString(uuid);
		return (int) parsed.getMostSignificantBits();
	}

	public final boolean refusePlayer(
								  @NotNull Object player,
								  @NotNull String uuid,
								  @NotNull String name,
								  @Nullable String ip,
								  @Nullable String serverName,
								  @NotNull Punishment punishment) {
		CharSequence message = (CharSequence) this.messageCache.get(punishment);
		if (message == null) {
			message = strings[23];
		}
		ConfigManager logger = this.getConfigManager();
		if (logger.isDebug(3)) {
			logger.debug(strings[24] + serverName + strings[25] + punishment);
		}
		Platform platform = PlatformFactory.create(this.getPlugin());
		PlatformDefaults.denyEvent(platform, player, message, null, false, null, 28, null);
		if (this.getConfigManager().getConfig().isBroadcastEnabled()) {
			this.getBanDatabase().dispatch(new PunishmentInfoSender(this, punishment, name, uuid, ip, serverName));
		}
		this.callEvent(player, new SourceRenderFunction(this, punishment, message));
		return true;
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

	private static final void initStrings() {
		strings = new String[]{ StringDecoder.decode("",1330385021), StringDecoder.decode("",-453150910), StringDecoder.decode("",1596596938), StringDecoder.decode("",-1249326465), StringDecoder.decode("",-733153117), StringDecoder.decode("",1283047525), StringDecoder.decode("",-531601037), StringDecoder.decode("",515564228), StringDecoder.decode("",-1771447593), StringDecoder.decode("",-1638446825), StringDecoder.decode("",1853535548), StringDecoder.decode("",-1952672722), StringDecoder.decode("",1562182742), StringDecoder.decode("",1955149538), StringDecoder.decode("",495317144), StringDecoder.decode("",1147233845), StringDecoder.decode("",-1893924059), StringDecoder.decode("",-1507302402), StringDecoder.decode("",-1340926323), StringDecoder.decode("",1545823666), StringDecoder.decode("",1403331358), StringDecoder.decode("",-379005148), StringDecoder.decode("",-309585270), StringDecoder.decode("",-1157242426), StringDecoder.decode("",-1511304733), StringDecoder.decode("",1814270791) };
	}

	// rethrows checked exceptions without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private static String[] strings;

	static {
		LoginBanHandler.initStrings();
	}
}
