package welsara;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class DurationParser {
    @NotNull
    public static final DurationParser INSTANCE = new DurationParser();
    private static final char[] UNITS = new char[]{'y', 'w', 'd', 'h', 'm', 's'};
    private static final long[] UNIT_MILLIS = new long[]{
            TimeUnit.DAYS.toMillis(365L), TimeUnit.DAYS.toMillis(7L), TimeUnit.DAYS.toMillis(1L),
            TimeUnit.HOURS.toMillis(1L), TimeUnit.MINUTES.toMillis(1L), TimeUnit.SECONDS.toMillis(1L)};

    private DurationParser() {
    }

    // a duration such as 1d12h in milliseconds; a number without unit is taken as milliseconds
    public final double parseOr(@Nullable String text, double fallback) {
        if (text == null || text.trim().isEmpty()) {
            return fallback;
        }
        String input = text.trim().toLowerCase(Locale.ENGLISH);
        double total = 0.0;
        int start = 0;
        for (int i = 0; i < input.length(); ++i) {
            char c = input.charAt(i);
            if (Character.isDigit(c) || c == '.') {
                continue;
            }
            int unit = unitIndex(c);
            if (unit < 0 || i == start) {
                return fallback;
            }
            Double amount = parseAmount(input.substring(start, i));
            if (amount == null) {
                return fallback;
            }
            total += amount * UNIT_MILLIS[unit];
            start = i + 1;
        }
        if (start < input.length()) {
            Double amount = parseAmount(input.substring(start));
            if (amount == null) {
                return fallback;
            }
            total += amount;
        }
        return total;
    }

    @NotNull
    public final String format(long millis, boolean compact) {
        StringBuilder builder = new StringBuilder();
        long rest = Math.abs(millis);
        for (int i = 0; i < UNITS.length; ++i) {
            long amount = rest / UNIT_MILLIS[i];
            if (amount > 0L) {
                if (builder.length() > 0 && !compact) {
                    builder.append(' ');
                }
                builder.append(amount).append(UNITS[i]);
                rest -= amount * UNIT_MILLIS[i];
            }
        }
        if (builder.length() == 0) {
            builder.append(0).append(UNITS[UNITS.length - 1]);
        }
        return builder.toString();
    }

    public static String format$default(DurationParser parser, long millis, boolean compact, int mask, Object marker) {
        if ((mask & 2) != 0) {
            compact = false;
        }

        return parser.format(millis, compact);
    }

    private static int unitIndex(char unit) {
        for (int i = 0; i < UNITS.length; ++i) {
            if (UNITS[i] == unit) {
                return i;
            }
        }
        return -1;
    }

    private static Double parseAmount(String text) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
