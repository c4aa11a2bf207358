/*
 * Builds tab-completion suggestions for punishment commands and answers two config queries:
 * whether a server falls outside the configured scope, and which of sixteen fixed option strings
 * the config allows. complete counts the non-flag arguments to pick a mode. At the first position
 * it suggests online player names. When the current word equals a set table entry, it suggests a
 * mix of special values, server names and cached player names. At the second position it suggests
 * punishment template names of the command's ban type. Every fixed string comes from one static
 * table filled at class load and read by index.
 */
package welsara;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.UninitializedPropertyAccessException;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class CommandCompleter {
      /**
       * Shared by every instance and read only by fixed index; the code below uses entries 48–63,
       * 66–72 and 74.
       */
      private static String[] strings;

      /**
       * Returns true only when the config is not in scope and its scope server list lacks the
       * given name. A null name falls back to the config's own server name, so passing null checks
       * the current server.
       */
      public final boolean isNotWhitelisted(@NotNull PluginHost plugin, @Nullable String name) {
            ConfigManager configManager = (ConfigManager)plugin.getPluginByClass(ConfigManager.class);
            if (!configManager.getConfig().isInScope() && !configManager.getConfig().getScopeServers().contains(name != null ? name : configManager.getConfig().getServerName())) {
                  return true;
            } else {
                  return false;
            }
      }

      @NotNull
      public final String[] filterOptions(@NotNull ConfigManager config) {
            // Holds entries 48 through 63 of the table, sixteen in all. The result keeps this
            // order and drops any option the config rejects, so it is empty if none are allowed.
            String[] opts = new String[]{strings[48], strings[49], strings[50], strings[51], strings[52], strings[53], strings[54], strings[55], strings[56], strings[57], strings[58], strings[59], strings[60], strings[61], strings[62], strings[63]};
            Collection filtered = new ArrayList();

            for (String opt : opts) {
                  if (config.isAllowed(opt)) {
                        filtered.add(opt);
                  }
            }

            return (String[])filtered.toArray(new String[0]);
      }

      @NotNull
      public final List complete(@Nullable SubCommand command, @NotNull String label, @NotNull PlayerData sender, @NotNull PluginHost plugin, @NotNull String[] args) {
            try {
                  ConfigManager config = (ConfigManager)plugin.getPluginByClass(ConfigManager.class);
                  int maxComplete = 8;
                  ArrayList out = new ArrayList();
                  // args must not be empty, because last() throws on an empty array. curr is the
                  // word being typed.
                  String curr = ArraysKt.last(args);

                  // arguments containing a dash are flags and do not count as positions
                  int dashes = 0;
                  for (String arg : args) {
                        if (StringsKt.contains(arg, '-', false)) {
                              ++dashes;
                        }
                  }

                  // Example: args ["Steve", "-s", "7d"] has one dashed argument, so position is 3
                  // - 1 = 2. A negative number such as -5 also counts as a flag here.
                  int position = args.length - dashes;
                  // First position: online player names that start with curr, ignoring case. The
                  // size check runs before each add, so at most maxComplete (8) names come back.
                  // Reaching the cap returns at once, without the debug log.
                  if (position == 1) {
                        for (PlayerData player : plugin.getOnlinePlayers()) {
                              if (StringsKt.startsWith(player.getName(), curr, true)) {
                                    if (out.size() >= maxComplete) {
                                          return out;
                                    }

                                    out.add(player.getName());
                              }
                        }
                  } else if (StringsKt.equals(curr, strings[66], false)) {
                        curr = StringsKt.substringBefore(curr, strings[67], curr);
                        BanDatabase database = (BanDatabase)plugin.getPluginByClass(BanDatabase.class);
                        String[] specialSuggestions = new String[]{strings[68], strings[69]};
                        Collection serverNames = PlatformFactory.create(plugin).getServerNames();
                        Collection cachedEntries = database.getEntries().values();
                        int limit = 5;
                        // A HashSet drops duplicate suggestions across the three sources and gives
                        // no stable order.
                        HashSet matches = new HashSet();

                        // Sources are tried in order: two special table entries, then proxy server
                        // names, then names of cached database entries. Each loop stops as soon as
                        // addMatchFrom reports that the set holds limit (5) or more entries.
                        for (String suggestion : specialSuggestions) {
                              if (addMatchFrom(this, suggestion, curr, matches, limit)) {
                                    break;
                              }
                        }

                        Iterator names = serverNames.iterator();

                        while (names.hasNext()) {
                              if (addMatchFrom(this, (String)names.next(), curr, matches, limit)) {
                                    break;
                              }
                        }

                        Iterator entries = cachedEntries.iterator();

                        while (entries.hasNext()) {
                              if (addMatchFrom(this, ((PlayerEntry)entries.next()).getName(), curr, matches, limit)) {
                                    break;
                              }
                        }

                        out.addAll(matches);
                  } else if (position == 2 && !StringsKt.equals(label, strings[70], false)) {
                        BanType type = null;

                        // The first BanType in declaration order wins if its text equals the
                        // label, is a prefix of it, or appears inside a label starting with entry
                        // 71 followed by entry 72. All three tests are case-sensitive. With no
                        // match, type stays null and nothing is suggested.
                        for (BanType instance : BanType.values()) {
                              if (StringsKt.equals(label, instance.toString(), false)
                                    || StringsKt.startsWith(label, instance.toString(), false)
                                    || (StringsKt.startsWith(label, strings[71], false)
                                          && StringsKt.contains(label, instance.toString() + strings[72], false))) {
                                    type = instance;
                                    break;
                              }
                        }

                        if (type != null) {
                              Collection filtered = new ArrayList();

                              // Keeps only templates of the chosen type, in the order the config
                              // lists them.
                              for (Object element : (Iterable)config.getTemplates().getPunishments()) {
                                    ListEntry entry = (ListEntry)element;
                                    if (entry.getType() == type) {
                                          filtered.add(element);
                                    }
                              }

                              for (Object element : filtered) {
                                    ListEntry entry = (ListEntry)element;
                                    // Template names are matched to curr ignoring case. The cap of
                                    // 8 is checked before the permission test, and a template with
                                    // no permission is offered to every sender.
                                    if (StringsKt.startsWith(entry.getName(), curr, true)) {
                                          if (out.size() >= maxComplete) {
                                                return out;
                                          }

                                          String permission = entry.getDefinition().getPermission();
                                          if (permission == null || sender.hasPermission(permission)) {
                                                out.add(entry.getName());
                                          }
                                    }
                              }
                        }
                  }

                  // The early returns at the cap skip this step. It logs the label paired with the
                  // suggestions rendered as an array string.
                  if (config.isDebugEnabled()) {
                        String msg = Arrays.toString(out.toArray(new String[0]));
                        config.debug(new Pair(label, msg));
                  }

                  return out;
            } catch (UninitializedPropertyAccessException e) {
                  return CollectionsKt.emptyList();
            }
      }

      // adds the name when it matches the prefix; true once the limit is reached
      private final boolean addMatch(String name, String prefix, HashSet matches, int limit) {
            if (name == null) {
                  return false;
            }
            if (StringsKt.isBlank(prefix) || StringsKt.startsWith(name, prefix, true)) {
                  matches.add(strings[74] + name);
            }
            return matches.size() >= limit;
      }

      private CommandCompleter() {
      }

      /**
       * Static entry point the completion loops use to reach the private addMatch on a given
       * instance.
       */
      public static final boolean addMatchFrom(CommandCompleter completer, String name, String prefix, HashSet matches, int limit) {
            return completer.addMatch(name, prefix, matches, limit);
      }

      /**
       * The marker argument is ignored; this constructor only exposes the private no-argument one.
       */
      public CommandCompleter(DefaultConstructorMarker marker) {
            this();
      }

      static {
            // Runs once at class load and fills the table from StringDecoder with one integer key
            // per entry. All later reads use fixed indexes into this table.
            strings = new String[]{StringDecoder.decode("", 420373987), StringDecoder.decode("", -1921753971),
                  StringDecoder.decode("", -1156072426),
                  StringDecoder.decode("", 2087698831),
                  StringDecoder.decode("", 1488607449),
                  StringDecoder.decode("", 425513923),
                  StringDecoder.decode("", 1831467722),
                  StringDecoder.decode("", -381506149), StringDecoder.decode("", -1264658571),
                  StringDecoder.decode("", 2100869837),
                  StringDecoder.decode("", 1840714787),
                  StringDecoder.decode("", -2071686536),
                  StringDecoder.decode("", 18597820),
                  StringDecoder.decode("", -1445484326),
                  StringDecoder.decode("", -1679258352),
                  StringDecoder.decode("", 1545056501),
                  StringDecoder.decode("", -1946922783),
                  StringDecoder.decode("", 1564524956),
                  StringDecoder.decode("", 1147704564),
                  StringDecoder.decode("", 1886922482),
                  StringDecoder.decode("", 962133662),
                  StringDecoder.decode("", 1233963871),
                  StringDecoder.decode("", 278987961),
                  StringDecoder.decode("", 209307844),
                  StringDecoder.decode("", 1464960984),
                  StringDecoder.decode("", 441605970),
                  StringDecoder.decode("", 620434213),
                  StringDecoder.decode("", 697674285),
                  StringDecoder.decode("", -1650744156),
                  StringDecoder.decode("", 491992614),
                  StringDecoder.decode("", 1389798782),
                  StringDecoder.decode("", 1930675633),
                  StringDecoder.decode("", -1422354818),
                  StringDecoder.decode("", -1414013668),
                  StringDecoder.decode("", 1986533286),
                  StringDecoder.decode("", 546198186),
                  StringDecoder.decode("", 1794786955),
                  StringDecoder.decode("", 642391599),
                  StringDecoder.decode("", -529513677), StringDecoder.decode("", -1641053629),
                  StringDecoder.decode("", 405882058), StringDecoder.decode("", 1535057396),
                  StringDecoder.decode("", 2079951198), StringDecoder.decode("", 1244647782),
                  StringDecoder.decode("", -1395990172), StringDecoder.decode("", -320206781),
                  StringDecoder.decode("", -500876348), StringDecoder.decode("", -543811814),
                  StringDecoder.decode("", -2141678634), StringDecoder.decode("", -866582005),
                  StringDecoder.decode("", -114945343),
                  StringDecoder.decode("", -884822508),
                  StringDecoder.decode("", -1174594105),
                  StringDecoder.decode("", 1235870522),
                  StringDecoder.decode("", -889343616),
                  StringDecoder.decode("", 1228841084), StringDecoder.decode("", 39924176),
                  StringDecoder.decode("", 1769554873),
                  StringDecoder.decode("", -874162191),
                  StringDecoder.decode("", -1669243633),
                  StringDecoder.decode("", -1743937605),
                  StringDecoder.decode("", 1545009826),
                  StringDecoder.decode("", 1045723852),
                  StringDecoder.decode("", 1201246640), StringDecoder.decode("", -1131724143),
                  StringDecoder.decode("", 449110004),
                  StringDecoder.decode("", 436438289),
                  StringDecoder.decode("", -458861899),
                  StringDecoder.decode("", -1249548296),
                  StringDecoder.decode("", -1520960451), StringDecoder.decode("", -1814278023),
                  StringDecoder.decode("", 778595983), StringDecoder.decode("", 2058625974), StringDecoder.decode("", 1935958241),
                  StringDecoder.decode("", -552137839)};
      }
}
