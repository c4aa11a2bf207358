/*
 * Builds a JSON report and POSTs it over HTTPS to a fixed endpoint. send fills the shared payload
 * object with the server name, version, platform and debug flag. It turns each ReportEntry in
 * items into a JSON object through buildPayload, and writes the whole payload as UTF-8 in the
 * request body. The response stream is only opened and closed. Checked exceptions escape send
 * undeclared through rethrow.
 */
package welsara;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.text.Charsets;

import java.io.Closeable;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;

final class ReportSender {
   /**
    * Starts as an empty list and is replaced by setItems. Every element must be a ReportEntry, or
    * send fails with a ClassCastException.
    */
   private List items;
   @NotNull
   private final JSONObject payload;
   @NotNull
   private final String endpoint;
   private static final Character[] escapeChars;
   private String serverName;
   private String version;
   private String platform;
   private boolean debug;
   protected static final Defaults Companion;
   private static String[] strings;

   public final void setItems(@NotNull List items) {
      this.items = items;
   }

   @NotNull
   public final JSONObject getPayload() {
      return this.payload;
   }

   // Prefixes every escape character with a backslash unless raw is set.
   @Nullable
   public final String escape(@Nullable String value, boolean raw) {
      // Null passes straight through, so the JSON value becomes null.
      if (value == null) {
         return null;
      } else {
         String result = value;
         if (!raw) {
            for (Character character : escapeChars) {
               char current = character;
               // The case-sensitive check skips replacement for characters not present.
               if (StringsKt.contains(result, current, false)) {
                  result = StringsKt.replace(result, String.valueOf(current), new StringBuilder().append('\\').append(current).toString(), false);
               }
            }
         }

         return result;
      }
   }

