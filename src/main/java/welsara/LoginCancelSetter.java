/*
 * Sets the cancel reason on a BungeeCord login event from any char sequence, and does nothing for
 * objects that are not a LoginEvent.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

import net.md_5.bungee.api.event.LoginEvent;

import org.jetbrains.annotations.NotNull;

final class LoginCancelSetter {
   public final void setCancelReason(@NotNull Object event, @NotNull CharSequence cancelMsg) {
      if (event instanceof LoginEvent) {
         ((LoginEvent)event).setCancelReason(cancelMsg.toString());
      }

   }

   private LoginCancelSetter() {
   }

   /**
    * The marker argument is ignored; this overload only delegates to the private constructor.
    */
   public LoginCancelSetter(DefaultConstructorMarker marker) {
      this();
   }
}
