/*
 * Looks up a name from a UUID, and a profile from a name, over HTTPS, parsing each JSON reply with
 * the shared Globals parser. Both lookups use 10-second timeouts and a UTF-8 BufferedReader closed
 * in finally. A missing or non-string field counts as absent, and checkProfileError turns a
 * non-empty error field into an exception. Any Exception is logged at level 1 through the
 * ConfigManager plugin and becomes null or PlayerRecord.NONE.
 */
package welsara;

import org.json.simple.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import org.jetbrains.annotations.NotNull;

final class UuidResolver {
   private static String[] strings;

   public final String fetchName(@NotNull String uuid) {
      // Three cheap checks skip the network and return null: version-3 UUIDs, strings PlayerUtils
      // does not accept as UUIDs, and the string form of NIL_UUID.
      if (this.isVersion3Uuid(uuid)
         || !PlayerUtils.isUuid(uuid)
         || Intrinsics.areEqual(uuid, PlayerData.NIL_UUID.toString())) {
         return null;
      }

      String formatted = this.normalizeUuid(uuid);

      try {
         URLConnection connection = new URL(strings[0] + formatted).openConnection();
         if (connection == null) {
            throw new NullPointerException(strings[1]);
         }

         HttpsURLConnection conn = (HttpsURLConnection)connection;
         int timeout = 10000;
         conn.setConnectTimeout(timeout);
         conn.setReadTimeout(timeout);
         Reader usingReader = new InputStreamReader(conn.getInputStream(), Charsets.UTF_8);
         Closeable closeable = (Closeable)(usingReader instanceof BufferedReader ? (BufferedReader)usingReader : new BufferedReader(usingReader, 512));
         Throwable failure = null;

         JSONObject obj;
         try {
            BufferedReader r = (BufferedReader)closeable;
            // A parse error, or a reply that is not a JSON object (which fails the cast below), is
            // logged by the outer catch.
            Object parsed = Globals.getJsonParser().parse(r);
            if (parsed == null) {
               throw new NullPointerException(strings[2]);
            }

            obj = (JSONObject)parsed;
            Object value = obj.get(strings[3]);
            if (!(value instanceof String)) {
               value = null;
            }

            String result = (String)value;
            // A missing name returns null before checkProfileError runs, so an error reply that
            // lacks the name field is neither thrown nor logged.
            if (result == null) {
               return null;
            }

            // A non-empty error field throws RuntimeException here; the outer catch logs it and
            // returns null even though a name was found.
            Globals.uuidResolver.checkProfileError(obj);
            return result;
         } catch (Throwable e) {
            failure = e;
            // Rethrowing from a Throwable catch lets an Error escape the outer Exception handler,
            // while the failure is still recorded for closeSuppressed.
            throw e;
         } finally {
            AutoCloseableHelper.closeSuppressed(closeable, failure);
         }
      } catch (Exception e) {
         ((ConfigManager)HostHolder.INSTANCE.getHost().getPluginByClass(ConfigManager.class)).log(1, e);
         return null;
      }
   }

   public final PlayerRecord fetchUnlessInvalid(@NotNull String name) {
      PlayerRecord record = this.fetchProfile(name);
      // Maps any record that reports isNone, including the NONE sentinel, to null.
      return !record.isNone() ? record : null;
   }

   public final PlayerRecord fetchProfile(@NotNull String name) {
      if (name == null) {
         throw new NullPointerException(strings[4]);
      } else {
         // Only the lowercased name is tested against the shared name pattern. A non-match returns
         // NONE with no request; a match sends the name in its original case.
         CharSequence lowerName = name.toLowerCase();
         RegexWrapper pattern = Globals.getNamePattern();
         return !pattern.matches(lowerName) ? PlayerRecord.NONE : this.requestProfile(name);
      }
   }

