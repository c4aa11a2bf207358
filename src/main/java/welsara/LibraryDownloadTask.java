/*
 * Makes sure a set of library files and a jar are present in a data folder, downloading and
 * checksum-checking them when they are not, and then gives the ConfigManager a Translator built on
 * that jar. run lists the folder, decides whether downloads are needed, fetches each configured
 * entry, verifies its hash, fetches the jar, and finally builds the translator. Any Exception goes
 * to plugin.logError, and other throwables are rethrown unchecked. The messages and patterns it
 * uses come from a string table filled once when the class loads.
 */
package welsara;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.io.FilesKt;

import java.io.File;
import java.util.List;
import java.util.logging.Logger;

public final class LibraryDownloadTask implements Runnable {

    protected final ConfigManager plugin;
    protected final File dataFolder;
    protected final Config library;
    private static String[] strings;

    static {
        initStrings();
    }

    public LibraryDownloadTask(ConfigManager plugin, File dataFolder, Config library) {
        this.plugin = plugin;
        this.dataFolder = dataFolder;
        this.library = library;
    }

    @Override
    public final void run() {
        try {
            try {
                final Logger consoleLogger = plugin.plugin.getLogger();

                File[] files = dataFolder.listFiles();
                String jarName = strings[0];
                final File translationJar = new File(dataFolder, jarName);
                // Downloads start when the folder can't be listed, when it holds fewer files than
                // the entries plus one for the jar, or when the jar is missing. For example, with
                // 3 entries at least 4 files are needed, though the count does not check which
                // files they are.
                if(files == null || files.length < library.getDownloadEntries().length+1 || !translationJar.exists()) {
                    consoleLogger.info(strings[1]);

                    for(CharSequence downloadLine : library.getDownloadEntries()) {
                        // Each entry is split at most once by the pattern in strings[2], giving a
                        // URL and an optional expected hash.
                        final List<String> download = new RegexWrapper(strings[2]).split(downloadLine, 2);

                        String url = download.get(0);
                        // getOrNull yields null when the entry had no second part, and a null hash
                        // skips the checksum test below.
                        String hash = (String) CollectionsKt.getOrNull(download, 1);
                        if(Intrinsics.areEqual((Object)hash, (Object)strings[3])) {
                            hash = strings[4];
                        }
                        String saveAs = dataFolder.getAbsolutePath() + File.separator + url.substring(StringsKt.lastIndexOf((CharSequence)url, '/', url.length() - 1, false)+1);
                        Updater.downloadFileDefault(ConfigManager.downloader, saveAs, url, null, null, 12, null);
                        final File file = new File(saveAs);
                        // The whole downloaded file is read into memory to compute its digest.
                        String computedHash = ConfigManager.downloader.digest(FilesKt.readBytes(file));
                        // A file whose checksum does not match the expected one is removed
                        if(hash != null && !Intrinsics.areEqual((Object)computedHash, (Object)hash)) {
                            file.delete();
                            throw (Throwable)(new ChecksumMismatchException(file, hash, computedHash));
                        }
                    }

                    // If the jar is still absent and the download URL contains strings[8] or
                    // strings[9], run only logs two warnings and returns, so no translator is set.
                    if(!translationJar.exists()) {
                        consoleLogger.info(strings[6] + jarName + strings[7]);

                        if(StringsKt.contains((CharSequence)library.getDownloadUrl(), (CharSequence)strings[8], false) || StringsKt.contains((CharSequence)library.getDownloadUrl(), (CharSequence)strings[9], false)) {
                            consoleLogger.warning(strings[10]);
                            consoleLogger.warning(strings[11]);
                            return;
                        }
                    }

                    // This runs on every pass through the download branch, so an existing jar is
                    // fetched again when the file-count check alone triggered the branch.
                    Updater.downloadFileDefault(ConfigManager.downloader, translationJar.getAbsolutePath(), library.getDownloadUrl(), jarName, null, 8, null);
                }

                // This is reached either when no download was needed or after the downloads
                // finished. An early return or an exception skips it.
                plugin.setTranslator(new Translator(plugin.plugin, dataFolder, translationJar));
            } catch(Exception e) {
                plugin.logError((Throwable)e, 0);
            }
        } catch(Throwable thrown) {
            // Only non-Exception throwables such as Errors reach here, because the inner catch
            // already logs every Exception.
            throw sneakyThrow(thrown);
        }
    }

    private static final void initStrings() {
        // Each entry is decoded from a key passed to StringCipher.decode, and run reads them by
        // index.
        strings = new String[] { StringCipher.decode("", -421837044),
                StringCipher.decode("", -1024459201),
                StringCipher.decode("", 1042793559),
                StringCipher.decode("", 1866718203),
                StringCipher.decode("", -1918770087),
                StringCipher.decode("", -1515060254),
                StringCipher.decode("", 233917950),
                StringCipher.decode("", -843295366),
                StringCipher.decode("", 998139203),
                StringCipher.decode("", 1421773369),
                StringCipher.decode("", 1969099598),
                StringCipher.decode("", 1277459152) };
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
