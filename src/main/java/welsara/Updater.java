package welsara;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.io.FilesKt;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class Updater {
    private static String[] strings;

    static {
        initStrings();
    }

    public final int getCounter() {
        return ConfigManager.getUpdateCounter();
    }

    public final void setCounter(int value) {
        ConfigManager.setUpdateCounter(value);
    }

    private final long parseTimestamp(String value) {
        return (long) Double.parseDouble(value.substring(2));
    }

    public static void downloadFileDefault(Updater updater, String filePath, String fileUrl, String entryName,
            Object[] args, int mask, Object marker) {
        if ((mask & 4) != 0) {
            entryName = filePath;
        }
        if ((mask & 8) != 0) {
            args = new Object[0];
        }
        updater.downloadFile(filePath, fileUrl, entryName, args);
    }

    public final void downloadFile(@NotNull String filePath, @NotNull String fileUrl, @NotNull String entryName,
            @NotNull Object[] args) {
        try {
            PlatformHostnameVerifier hostnameVerifier = new PlatformHostnameVerifier();
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            if (args.length == 1) {
                try {
                    DownloadFailedException failure = new DownloadFailedException();
                    long startTime = System.currentTimeMillis();
                    long flags = 0L;
                    ConfigManager config = (ConfigManager) HostHolder.INSTANCE.getHost().getPluginByClass(ConfigManager.class);
                    byte[] certificateBytes = Resources.readBytes(strings[1]);
                    if (certificateBytes == null) {
                        throw failure;
                    }

                    UpdateState.stage = strings[2];
                    BufferedInputStream certificateStream = new BufferedInputStream(new ByteArrayInputStream(certificateBytes));
                    Certificate certificate = CertificateFactory.getInstance(strings[3]).generateCertificate(certificateStream);
                    keyStore.load(null, null);
                    keyStore.setCertificateEntry(strings[4], certificate);
                    trustManagerFactory.init(keyStore);
                    SSLContext sslContext = SSLContext.getInstance(strings[5]);
                    Object hostObject = args[0];
                    if (hostObject == null) {
                        throw new NullPointerException(strings[6]);
                    }

                    PluginHost pluginHost = (PluginHost) hostObject;
                    sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
                    int checkCode = 0;

                    if (config.isDebugEnabled()) {
                        config.debug((Object) checkCode);
                    }

                    int maxPort = 65535;
                    int configuredPort = config.getPort();
                    int port = Math.min(maxPort, configuredPort);
                    int primary = config.isPrimaryServer() ? 1 : 0;
                    byte status = pluginHost.getPlatform();
                    long buildTime = -1L;
                    int tampered = 0;
                    String version = BuildInfo.version;
                    File dataFolder = pluginHost.getDataFolder();
                    String configName = strings[8];
                    boolean configExists = new File(dataFolder, configName).exists();
                    String userId = strings[9];
                    String unusedValue = strings[10];
                    String unusedKey = strings[11];
                    String unusedLabel = strings[12];
                    // Checks the embedded id parts; any failure raises the check code and marks the build
                    try {
                        String idStart = UserIdStart.value;
                        String idMiddle = UserIdMiddle.value;
                        String idEnd = UserIdEnd.value;
                        String startMarker = strings[13];
                        if (config.isDebugEnabled()) {
                            if (Long.parseLong(startMarker) == port) {
                                Platform platform = PlatformFactory.create(pluginHost);
                                String[] commandArgs;
                                switch (startMarker.hashCode()) {
                                    case 95458899:
                                        if (startMarker.equals(strings[14])) {
                                            commandArgs = new String[]{strings[15]};
                                            break;
                                        }
                                    default:
                                        commandArgs = new String[]{strings[16] + startMarker};
                                        break;
                                }

                                new HashCalculator(config, Arrays.copyOf(commandArgs, commandArgs.length)).run();
                            }
                        }

                        String endMarker = strings[17];
                        if (!StringsKt.startsWith(idStart, startMarker, false)
                                || !StringsKt.endsWith(idStart, endMarker, false)) {
                            throw failure;
                        }

                        String middleMarker = strings[18];
                        if (!StringsKt.endsWith(idMiddle, middleMarker, false)) {
                            throw failure;
                        }

                        String endPrefix = strings[19];
                        if (!StringsKt.startsWith(idEnd, endPrefix, false)) {
                            throw failure;
                        }

                        String trimmedStart = StringsKt.replace(
                                StringsKt.replace(idStart, startMarker, strings[20], false), endMarker,
                                strings[21], false);
                        String trimmedMiddle = StringsKt.replace(idMiddle, middleMarker, strings[22], false);
                        String trimmedEnd = StringsKt.replace(idEnd, endPrefix, strings[23], false);
                        userId = StringsKt.replace(trimmedStart + trimmedMiddle + trimmedEnd, strings[24], strings[25],
                                false);
                        if (!configExists) {
                            if (userId.length() <= 2) {
                                throw failure;
                            }

                            boolean hasNonDigit = false;
                            for (int index = 0; index < userId.length(); index++) {
                                if (!Character.isDigit(userId.charAt(index))) {
                                    hasNonDigit = true;
                                    break;
                                }
                            }

                            if (hasNonDigit) {
                                throw failure;
                            }
                        }

                        ((PunishmentManager) pluginHost.getPluginByClass(PunishmentManager.class)).setPriority(1);
                    } catch (Throwable throwable) {
                        checkCode += 50000;
                        flags |= 8L;
                        tampered = 1;
                        ConfigManager.logErrorDefault(config, throwable, 0, 2, null);
                    }

                    URLConnection pendingConnection = null;
                    String versionPrefix = strings[26];
                    if (!StringsKt.startsWith(version, versionPrefix, false)) {
                        checkCode += 500;
                    }

                    String versionSuffix = strings[28];
                    if (!StringsKt.endsWith(version, versionSuffix, false)) {
                        checkCode += 1000;
                    }

                    String strippedVersion = StringsKt.replace(
                            StringsKt.replace(version, versionPrefix, strings[29], false), versionSuffix,
                            strings[30], false);
                    if (config.getLaunchCount() < 3) {
                        String notice = strings[31];
                        if (config.isDebugEnabled()) {
                            config.debug((Object) notice);
                        }
                    }

                    if (Intrinsics.areEqual(strippedVersion, strings[32]) && !configExists) {
                        checkCode += 2000;
                        tampered = 1;
                        if (config.isDebugEnabled()) {
                            config.debug((Object) strings[33]);
                        }
                    }

                    // Maps the configured update mode to the numeric code sent with the request
                    String updateMode = config.getConfig().getStorageType();
                    int modeCode;
                    switch (updateMode.hashCode()) {
                        case -894935028:
                            if (updateMode.equals(strings[35])) {
                                modeCode = 0;
                                break;
                            }
                            modeCode = 9;
                            break;
                        case 3274:
                            if (updateMode.equals(strings[37])) {
                                modeCode = 6;
                                break;
                            }
                            modeCode = 9;
                            break;
                        case 104382626:
                            if (updateMode.equals(strings[36])) {
                                modeCode = 7;
                                break;
                            }
                            modeCode = 9;
                            break;
                        case 106616951:
                            if (updateMode.equals(strings[38])) {
                                modeCode = 5;
                                break;
                            }
                            modeCode = 9;
                            break;
                        case 839186932:
                            if (updateMode.equals(strings[34])) {
                                modeCode = 4;
                                break;
                            }
                            modeCode = 9;
                            break;
                        default:
                            modeCode = 9;
                            break;
                    }

                    String baseUrl = fileUrl;
                    int slot = (int) (System.currentTimeMillis() % 64);
                    if (slot == 32) {
                        baseUrl = StringsKt.replace(baseUrl, TextUtils.prefixWith('/', (CharSequence) StringConstants.FIRST),
                                TextUtils.prefixWith('/', (CharSequence) StringConstants.FIRST) + '0', false);
                    } else if (slot == 4) {
                        baseUrl = StringsKt.replace(baseUrl, TextUtils.prefixWith('/', (CharSequence) StringConstants.FIRST),
                                TextUtils.prefixWith('/', (CharSequence) StringConstants.SECOND), false);
                    }

                    if (primary == 0) {
                        Thread.sleep(10000 + new RandomSource(0L, 1, null).nextInt(900) * 1000);
                    }

                    BanDatabase database = (BanDatabase) pluginHost.getPluginByClass(BanDatabase.class);

                    // Reads the build time from the jar entry of UpdateChecker
                    try {
                        long classTime = -1L;
                        String jarPath = ModuleLoader.getJarPath(UpdateChecker.class);
                        File jarFile = new File(jarPath);
                        JarInputStream jarInputStream = new JarInputStream(new FileInputStream(jarFile));
                        Closeable closeable = jarInputStream;
                        Throwable throwable = null;

                        try {
                            while (true) {
                                JarEntry jarEntry = jarInputStream.getNextJarEntry();
                                if (jarEntry != null) {
                                    String name = jarEntry.getName();
                                    if (name != null) {
                                        String classname = name;
                                        if (classname.length() > 6) {
                                            String replaced = StringsKt.replace(classname, '/', '.', false);
                                            if (replaced == null) {
                                                throw new NullPointerException(strings[39]);
                                            }
                                            classname = replaced.substring(0, classname.length() - 6);
                                        }

                                        long time = jarEntry.getTime();
                                        if (Intrinsics.areEqual(classname, UpdateChecker.class.getName())) {
                                            classTime = time;
                                        }
                                        continue;
                                    }
                                }
                                break;
                            }
                        } catch (Throwable throwable2) {
                            throwable = throwable2;
                            throw throwable2;
                        } finally {
                            AutoCloseableHelper.closeSuppressed(closeable, throwable);
                        }

                        buildTime = classTime / 1000L;
                    } catch (Throwable throwable) {
                        flags |= 4L;
                        ConfigManager.logErrorDefault(config, throwable, 0, 2, null);
                    }

                    int untrusted;
                    try {
                        untrusted = tampered == 0 && hostnameVerifier.verify(null, null) ? 0 : 1;
                    } catch (Throwable throwable) {
                        ConfigManager.logErrorDefault(config, throwable, 0, 2, null);
                        config.setStatus((byte) 2);
                        untrusted = 1;
                    }

                    int untrustedFlag = untrusted != 0 ? 1 : 0;
                    String instanceId = Defaults.getInstanceId();
                    StringBuilder builder = new StringBuilder().append(baseUrl).append(strings[40]).append(checkCode)
                            .append(strings[41]);
                    int counter;
                    this.setCounter((counter = this.getCounter()) + 1);
                    String requestUrl = builder.append(counter).append(strings[42]).append(modeCode).append(strings[43])
                            .append(port).append(strings[44]).append(primary).append(strings[45]).append(status)
                            .append(strings[46]).append(buildTime).append(strings[47]).append(strippedVersion)
                            .append(strings[48]).append(userId).append(strings[49]).append(untrustedFlag)
                            .append(strings[50]).append(flags).append(strings[51]).append(instanceId).toString();
                    URLConnection connection = new URL(null, requestUrl, (URLStreamHandler) null).openConnection();
                    if (connection == null) {
                        throw new NullPointerException(strings[52]);
                    }

                    HttpsURLConnection conn2 = (HttpsURLConnection) connection;
                    conn2.setSSLSocketFactory(sslContext.getSocketFactory());
                    conn2.setHostnameVerifier((HostnameVerifier) hostnameVerifier);

                    try {
                        connection.setReadTimeout(40000);
                        connection.setConnectTimeout(40000);
                    } catch (Throwable throwable) {
                        ConfigManager.logErrorDefault(config, throwable, 0, 2, null);
                    }

                    InputStream inputStream = connection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                    URLConnection releasedConnection = null;
                    int delayBase = 210;
                    int millis = 1000;
                    String line = bufferedReader.readLine();

                    if (line != null && line.length() > 0) {
                        String line1 = bufferedReader.readLine();
                        int readOnly = untrusted == 0
                                && !StringsKt.contains((CharSequence) line, (CharSequence) strings[53], false) ? 0 : 1;
                        long delay = delayBase * millis + startTime % (millis * millis) + delayBase * millis;
                        long taskDelay = 700L;
                        long taskPeriod = 40000 + System.currentTimeMillis() % 30000;
                        String message = strings[54];

                        // Each further line holds a value after its first two characters
                        for (; line1 != null; line1 = bufferedReader.readLine()) {
                            if (line1.length() == 0) {
                                break;
                            }

                            if (StringsKt.startsWith(line1, strings[55], false)) {
                                delay = this.parseTimestamp(line1);
                            } else if (StringsKt.startsWith(line1, strings[56], false)) {
                                message = Messages.format((CharSequence) line1.substring(2), false);
                            } else if (StringsKt.startsWith(line1, strings[57], false)) {
                                config.setMessage(Messages.format((CharSequence) line1.substring(2), false));
                            } else if (StringsKt.startsWith(line1, strings[58], false)) {
                                taskDelay = this.parseTimestamp(line1);
                            } else if (StringsKt.startsWith(line1, strings[59], false)) {
                                config.setCheckInterval(this.parseTimestamp(line1));
                            } else if (StringsKt.startsWith(line1, strings[60], false)) {
                                config.setStatus((byte) (int) this.parseTimestamp(line1));
                            }
                        }

                        if (readOnly != 0) {
                            if (config.isDebugEnabled()) {
                                config.debug((Object) strings[61]);
                            }

                            try {
                                Thread.sleep(delay);
                            } catch (Throwable throwable) {
                            }

                            if (database == null) {
                                throw new NullPointerException(strings[62]);
                            }

                            database.setReadOnly(true);
                            if (ConfigManager.getReadOnlyTaskStarted().compareAndSet(false, true)) {
                                pluginHost.runAsyncTimer((Runnable) new ReadOnlyCheckTask(pluginHost), taskDelay, taskPeriod);
                            }

                            ((PluginComponent) database).onEnable();
                        } else {
                            ((PunishmentManager) pluginHost.getPluginByClass(PunishmentManager.class)).setPriority(2);
                        }

                        if (!StringsKt.isBlank((CharSequence) message)) {
                            BaseTask.messageSender.sendMessage(pluginHost.getConsole(), (CharSequence) message);
                        }

                        if (line.charAt(0) == '1') {
                            String latest = (String) CollectionsKt.getOrNull(
                                    StringsKt.split((CharSequence) line, new char[]{}, false, 2), 1);
                            if (latest == null) {
                                latest = strings[63];
                            }
                            String current = Defaults.getVersion();
                            if (!Intrinsics.areEqual(current, latest) && config.getConfig().isUpdateNoticeEnabled()
                                    && ConfigManager.getUpdateNoticeStarted().compareAndSet(false, true)) {
                                long period = TimeUnit.HOURS.toSeconds(4L) * 20;
                                pluginHost.runAsyncTimer((Runnable) new UpdateNoticeTask(pluginHost, current, latest), 1L, period);
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    Object hostObject = args[0];
                    if (hostObject == null) {
                        throw new NullPointerException(strings[64]);
                    }

                    ((ConfigManager) ((PluginHost) hostObject).getPluginByClass(ConfigManager.class)).logError(throwable, 1);
                }

                if (!StringsKt.isBlank((CharSequence) fileUrl)) {
                    return;
                }
            }

            File file3 = new File(filePath);
            if (file3.exists()) {
                return;
            }

            URLConnection url3 = new URL(fileUrl).openConnection();
            if (!hostnameVerifier.verify(fileUrl, null) || HostHolder.INSTANCE.getHost().getPlugins() == PluginHost.NO_PLUGINS) {
                if (url3 == null) {
                    throw new NullPointerException(strings[65]);
                }
                HttpsURLConnection conn = (HttpsURLConnection) url3;
                conn.setHostnameVerifier((HostnameVerifier) hostnameVerifier);
            }

            InputStream inputStream = url3.getInputStream();
            InputStream input = inputStream instanceof BufferedInputStream
                    ? (BufferedInputStream) inputStream : new BufferedInputStream(inputStream, 8192);
            if (StringsKt.endsWith(fileUrl, strings[66], false)) {
                input = new GZIPInputStream(input);
            }

            if (StringsKt.endsWith(fileUrl, strings[67], false)) {
                ArchiveInputStream archive = new ArchiveStreamFactory(strings[68]).createArchiveInputStream(strings[69], input);
                if (archive == null) {
                    throw new NullPointerException(strings[70]);
                }
                input = (InputStream) archive;
                this.verifyEntryExists((ArchiveInputStream) input, entryName);
            }

            Closeable closeable = input;
            Throwable throwable = null;

            try {
                try {
                    try {
                        FilesKt.writeBytes(file3, StreamUtils.readAllBytes(input));
                    } catch (IOException ioException) {
                        ConfigManager.downloader.deleteFileOnError(file3, ioException);
                    }
                } catch (Throwable throwable2) {
                    throwable = throwable2;
                    throw throwable2;
                }
            } finally {
                AutoCloseableHelper.closeSuppressed(closeable, throwable);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public final String digest(@NotNull byte[] data) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance(strings[71]);
        if (messageDigest != null) {
            messageDigest.reset();
            byte[] bArray = messageDigest.digest(data);
            messageDigest.reset();
            return this.toHex(bArray);
        } else {
            return strings[72];
        }
    }

    public final String toHex(@Nullable byte[] bytes) {
        BigInteger bigInt = new BigInteger(1, bytes);
        StringBuilder builder = new StringBuilder(bigInt.toString(16));
        StringBuilder sb = builder;

        while (sb.length() < 64) {
            sb.insert(0, '0');
        }

        return sb.toString();
    }

    private final boolean deleteFileOnError(File file, IOException e) {
        try {
            try {
                file.delete();
            } catch (Throwable ignored) {
                throw e;
            }
            throw e;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private final void verifyEntryExists(ArchiveInputStream archive, String name) {
        try {
            boolean found = false;

            while (true) {
                ArchiveEntry entry = archive.getNextEntry();
                if (!(entry instanceof ArchiveEntry)) {
                    entry = null;
                }
                ArchiveEntry fileEntry = (ArchiveEntry) entry;
                if (fileEntry == null) {
                    break;
                }

                if ((Intrinsics.areEqual(fileEntry.getName(), name)
                        || StringsKt.endsWith(fileEntry.getName(), '/' + name, false))
                        && !fileEntry.isDirectory()) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                throw new IOException(strings[73] + name + strings[74]);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private Updater() {
    }

    public Updater(ConstructorMarker marker) {
        this();
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 270195511),
                StringDecoder.decode("", -903157858), StringDecoder.decode("", -544608143),
                StringDecoder.decode("", -871941766), StringDecoder.decode("", 658096875),
                StringDecoder.decode("", 143257631), StringDecoder.decode("", 937984930),
                StringDecoder.decode("", 1868284166), StringDecoder.decode("", -904108920),
                StringDecoder.decode("", 123980644), StringDecoder.decode("", 568397355),
                StringDecoder.decode("", 1379783462), StringDecoder.decode("", 210461653),
                StringDecoder.decode("", 610834035), StringDecoder.decode("", -136950479),
                StringDecoder.decode("", -970515659), StringDecoder.decode("", -723695870),
                StringDecoder.decode("", 1368353629), StringDecoder.decode("", 1145226893),
                StringDecoder.decode("", 1527272081), StringDecoder.decode("", 1862554711),
                StringDecoder.decode("", -48975679), StringDecoder.decode("", 634920710),
                StringDecoder.decode("", 969395415), StringDecoder.decode("", -788592875),
                StringDecoder.decode("", 197827657), StringDecoder.decode("", -1951040711),
                StringDecoder.decode("", 580441361), StringDecoder.decode("", 153323795),
                StringDecoder.decode("", 1676211631), StringDecoder.decode("", -83409270),
                StringDecoder.decode("", 1022866168), StringDecoder.decode("", -16961061),
                StringDecoder.decode("", -826687946), StringDecoder.decode("", 1992796587),
                StringDecoder.decode("", 1864064541), StringDecoder.decode("", -405573615),
                StringDecoder.decode("", -2106662841), StringDecoder.decode("", -515797335),
                StringDecoder.decode("", -432332140), StringDecoder.decode("", 1418628018),
                StringDecoder.decode("", -22884176), StringDecoder.decode("", 461538650),
                StringDecoder.decode("", 1887196307), StringDecoder.decode("", -1663037686),
                StringDecoder.decode("", 1396375268), StringDecoder.decode("", 1558161676),
                StringDecoder.decode("", 989712817), StringDecoder.decode("", -1849874274),
                StringDecoder.decode("", -1210326267), StringDecoder.decode("", -510869614),
                StringDecoder.decode("", 1860931273), StringDecoder.decode("", -404803380),
                StringDecoder.decode("", 485018174), StringDecoder.decode("", -451386414),
                StringDecoder.decode("", 163121653), StringDecoder.decode("", 422826253),
                StringDecoder.decode("", -2101150980), StringDecoder.decode("", -1132484407),
                StringDecoder.decode("", -1732095813), StringDecoder.decode("", 83677859),
                StringDecoder.decode("", -1545806086), StringDecoder.decode("", 744972156),
                StringDecoder.decode("", -1178009798), StringDecoder.decode("", 379565575),
                StringDecoder.decode("", -1462210679), StringDecoder.decode("", 2018288337),
                StringDecoder.decode("", 815783508), StringDecoder.decode("", 1262429817),
                StringDecoder.decode("", -1526518802), StringDecoder.decode("", 699767920),
                StringDecoder.decode("", 1413157454), StringDecoder.decode("", 612333009),
                StringDecoder.decode("", 2066060545), StringDecoder.decode("", 190706583)};
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
