package welsara;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;

public final class TextValue implements CharSequence {
	private final String value;
	private static String[] strings;

	static {
		initStrings();
	}

	public int size() {
		return TextValue.lengthOf(this.value);
	}

	@Override
	public final int length() {
		return this.size();
	}

	public char charFrom(int index) {
		return TextValue.charOf(this.value, index);
	}

	@Override
	public final char charAt(int i) {
		return this.charFrom(i);
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		return TextValue.subSequenceOf(this.value, start, end);
	}

	@Override
	public String toString() {
		return TextValue.expandPlaceholders(this.value);
	}

	private TextValue(String value) {
		this.value = value;
	}

	public static int lengthOf(String text) {
		return text.length();
	}

	public static char charOf(String text, int index) {
		return text.charAt(index);
	}

	public static CharSequence subSequenceOf(String text, int start, int end) {
		return text.subSequence(start, end);
	}

	// Placeholders are only replaced when the text contains a '{'.
	public static String expandPlaceholders(String text) {
		String result = text;
		if (StringsKt.contains(result, '{', false)) {
			ConfigManager config = (ConfigManager) HostHolder.INSTANCE.getHost().getPluginByClass(ConfigManager.class);
			PunishmentManager manager = (PunishmentManager) HostHolder.INSTANCE.getHost().getPluginByClass(PunishmentManager.class);
			String storageType = config.getConfig().getStorageType();
			String first = strings[0];
			String second = strings[1];
			if (Intrinsics.areEqual(storageType, strings[2])) {
				first = strings[3];
				second = strings[4];
			}
			String stepOne = StringsKt.replace(result, strings[5], first, false);
			String stepTwo = StringsKt.replace(stepOne, strings[6], second, false);
			String stepThree = StringsKt.replace(stepTwo, strings[7],
					!Intrinsics.areEqual(storageType, strings[8]) ? strings[9] : strings[10], false);
			result = StringsKt.replace(stepThree, strings[11],
					new StringBuilder().append(manager.getTitleText()).append('?').append(manager.getButtonText()).toString(), false);
		}
		return result;
	}

	public static final String appendFlag(String text, @NotNull CharSequence sequence) {
		CharSequence[] parts = {text, sequence};
		for (CharSequence part : parts) {
			if (!(part.length() > 0)) {
				String message = strings[20];
				throw new IllegalArgumentException(message.toString());
			}
		}
		return wrap(new StringBuilder().append(TextValue.expandPlaceholders(text)).append(strings[21]).append(sequence).toString());
	}

	public static final String appendGroup(String text, @NotNull CharSequence sequence) {
		CharSequence[] parts = {text, sequence};
		for (CharSequence part : parts) {
			if (!(part.length() > 0)) {
				String message = strings[22];
				throw new IllegalArgumentException(message.toString());
			}
		}
		return wrap(new StringBuilder().append(TextValue.expandPlaceholders(text)).append(strings[23]).append(sequence).toString());
	}

	public static final String appendName(String text, @NotNull CharSequence sequence) {
		CharSequence[] parts = {text, sequence};
		for (CharSequence part : parts) {
			if (!(part.length() > 0)) {
				String message = strings[24];
				throw new IllegalArgumentException(message.toString());
			}
		}
		InputValidator.checkName(sequence);
		return wrap(new StringBuilder().append(TextValue.expandPlaceholders(text)).append(strings[25]).append(sequence).append(strings[26]).toString());
	}

	public static final String appendHost(String text, @NotNull CharSequence sequence) {
		CharSequence[] parts = {text, sequence};
		for (CharSequence part : parts) {
			if (!(part.length() > 0)) {
				String message = strings[30];
				throw new IllegalArgumentException(message.toString());
			}
		}
		InputValidator.checkHost(sequence);
		return wrap(new StringBuilder().append(TextValue.expandPlaceholders(text)).append(strings[31]).append(sequence).toString());
	}

	public static final String appendUser(String text, @NotNull CharSequence sequence) {
		CharSequence[] parts = {text, sequence};
		for (CharSequence part : parts) {
			if (!(part.length() > 0)) {
				String message = strings[32];
				throw new IllegalArgumentException(message.toString());
			}
		}
		return wrap(new StringBuilder().append(TextValue.expandPlaceholders(text)).append(strings[33]).append(sequence).toString());
	}

	public static final String appendPassword(String text, @NotNull CharSequence sequence) {
		CharSequence[] parts = {text, sequence};
		for (CharSequence part : parts) {
			if (!(part.length() > 0)) {
				String message = strings[34];
				throw new IllegalArgumentException(message.toString());
			}
		}
		InputValidator.checkPassword(sequence);
		return wrap(new StringBuilder().append(TextValue.expandPlaceholders(text)).append(strings[35]).append(sequence).toString());
	}

