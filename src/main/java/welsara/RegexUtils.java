/*
 * Replaces every match of the wrapped pattern in the input, and $ and backslash in the replacement
 * follow Matcher.replaceAll rules.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class RegexUtils
{
   public static final String replaceAll(@NotNull RegexWrapper regex, @NotNull CharSequence input, @NotNull String replacement) {
      return regex.getPattern().matcher(input).replaceAll(replacement);
   }
}
