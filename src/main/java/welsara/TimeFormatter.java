package welsara;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.jetbrains.annotations.NotNull;

// Renders a duration for the log, rounded to two decimals: 1500.0 ms gives 1500, 1.234 gives 1.23.
final class TimeFormatter {
    private TimeFormatter() {
    }

    @NotNull
    public static String format(double seconds) {
        return BigDecimal.valueOf(seconds).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    @NotNull
    public static String formatMillis(double millis) {
        return format(millis);
    }
}
