/*
 * Runs the command lines set up for a punishment step. It picks the lines from the context's
 * history entry, or from its template step with the template definition as fallback. Each line is
 * rewritten and then scheduled to run as either the console or the punished player.
 * runTemplateCommands does nothing unless the context is eligible, while warnIfMissing only
 * messages the player and blocks nothing. The command text table is filled once in the static
 * initializer, before any instance exists.
 */
package welsara;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Ref;
import kotlin.collections.ArraysKt;

import java.util.List;

import org.jetbrains.annotations.NotNull;

abstract class AbstractPunishCommand extends AbstractCommand {
	/**
	 * Filled by initStrings and read by fixed index throughout, so the order of its entries must
	 * not change.
	 */
	private static String[] strings;

	static {
		initStrings();
	}

	public final void runTemplateCommands(@NotNull Database database, @NotNull Punishment punishment, @NotNull PunishmentContext context) {
		if (!context.isEligible()) {
			return;
		}

		RecentKeyCache cache = (RecentKeyCache) database.getPlugin().getPluginByClass(RecentKeyCache.class);
		List<String> entries = CollectionsKt.emptyList();
		if (context.getHistory() != null) {
			// Worked example of the range check: start 1.2 and end 1.8 both floor to 1, so entries
			// stays empty; start 1.8 and end 2.1 floor to 1 and 2, so the history commands are
			// used; a start of 0 or less always uses them.
			double start = ((Number) context.getRange().getStart()).doubleValue();
			double end = ((Number) context.getRange().getEndInclusive()).doubleValue();
			// with a positive start, entries are only used when the range crosses a whole number
			if (start <= 0.0 || (int) Math.floor(end) != (int) Math.floor(start)) {
				entries = context.getHistory().entryAt(context.getIndex()).getCommands();
			}
		} else {
			entries = context.getTemplate().getStep(context.getIndex()).getCommands();
			// Only the template path has a fallback: an empty step list is replaced by the
			// definition-wide list, while a history entry may leave entries empty.
			if (entries.isEmpty()) {
				entries = context.getTemplate().getDefinition().getCommands();
			}
		}

		for (String line : entries) {
			// The rewritten text lives in a Ref.ObjectRef so SenderCommandTask receives the final
			// value by reference.
			Ref.ObjectRef holder = new Ref.ObjectRef();
			holder.element = line;

			boolean global = false;
			// A line with the strings[0] prefix runs as the console; it is cut after the first
			// strings[1], and the third argument keeps the whole line when strings[1] is absent.
			if (StringsKt.startsWith(line, strings[0], false)) {
				global = true;
				holder.element = StringsKt.substringAfter((String) holder.element, strings[1], (String) holder.element);
			}
			// Dropping a leading slash makes commandName the bare first word, which is what the
			// name list below is matched against.
			if (StringsKt.startsWith((String) holder.element, '/', false)) {
				holder.element = ((String) holder.element).substring(1);
			}
			String commandName = (String) CollectionsKt.first(StringsKt.split((String) holder.element, new char[]{' '}, false, 0));

			// For console lines lacking strings[3] whose command is in the listed names, the
			// player's UUID and name are appended so the console command carries its target.
			if (global && !StringsKt.contains((String) holder.element, strings[3], false)) {
				if (Intrinsics.areEqual(commandName, strings[4]) || ArraysKt.contains(new String[]{strings[5], strings[6], strings[7], strings[8], strings[9], strings[10], strings[11], strings[12], strings[13], strings[14], strings[15], strings[16], strings[17], strings[18], strings[19], strings[20]}, commandName)) {
					holder.element = (String) holder.element + strings[21] + context.getPlayer().getUuidString() + strings[22] + context.getPlayer().getName();
				}
			}
			// The inner applyRecord fills the line from the given punishment, and its result is
			// then filled from the context's punishment.
			holder.element = PunishmentUtilsKt.applyRecord(database, PunishmentUtilsKt.applyRecord(database, (String) holder.element, punishment, false, 2, null), context.getPunishment(), false, 2, null).toString();
			getConfigManager().log(10, (String) holder.element);
			// If the sender is a player, the cache key of type 3 for that player's UUID is
			// released before the command is queued.
			PlayerData player = global ? database.getPlugin().getConsole() : context.getPlayer();
			if (player.isPlayer()) {
				cache.releaseKey((byte) 3, player.getUuidString());
			}
			// The command goes through the plugin's runTask rather than running inline here.
			database.getPlugin().runTask(new SenderCommandTask(player, holder));
		}
	}

	public final void warnIfMissing(@NotNull PunishmentContext context) {
		// The two checks are independent, so both messages can be sent.
		if (getConfigManager().getTemplates().getSettings() == null) {
			BaseTask.messageSender.sendMessage(context.getPlayer(), Messages.NO_SENDER_HOLDER);
		}
		if (getConfigManager().getConfig().getDefaultReason() == null) {
			BaseTask.messageSender.sendMessage(context.getPlayer(), Messages.NO_DEFAULT_MESSAGE);
		}
	}

	public AbstractPunishCommand(@NotNull String name, @NotNull PluginHost plugin) {
		super(name, plugin);
	}

	private static void initStrings() {
		strings = new String[]{StringDecoder.decode("", 1010491051),
				StringDecoder.decode("", -2007892097), StringDecoder.decode("", 1767318961),
				StringDecoder.decode("", 1265252868),
				StringDecoder.decode("", 894750078), StringDecoder.decode("", 408908674),
				StringDecoder.decode("", -1239910595), StringDecoder.decode("", -1740335010),
				StringDecoder.decode("", -1319266225),
				StringDecoder.decode("", 139895522),
				StringDecoder.decode("", 1147322857),
				StringDecoder.decode("", 1889304621),
				StringDecoder.decode("", 1793383562), StringDecoder.decode("", -1164949953),
				StringDecoder.decode("", 1118353096),
				StringDecoder.decode("", -953905732),
				StringDecoder.decode("", -1372043298),
				StringDecoder.decode("", 1664725683),
				StringDecoder.decode("", -1003446921),
				StringDecoder.decode("", -459864341),
				StringDecoder.decode("", -1079399674),
				StringDecoder.decode("", -2039951744), StringDecoder.decode("", 825329674),
				StringDecoder.decode("", 1100486899)};
	}
}
