/*
 * Reads a Reader line by line and either hands each line to a callback or gathers every line into
 * a list. readLines is built on forEachLine, which gets its lines from linesOf and closes the
 * reader through AutoCloseableHelper in a finally block, whether iteration ends normally or by an
 * exception.
 */
package welsara;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class LineReader {
   private static String[] strings;

   public static final void forEachLine(@NotNull Reader reader, @NotNull Function1 action) throws IOException, SQLException {
      // Each parameter check throws NullPointerException, with the parameter name taken from the
      // string table.
      Intrinsics.checkNotNullParameter(reader, strings[0]);
      Intrinsics.checkNotNullParameter(action, strings[1]);
      // An existing BufferedReader is reused so it is not wrapped twice; any other reader gets an
      // 8192-char buffer. Either way the caller's reader is closed on exit.
      Closeable closeable = reader instanceof BufferedReader ? (BufferedReader)reader : new BufferedReader(reader, 8192);
      Throwable failure = null;

      try {
         BufferedReader r = (BufferedReader)closeable;
         IteratorProvider lines = linesOf(r);
         Iterator iterator = lines.iterator();

         while (iterator.hasNext()) {
            action.invoke(iterator.next());
         }
      } catch (Throwable e) {
         // The failure is kept before rethrowing so closeSuppressed in finally knows the block
         // failed and receives the original exception.
         failure = e;
         throw e;
      } finally {
         AutoCloseableHelper.closeSuppressed(closeable, failure);
      }
   }

   public static final List readLines(@NotNull Reader reader) throws IOException, SQLException {
      Intrinsics.checkNotNullParameter(reader, strings[2]);
      ArrayList lines = new ArrayList();
      // The same list is returned after forEachLine has run the ListCollector action over each
      // line.
      forEachLine(reader, (Function1)(new ListCollector(lines)));
      return lines;
   }

   public static final IteratorProvider linesOf(@NotNull BufferedReader reader) {
      Intrinsics.checkNotNullParameter(reader, strings[5]);
      return SequencesKt.wrap(new LinesSequence(reader));
   }

   private static final void initStrings() {
      strings = new String[]{
         StringDecoder.decode("", 1173841665),
         StringDecoder.decode("", 2096503024),
         StringDecoder.decode("", -311968657),
         StringDecoder.decode("", 1634003542),
         StringDecoder.decode("", -1279999550),
         StringDecoder.decode("", 859812549),
         StringDecoder.decode("", 792156149),
         StringDecoder.decode("", 1351675609),
         StringDecoder.decode("", -1745258808),
         StringDecoder.decode("", -617696891),
         StringDecoder.decode("", 412171500),
         StringDecoder.decode("", 689141295)
      };
   }

   static {
      initStrings();
   }
}
