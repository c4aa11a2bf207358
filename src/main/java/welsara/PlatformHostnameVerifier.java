/*
 * Rejects a null host or session outright, and passes every other pair to the JVM's default HTTPS
 * hostname verifier.
 */
package welsara;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.jetbrains.annotations.Nullable;

public final class PlatformHostnameVerifier implements HostnameVerifier {
   /**
    * Captured once when the class loads, so a later change to the default verifier is not picked
    * up.
    */
   private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

   @Override
   public boolean verify(@Nullable String host, @Nullable SSLSession session) {
      // Returning false here keeps nulls from reaching the platform verifier.
      if (host == null || session == null) {
         return false;
      }
      return PLATFORM_VERIFIER.verify(host, session);
   }

   public PlatformHostnameVerifier() {
   }
}