   public final void send() {
      try {
         this.payload.put(strings[0], this.escape(this.serverName, false));
         this.payload.put(strings[1], this.version);
         this.payload.put(strings[2], this.platform);
         this.payload.put(strings[3], this.debug);

         // Initial capacity is the item count, or 10 if the size is unknown.
         List encodedItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(this.items, 10));
         for (ReportEntry item : (Iterable<ReportEntry>)this.items) {
            encodedItems.add(this.buildPayload(item));
         }

         Object parsedItems;
         try {
            // The list is serialized to JSON text and parsed back so the payload holds parsed
            // structures. On a parse failure the text is printed to stderr before the error
            // propagates.
            parsedItems = new JsonParser().parse(JSONValue.toJSONString(encodedItems));
         } catch (Throwable e) {
            System.err.println(JSONValue.toJSONString(encodedItems));
            throw e;
         }
         this.payload.put(strings[4], parsedItems);

         JSONObject body = this.payload;
         URLConnection connection = URI.create(this.getEndpoint()).toURL().openConnection();
         // The cast throws ClassCastException if the endpoint is not an https URL.
         HttpsURLConnection https = (HttpsURLConnection)connection;
         https.addRequestProperty(strings[6], strings[7]);
         https.addRequestProperty(strings[8], strings[9] + Defaults.getVersion() + ')');
         // Both timeouts are 80 000 ms, that is 80 seconds each.
         https.setConnectTimeout(80000);
         https.setReadTimeout(80000);
         // Must be set before getOutputStream, which otherwise refuses to give a writable body
         // stream.
         https.setDoOutput(true);
         https.setRequestMethod(strings[10]);
         HttpURLConnection http = https;

         try {
            Closeable outputStream = http.getOutputStream();
            Throwable failure = null;
            try {
               OutputStream stream = (OutputStream)outputStream;
               stream.write(body.toString().getBytes(Charsets.UTF_8));
            } catch (Throwable e) {
               failure = e;
               throw e;
            } finally {
               // Closes the stream, attaching any close error to the write failure as suppressed
               // when there is one.
               AutoCloseableHelper.closeSuppressed(outputStream, failure);
            }
         } catch (Throwable e) {
            // If closing or disconnecting fails here, that error is wrapped in a RuntimeException
            // and replaces the original write failure.
            try {
               http.getInputStream().close();
               http.disconnect();
            } catch (Throwable closeError) {
               throw new RuntimeException(closeError);
            }
            throw e;
         }

         // Opening the input stream is what waits for the server's response. HttpURLConnection
         // throws an IOException here for error statuses of 400 and above.
         http.getInputStream().close();
         http.disconnect();
      } catch (Throwable undeclared) {
         // Re-throws the original throwable unchanged, checked or not, instead of wrapping it.
         throw rethrow(undeclared);
      }
   }

   private final JSONObject buildPayload(ReportEntry data) throws ParseException {
      JSONObject result = new JSONObject();
      // raw is true for title and category, so these strings are stored unescaped.
      result.put(strings[27], this.escape(data.getTitle(), true));
      result.put(strings[28], this.escape(data.getCategory(), true));
      String link = data.getLabel();
      if (link == null) {
         // A fallback string is stored when the entry has no label, so this key is always present.
         link = strings[30];
      }
      result.put(strings[29], link);
      ColumnSpec details = data.getStyle();
      SortKey sorting = data.getExtra();
      String parentId = data.getTag();
      Range lines = data.getColor();
      List conditions = data.getItems();
      int wrapLines = data.getLevel();
      // Style, extra, color and tag each add a nested object only when non-null. The level value
      // below is always written.
      if (details != null) {
         JSONObject node = new JSONObject();
         node.put(strings[31], details.getPrimary());
         node.put(strings[32], details.getSecondary());
         result.put(strings[33], node);
      }

      if (sorting != null) {
         JSONObject node = new JSONObject();
         node.put(strings[34], sorting.getValue());
         result.put(strings[35], node);
      }

      if (lines != null) {
         JSONObject node = new JSONObject();
         node.put(strings[36], lines.getStart());
         node.put(strings[37], lines.getEnd());
         node.put(strings[38], lines.getStep());
         result.put(strings[39], node);
      }

      if (parentId != null) {
         JSONObject node = new JSONObject();
         node.put(strings[40], parentId);
         result.put(strings[41], node);
      }

      result.put(strings[42], wrapLines);

      List encodedConditions = new ArrayList(CollectionsKt.collectionSizeOrDefault(conditions, 10));
      // Each item must be a ReportField and becomes an object with its name, value and mode.
      for (ReportField condition : (Iterable<ReportField>)conditions) {
         JSONObject node = new JSONObject();
         node.put(strings[44], condition.getName());
         node.put(strings[45], condition.getValue());
         node.put(strings[46], condition.getMode());
         encodedConditions.add(node);
      }

      Object parsedConditions;
      try {
         // Uses the same serialize-and-reparse round trip as send, including the stderr dump on
         // failure.
         parsedConditions = new JsonParser().parse(JSONValue.toJSONString(encodedConditions));
      } catch (Throwable e) {
         System.err.println(JSONValue.toJSONString(encodedConditions));
         throw e;
      }
      result.put(strings[43], parsedConditions);
      return result;
   }

   @NotNull
   public final String getEndpoint() {
      return this.endpoint;
   }

   public ReportSender(@NotNull String endpoint) {
      this.endpoint = endpoint;
      // Items start empty, so a send before setItems posts an empty item list.
      this.items = CollectionsKt.emptyList();
      this.payload = new JSONObject();
   }

   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", 1329734300), StringDecoder.decode("", -742929180), StringDecoder.decode("", 1578633414), StringDecoder.decode("", 1013866473), StringDecoder.decode("", 907899297), StringDecoder.decode("", -352550958), StringDecoder.decode("", 1819480486), StringDecoder.decode("", -193166882), StringDecoder.decode("", 1631715976), StringDecoder.decode("", 666482870), StringDecoder.decode("", 219326406), StringDecoder.decode("", -795706691), StringDecoder.decode("", -371545815), StringDecoder.decode("", 685928852), StringDecoder.decode("", 1400405537), StringDecoder.decode("", -195639077), StringDecoder.decode("", -1632774474), StringDecoder.decode("", -249562728), StringDecoder.decode("", 435969742), StringDecoder.decode("", -1050818668), StringDecoder.decode("", 1259740306), StringDecoder.decode("", 56792096), StringDecoder.decode("", -852466633), StringDecoder.decode("", 2122448926), StringDecoder.decode("", -1057493585), StringDecoder.decode("", -2147138537), StringDecoder.decode("", 1918705934), StringDecoder.decode("", 1484325737), StringDecoder.decode("", 245866385), StringDecoder.decode("", -1821216402), StringDecoder.decode("", -1810696098), StringDecoder.decode("", -1108646472), StringDecoder.decode("", 219415314), StringDecoder.decode("", -1058395978), StringDecoder.decode("", -660976409), StringDecoder.decode("", -1350104129), StringDecoder.decode("", 1716791060), StringDecoder.decode("", 1714925650), StringDecoder.decode("", -314491793), StringDecoder.decode("", -902489635), StringDecoder.decode("", -70885614), StringDecoder.decode("", 74317281), StringDecoder.decode("", -267579933), StringDecoder.decode("", 1554476864), StringDecoder.decode("", 1825071240), StringDecoder.decode("", 1445228869), StringDecoder.decode("", -939747910)};
   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Callers write `throw rethrow(e)`. The generic cast is unchecked, so the compiler does not
      // require T to be declared, and the returned type is never produced.
      throw (T)thrown;
   }

   static {
      // Strings are filled first, since every payload key and header read from this array.
      initStrings();
      Companion = new Defaults(null);
      escapeChars = new Character[]{};
   }
}