   private final PlayerRecord requestProfile(String name) {
      try {
         URLConnection connection = new URL(strings[5] + name)
            .openConnection();
         if (connection == null) {
            throw new NullPointerException(strings[6]);
         }

         HttpsURLConnection conn = (HttpsURLConnection)connection;
         int timeout = 10000;
         conn.setConnectTimeout(timeout);
         conn.setReadTimeout(timeout);
         Reader usingReader = new InputStreamReader(conn.getInputStream(), Charsets.UTF_8);
         Closeable closeable = (Closeable)(usingReader instanceof BufferedReader ? (BufferedReader)usingReader : new BufferedReader(usingReader, 512));
         Throwable failure = null;

         PlayerRecord record;
         try {
            BufferedReader r = (BufferedReader)closeable;
            Object parsed = Globals.getJsonParser().parse(r);
            if (parsed == null) {
               throw new NullPointerException(strings[7]);
            }

            JSONObject obj = (JSONObject)parsed;
            Object value = obj.get(strings[8]);
            if (!(value instanceof String)) {
               value = null;
            }

            String profileName = (String)value;
            value = obj.get(strings[9]);
            if (!(value instanceof String)) {
               value = null;
            }

            String profileId = (String)value;
            // A reply lacking either field yields NONE without checking the error field.
            if (profileName == null || profileId == null) {
               return PlayerRecord.NONE;
            }

            Globals.uuidResolver.checkProfileError(obj);
            // The id is dashed only when it has exactly 32 characters. A malformed id makes
            // UUID.fromString throw IllegalArgumentException, which is logged and answered with
            // NONE.
            record = new PlayerRecord(profileName, UUID.fromString(Globals.uuidResolver.insertDashes(profileId)));
         } catch (Throwable e) {
            failure = e;
            throw e;
         } finally {
            AutoCloseableHelper.closeSuppressed(closeable, failure);
         }

         return record;
      } catch (Exception e) {
         ((ConfigManager)HostHolder.INSTANCE.getHost()
               .getPluginByClass(ConfigManager.class))
            .log(1, e);
         return PlayerRecord.NONE;
      }
   }

   public final boolean isVersion3Uuid(@NotNull String uuid) {
      String dashedUuid = this.insertDashes(uuid);
      // Index 14 is the first character of the third dashed group, for example
      // xxxxxxxx-xxxx-3xxx-xxxx-xxxxxxxxxxxx passes. Input that is neither 32 nor 36 characters
      // stays unchanged and fails the length test.
      return dashedUuid.length() == 36 && dashedUuid.charAt(14) == '3';
   }

   public final String formatUuid(@NotNull UUID uuid) {
      return this.normalizeUuid(uuid.toString());
   }

   public final String normalizeUuid(@NotNull String uuid) {
      // Only 36-character input is rewritten through replaceMatches with two table entries. Any
      // other length, including the 32-character form, is returned unchanged.
      return uuid.length() != 36 ? uuid : SharedState.Companion.replaceMatches(uuid, strings[10], strings[11]);
   }

   // Inserts dashes into a 32-character UUID, in groups of 8-4-4-4-12.
   public final String insertDashes(@NotNull String uuid) {
      if (uuid.length() != 32) {
         return uuid;
      } else {
         StringBuilder sb = new StringBuilder(36);
         int count = 0;
         int groupLength = 0;
         int groupIndex = 0;
         int groupSize = 8;
         CharSequence chars = uuid;

         for (int j = 0, length = chars.length(); j < length; j++) {
            char element = chars.charAt(j);
            count++;
            sb.append(element);
            // Trace: after 8 chars a dash is added and the size becomes 4; dashes follow at 12 and
            // 16; at 20 a dash is added and groupIndex 4 switches the size to 12; at 32 the count
            // check drops the trailing dash, giving 36 characters.
            if (++groupLength >= groupSize) {
               groupLength = 0;
               if (count < 32) {
                  sb.append('-');
               }

               if (++groupIndex == 1) {
                  groupSize = 4;
               } else if (groupIndex >= 4) {
                  groupSize = 12;
               }
            }
         }

         return sb.toString();
      }
   }

   private final void checkProfileError(JSONObject obj) {
      Object value = obj.get(strings[12]);
      if (!(value instanceof String)) {
         value = null;
      }

      String errorType = (String)value;
      value = obj.get(strings[13]);
      if (!(value instanceof String)) {
         value = null;
      }

      String message = (String)value;
      // An empty error string is ignored, and the thrown message may be null when the message
      // field is absent.
      if (errorType != null) {
         if (!(errorType.length() == 0)) {
            throw new RuntimeException(message);
         }
      }
   }

   private static final void initStrings() {
      // Entries are read by fixed index throughout the class, so reordering this table changes
      // what each call uses.
      strings = new String[]{
         StringDecoder.decode("", -566264881),
         StringDecoder.decode("", 492493294),
         StringDecoder.decode("", 1768903763),
         StringDecoder.decode("", 1951899334),
         StringDecoder.decode("", -447371753),
         StringDecoder.decode("", 669960843),
         StringDecoder.decode("", -94405552),
         StringDecoder.decode("", 1573115376),
         StringDecoder.decode("", -696158479),
         StringDecoder.decode("", 857584654),
         StringDecoder.decode("", -1135270145),
         StringDecoder.decode("", -614052738),
         StringDecoder.decode("", -1449385992),
         StringDecoder.decode("", 720650037)
      };
   }

   static {
      initStrings();
   }
}
