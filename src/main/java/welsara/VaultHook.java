/*
 * Connects to Vault's Permission and Chat services on a Bukkit platform, used for permission
 * checks, chat prefixes and suffixes, and service lookups by class name. Both services come from
 * Lazy holders built in the constructor, so each supplier runs on first use rather than at
 * construction. Each method checks a service's type with instanceof and treats a missing or
 * foreign-typed service as absent, returning false or a fixed string rather than failing. The
 * platform given at construction is cast to BukkitPlatform wherever server objects are needed.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Locale;
import java.util.UUID;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@PlatformId(value = 0)
final class VaultHook
{
	/**
	 * Holds the permission service produced by PermissionServiceSupplier. LazyKt.lazy computes it
	 * once, with synchronization, on the first getValue.
	 */
	private final Lazy permissionProvider;
	/**
	 * Holds the chat service produced by ServiceSupplier, computed once on the first getValue.
	 */
	private final Lazy chatProvider;
	private final Platform platform;
	private static String[] strings;

	public final Object getPermissionService()
	{
		return this.permissionProvider.getValue();
	}

	public final Object getChatService()
	{
		return this.chatProvider.getValue();
	}

	/**
	 * Returns false before any permission check when the name contains '#', when no Permission
	 * service exists, or when the UUID resolves to no OfflinePlayer.
	 */
	public final boolean hasPermission(@NotNull String name, @NotNull UUID uuid, @NotNull String node, @NotNull ConfigManager manager)
	{
		if (StringsKt.contains((CharSequence) name, '#', false))
		{
			return false;
		}
		else
		{
			// A fresh Platform is built from this platform's context and must be non-null. It is
			// cast to BukkitPlatform, so another Platform type ends in ClassCastException.
			Platform messenger = PlatformFactory.create(this.getPlatform().getContext());
			if (messenger == null)
			{
				throw new NullPointerException(strings[0]);
			}
			else
			{
				BukkitPlatform platform = (BukkitPlatform)messenger;
				Object service = this.getPermissionService();
				if (!(service instanceof Permission))
				{
					service = null;
				}

				Permission permission = (Permission)service;
				if (permission != null)
				{
					Object resolved = platform.getOfflinePlayer(uuid);
					if (!(resolved instanceof OfflinePlayer))
					{
						resolved = null;
					}

					OfflinePlayer player = (OfflinePlayer)resolved;
					if (player != null)
					{
						try
						{
							String world = manager.getConfig().getWorldName();
							// A world equal to strings[1] becomes null, which asks Vault without
							// naming a specific world.
							if (Intrinsics.areEqual((Object)world, (Object)strings[1]))
							{
								world = null;
							}

							String[] groups = manager.getConfig().getGroups();
							// Group matching runs only when groups are configured and the provider
							// supports groups, and any case-insensitive match grants access. For
							// example, configured VIP matching player group vip returns true.
							if (!(groups.length == 0) && permission.hasGroupSupport())
							{
								String[] playerGroups = permission.getPlayerGroups(world, player);

								for (String group : groups)
								{
									for (String playerGroup : playerGroups)
									{
										if (StringsKt.equals(group, playerGroup, true))
										{
											return true;
										}
									}
								}
							}

							// Without the node strings[2], the player needs strings[3] followed by
							// the node in lower case. Locale.ENGLISH keeps that lowering the same
							// on every server locale. For example, node Fly is checked as
							// strings[3] plus fly.
							if (!permission.playerHas(world, player, strings[2]))
							{
								StringBuilder builder = (new StringBuilder()).append(strings[3]);
								Locale locale = Locale.ENGLISH;
								if (node == null)
								{
									throw new NullPointerException(strings[4]);
								}

								if (!permission.playerHas(world, player, builder.append(node.toLowerCase(locale)).toString()))
								{
									return false;
								}
							}

							return true;
						}
						catch (Exception e)
						{
							ConfigManager.logErrorDefault(manager, e, 0, 2, null);
							return false;
						}
						catch (NoSuchMethodError e)
						{
							manager.log(1, e);
							this.getPlatform().getContext().getLogger().warning(strings[5]);
							manager.getConfig().setVaultDisabled(true);
							return false;
						}
					}

					return false;
				}
				else
				{
					return false;
				}
			}
		}
	}

	/**
	 * Without a Permission service this returns false whatever the arguments. Otherwise a null
	 * player throws NullPointerException, the player is cast to OfflinePlayer, and a null world is
	 * passed to Vault as is.
	 */
	public final boolean hasPlayerPermission(@Nullable Object player, @NotNull String node, @Nullable String world)
	{
		Object service = this.getPermissionService();
		if (!(service instanceof Permission))
		{
			service = null;
		}

		Permission permission = (Permission)service;
		if (permission != null)
		{
			if (player == null)
			{
				throw new NullPointerException(strings[6]);
			}
			else
			{
				return permission.playerHas(world, (OfflinePlayer)player, node);
			}
		}
		else
		{
			return false;
		}
	}

	public final String getPrefix(@Nullable Object target)
	{
		// A null target returns strings[7] before any service is touched.
		if (target == null)
		{
			return strings[7];
		}
		else
		{
			Platform messenger = this.platform;
			if (messenger == null)
			{
				throw new NullPointerException(strings[8]);
			}
			else
			{
				BukkitPlatform platform = (BukkitPlatform)messenger;
				Object service = this.getPermissionService();
				if (!(service instanceof Permission))
				{
					service = null;
				}

				Permission permission = (Permission)service;
				if (permission != null)
				{
					// The Permission service is required even though the prefix comes from Chat,
					// because the Player branch needs it for getPrimaryGroup.
					service = this.getChatService();
					if (!(service instanceof Chat))
					{
						service = null;
					}

					Chat chat = (Chat)service;
					if (chat != null)
					{
						// A UUID target is resolved to an OfflinePlayer and queried without a
						// world. An unresolved UUID gives strings[11], and a null prefix gives
						// strings[12].
						if (target instanceof UUID)
						{
							service = platform.getOfflinePlayer((UUID)target);
							if (!(service instanceof OfflinePlayer))
							{
								service = null;
							}

							OfflinePlayer player = (OfflinePlayer)service;
							if (player != null)
							{
								String prefix = chat.getPlayerPrefix((String)null, player);
								return prefix != null ? prefix : strings[12];
							}
							else
							{
								return strings[11];
							}
						}
						else
						{
							// Any non-UUID target is cast to Player. When that player has no own
							// prefix, the prefix of the primary group in the player's current
							// world is used, and that may itself be null.
							String prefix = chat.getPlayerPrefix((Player)target);
							if (prefix == null)
							{
								prefix = chat.getGroupPrefix(((Player)target).getWorld().getName(), permission.getPrimaryGroup((Player)target));
							}

							return prefix;
						}
					}
					else
					{
						return strings[10];
					}
				}
				else
				{
					return strings[9];
				}
			}
		}
	}

	public final String getSuffix(@Nullable Object target)
	{
		// Follows getPrefix step by step with suffix lookups. The fallback strings are 13 for a
		// null target, 15 with no Permission service, 16 with no Chat service, 17 for an
		// unresolved UUID and 18 for a null suffix.
		if (target == null)
		{
			return strings[13];
		}
		else
		{
			Platform messenger = this.platform;
			if (messenger == null)
			{
				throw new NullPointerException(strings[14]);
			}
			else
			{
				BukkitPlatform platform = (BukkitPlatform)messenger;
				Object service = this.getPermissionService();
				if (!(service instanceof Permission))
				{
					service = null;
				}

				Permission permission = (Permission)service;
				if (permission != null)
				{
					service = this.getChatService();
					if (!(service instanceof Chat))
					{
						service = null;
					}

					Chat chat = (Chat)service;
					if (chat != null)
					{
						if (target instanceof UUID)
						{
							service = platform.getOfflinePlayer((UUID)target);
							if (!(service instanceof OfflinePlayer))
							{
								service = null;
							}

							OfflinePlayer player = (OfflinePlayer)service;
							if (player != null)
							{
								String suffix = chat.getPlayerSuffix((String)null, player);
								return suffix != null ? suffix : strings[18];
							}
							else
							{
								return strings[17];
							}
						}
						else
						{
							String suffix = chat.getPlayerSuffix((Player)target);
							if (suffix == null)
							{
								suffix = chat.getGroupSuffix(((Player)target).getWorld().getName(), permission.getPrimaryGroup((Player)target));
							}

							return suffix;
						}
					}
					else
					{
						return strings[16];
					}
				}
				else
				{
					return strings[15];
				}
			}
		}
	}

	/**
	 * The class is loaded by name with this class's loader and looked up in the server's services
	 * manager. It returns null when the class cannot be found or nothing is registered for it.
	 */
	public final Object getRegisteredService(@NotNull String className)
	{
		Platform messenger = this.platform;
		if (messenger == null)
		{
			throw new NullPointerException(strings[19]);
		}
		else
		{
			BukkitPlatform platform = (BukkitPlatform)messenger;

			try
			{
				RegisteredServiceProvider registration = platform.unwrapPlugin(this.getPlatform().getContext()).getServer().getServicesManager().getRegistration(Class.forName(className));
				return registration != null ? registration.getProvider() : null;
			}
			catch (NoClassDefFoundError | ClassNotFoundException e)
			{
				return null;
			}
		}
	}

	public final Platform getPlatform()
	{
		return this.platform;
	}

	/**
	 * Both Lazy holders are created here but not evaluated, so a service registered after
	 * construction is still found if the first use comes later.
	 */
	public VaultHook(@NotNull Platform platform)
	{
		this.platform = platform;
		this.permissionProvider = LazyKt.lazy((Function0) new PermissionServiceSupplier(this));
		this.chatProvider = LazyKt.lazy((Function0) new ServiceSupplier(this));
	}

	private static final void initStrings()
	{
		strings = new String[] {
			StringDecoder.decode("", 1577894505),
			StringDecoder.decode("", -1080470285),
			StringDecoder.decode("", -1854831754),
			StringDecoder.decode("", -428920846),
			StringDecoder.decode("", -1889520004),
			StringDecoder.decode("", -220426792),
			StringDecoder.decode("", 1610365614),
			StringDecoder.decode("", -443751661),
			StringDecoder.decode("", -52426256),
			StringDecoder.decode("", -1622523575),
			StringDecoder.decode("", 1465430198),
			StringDecoder.decode("", -822847479),
			StringDecoder.decode("", 959811314),
			StringDecoder.decode("", -930972842),
			StringDecoder.decode("", -70068643),
			StringDecoder.decode("", 1535983865),
			StringDecoder.decode("", -1903910807),
			StringDecoder.decode("", 77802028),
			StringDecoder.decode("", 882804884),
			StringDecoder.decode("", 480734276)
		};
	}

	/**
	 * Every strings entry is filled during class initialization, before any method or fallback
	 * string can read it.
	 */
	static
	{
		initStrings();
	}
}