	public static final String appendTable(String text, @NotNull CharSequence sequence) {
		CharSequence[] parts = {text, sequence};
		for (CharSequence part : parts) {
			if (!(part.length() > 0)) {
				String message = strings[36];
				throw new IllegalArgumentException(message.toString());
			}
		}
		InputValidator.checkName(sequence);
		return wrap(new StringBuilder().append(TextValue.expandPlaceholders(text)).append(strings[37]).append(sequence).toString());
	}

	public static final String appendQuery(String text, @NotNull CharSequence sequence) {
		CharSequence[] parts = {text, sequence};
		for (CharSequence part : parts) {
			if (!(part.length() > 0)) {
				String message = strings[38];
				throw new IllegalArgumentException(message.toString());
			}
		}
		return wrap(new StringBuilder().append(TextValue.expandPlaceholders(text)).append(strings[39]).append(sequence).append(strings[40]).toString());
	}

	public static final String appendSchema(String text, @NotNull CharSequence sequence) {
		CharSequence[] parts = {text, sequence};
		for (CharSequence part : parts) {
			if (!(part.length() > 0)) {
				String message = strings[41];
				throw new IllegalArgumentException(message.toString());
			}
		}
		return wrap(new StringBuilder().append(TextValue.expandPlaceholders(text)).append(strings[42]).append(sequence).append(strings[43]).toString());
	}

	public static final String appendPort(String text, @NotNull Number number) {
		String[] parts = {text};
		for (String part : parts) {
			if (!(part.length() > 0)) {
				String message = strings[44];
				throw new IllegalArgumentException(message.toString());
			}
		}
		return wrap(new StringBuilder().append(TextValue.expandPlaceholders(text)).append(strings[45]).append(number).toString());
	}

	public static final String appendTerminator(String text) {
		return wrap(new StringBuilder().append(TextValue.expandPlaceholders(text)).append(strings[48]).toString());
	}

	public static String wrap(@NotNull String text) {
		return text;
	}

	public static final TextValue of(String text) {
		return new TextValue(text);
	}

	public static int hashOf(String text) {
		return text != null ? text.hashCode() : 0;
	}

	public static boolean equalsValue(String text, Object o) {
		return o instanceof TextValue && Intrinsics.areEqual(text, ((TextValue) o).getValue());
	}

	public final String getValue() {
		return this.value;
	}

	@Override
	public int hashCode() {
		return TextValue.hashOf(this.value);
	}

	@Override
	public boolean equals(Object o) {
		return TextValue.equalsValue(this.value, o);
	}

	// Decodes the string table used by this class.
	private static final void initStrings() {
		strings = new String[]{StringDecoder.decode("", 1229338198), StringDecoder.decode("", 1029057010),
				StringDecoder.decode("", -1828010961), StringDecoder.decode("", 1055980242),
				StringDecoder.decode("", -376205603), StringDecoder.decode("", -1798882012),
				StringDecoder.decode("", -586879134),
				StringDecoder.decode("", 1328710996),
				StringDecoder.decode("", -1506787717), StringDecoder.decode("", 1351999615),
				StringDecoder.decode("", -1606752260),
				StringDecoder.decode("", 991449492),
				StringDecoder.decode("", -151320653),
				StringDecoder.decode("", -774404587),
				StringDecoder.decode("", -118035667),
				StringDecoder.decode("", 1434166481),
				StringDecoder.decode("", 422103377),
				StringDecoder.decode("", 659646556),
				StringDecoder.decode("", -1795183214), StringDecoder.decode("", 787526061),
				StringDecoder.decode("", 1045468380), StringDecoder.decode("", -207244665),
				StringDecoder.decode("", -1280896878), StringDecoder.decode("", -225657314),
				StringDecoder.decode("", 60723223), StringDecoder.decode("", 1365907886),
				StringDecoder.decode("", -1345870069),
				StringDecoder.decode("", 688613289), StringDecoder.decode("", -1963405491),
				StringDecoder.decode("", -1705148883),
				StringDecoder.decode("", 1378325944), StringDecoder.decode("", 1770614367),
				StringDecoder.decode("", 388978140),
				StringDecoder.decode("", -616751475),
				StringDecoder.decode("", 1922494954),
				StringDecoder.decode("", -36560013),
				StringDecoder.decode("", 1200099195),
				StringDecoder.decode("", 1626502941),
				StringDecoder.decode("", -1782249610), StringDecoder.decode("", 130627179),
				StringDecoder.decode("", -1122132415),
				StringDecoder.decode("", -224165403), StringDecoder.decode("", 1173356378),
				StringDecoder.decode("", -867091194),
				StringDecoder.decode("", -2004950419), StringDecoder.decode("", -658150283),
				StringDecoder.decode("", -1671098952),
				StringDecoder.decode("", -1463722427),
				StringDecoder.decode("", 860854861)};
	}
}
