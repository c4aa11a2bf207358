/*
 * Sends chat text to a command sender, and exposes the sender holder from BaseTask and a thrower
 * that wraps any message in CommandException. sendMessage truncates the text to 4096 characters,
 * formats it through the host's TextComponentParser plugin, and may hand delivery to the host's
 * task runner.
 */
package welsara;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class CommandMessenger {
   private static String[] strings;

   static {
      initStrings();
   }

   public final ThreadLocal senderHolder() {
      return BaseTask.getSenderHolder();
   }

   public final Void throwWrapped(@Nullable Object message) {
      throw new CommandException(message);
   }

   public final void sendMessage(@NotNull PlayerData sender, @NotNull CharSequence message) {
      // Empty text sends nothing and never reaches the formatter.
      if (message.length() == 0) {
         return;
      }
      // A null formatted result means nothing is sent.
      String formatted = ((TextComponentParser)HostHolder.INSTANCE.getHost().getPluginByClass(TextComponentParser.class)).formatForSender(sender, StringsKt.take(message.toString(), 4096));
      if (formatted != null) {
         // Non-player senders on platform 0 are served through runTask while the host is enabled
         // and not disabling; in every other case the message goes out on the calling thread.
         if (!sender.isPlayer() && HostHolder.INSTANCE.getHost().getPlatform() == 0) {
            PluginHost host = HostHolder.INSTANCE.getHost();
            if (host.isEnabled() && !host.isDisabling()) {
               HostHolder.INSTANCE.getHost().runTask(() -> sender.sendMessage(formatted));
               return;
            }
         }
         sender.sendMessage(formatted);
      }
   }

   private CommandMessenger() {
   }

   public CommandMessenger(DefaultConstructorMarker marker) {
      this();
   }

   private static final void initStrings() {
      strings = new String[]{StringCipher.decode("", 1051133379)};
   }
}
