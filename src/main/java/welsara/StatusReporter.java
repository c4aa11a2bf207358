/*
 * Sends a fixed status report through CommandUtils.reply: a line built around the first four
 * characters of the license from Defaults, two plain lines, then two blocks of prefixed entries.
 * Every piece of text comes from the static strings table, which the class initializer fills
 * before run can execute. run reads indices 0 through 36 of that table and stops before any reply
 * if the license is null.
 */
package welsara;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class StatusReporter extends BaseTask
{
	/**
	 * Message table indexed by position; run reads fixed slots, so reordering entries in
	 * initStrings changes which text appears where.
	 */
	private static String[] strings;

	static
	{
		initStrings();
	}

	@Override
	public void run()
	{
		String licenses = Defaults.getLicense();
		// A null license ends run with an exception whose message is strings[0], so no partial
		// report is sent.
		if (licenses == null)
		{
			throw new NullPointerException(strings[0]);
		}
		// The license must have at least four characters; a shorter one makes substring throw
		// before anything is sent. For "ABCDEFG" the kept part is "ABCD".
		licenses = licenses.substring(0, 4);
		// The four-character prefix sits between strings[1] and strings[2] in a single reply.
		CommandUtils.reply(this, (CharSequence) (strings[1] + licenses + strings[2]));
		CommandUtils.reply(this, (CharSequence) strings[3]);
		CommandUtils.reply(this, (CharSequence) strings[4]);
		String[] firstEntries = {strings[5], strings[6], strings[7], strings[8]};
		List<String> firstLines = new ArrayList<>(firstEntries.length);
		for (String entry : firstEntries)
		{
			// Each entry gets strings[9] in front, so with a prefix of "- " the entries a and b
			// become "- a" and "- b".
			firstLines.add(strings[9] + entry);
		}
		// Joins with strings[10] as separator, empty prefix and postfix, and a limit of -1, so all
		// lines are kept, the "..." marker is never used, and the block goes out as one reply.
		CommandUtils.reply(this, (CharSequence) CollectionsKt.joinToString(firstLines, (CharSequence) strings[10], "", "", -1, "...", null));
		CommandUtils.reply(this, (CharSequence) strings[11]);
		String[] secondEntries = {strings[12], strings[13], strings[14], strings[15], strings[16], strings[17], strings[18], strings[19], strings[20], strings[21], strings[22], strings[23], strings[24], strings[25], strings[26], strings[27], strings[28], strings[29], strings[30], strings[31], strings[32], strings[33], strings[34]};
		List<String> secondLines = new ArrayList<>(secondEntries.length);
		for (String entry : secondEntries)
		{
			// Same pattern as the first block, with strings[35] as the line prefix and strings[36]
			// as the separator.
			secondLines.add(strings[35] + entry);
		}
		CommandUtils.reply(this, (CharSequence) CollectionsKt.joinToString(secondLines, (CharSequence) strings[36], "", "", -1, "...", null));
	}

	/**
	 * Only hands the host to BaseTask; the message table is already filled by the static
	 * initializer.
	 */
	public StatusReporter(@NotNull PluginHost parent)
	{
		super(parent);
	}

	// Decodes the message table used by run().
	private static void initStrings()
	{
		strings = new String[]{StringDecoder.decode("",628155963),StringDecoder.decode("",-900636305),StringDecoder.decode("",1728736508),StringDecoder.decode("",1912964508),StringDecoder.decode("",947424673),StringDecoder.decode("",-1724542089),StringDecoder.decode("",-2064032948),StringDecoder.decode("",-111050575),StringDecoder.decode("",-445644032),StringDecoder.decode("",147147036),StringDecoder.decode("",1829262577),StringDecoder.decode("",-1048272699),StringDecoder.decode("",-470571013),StringDecoder.decode("",-1196369759),StringDecoder.decode("",842889389),StringDecoder.decode("",1395219944),StringDecoder.decode("",439627670),StringDecoder.decode("",632897789),StringDecoder.decode("",-836802348),StringDecoder.decode("",1751472538),StringDecoder.decode("",-1923857286),StringDecoder.decode("",1504124027),StringDecoder.decode("",365448541),StringDecoder.decode("",1723134264),StringDecoder.decode("",-2030844261),StringDecoder.decode("",100520854),StringDecoder.decode("",-1156175061),StringDecoder.decode("",-2053603697),StringDecoder.decode("",-171015730),StringDecoder.decode("",1055903893),StringDecoder.decode("",392142222),StringDecoder.decode("",1662929341),StringDecoder.decode("",-1753689209),StringDecoder.decode("",1407861231),StringDecoder.decode("",752006650),StringDecoder.decode("",2011646234),StringDecoder.decode("",-1790612261),StringDecoder.decode("",-754719662),StringDecoder.decode("",1669316843),StringDecoder.decode("",1801782652),StringDecoder.decode("",-914197774),StringDecoder.decode("",-1457683504),StringDecoder.decode("",-1589072579),StringDecoder.decode("",-536177315),StringDecoder.decode("",-1903389705),StringDecoder.decode("",972613012),StringDecoder.decode("",1232339439),StringDecoder.decode("",1976182847),StringDecoder.decode("",-605328377),StringDecoder.decode("",-1669086990),StringDecoder.decode("",1537458635),StringDecoder.decode("",674912397),StringDecoder.decode("",-1099371579),StringDecoder.decode("",1222327198),StringDecoder.decode("",1117584865),StringDecoder.decode("",-225538801),StringDecoder.decode("",-611824556),StringDecoder.decode("",-1272249012),StringDecoder.decode("",-164816608),StringDecoder.decode("",-1198635370),StringDecoder.decode("",-1474653096),StringDecoder.decode("",536732683),StringDecoder.decode("",-379677662),StringDecoder.decode("",277166092),StringDecoder.decode("",-1729871547),StringDecoder.decode("",2060638831),StringDecoder.decode("",1496968546),StringDecoder.decode("",-1151210856)};
	}
}
