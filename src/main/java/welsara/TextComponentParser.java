/*
 * Turns a chat line into either plain text or a JSON chat component that carries up to three
 * "{key: value}" placeholders. parseMessage pre-formats the line with the shared fallback
 * formatter. It then extracts three placeholders in a fixed order, each parse working on the
 * previous one's remainder. serializeComponent builds or extends a platform-specific component per
 * found placeholder, and resolveComponent strips placeholder text left in the component's text and
 * its extra children. formatForSender uses the result to send JSON, return plain text, or fall
 * back to the formatter. Every key, tag, message and permission comes by index from the static
 * string table.
 */
package welsara;

import org.json.simple.JSONObject;
import org.json.simple.JSONArray;
import org.json.simple.parser.ParseException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.TuplesKt;
import kotlin.Pair;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps no state of its own beyond the static table and formatter; the plugin reference given to
 * the constructor supplies the platform code and other components, and onEnable does no setup.
 */
final class TextComponentParser extends PluginComponent {
    protected static final boolean debugEnabled = false;

    /**
     * Created in the static block after the string table is filled; it pre-formats every input in
     * parseMessage and is also the result of formatForSender when no placeholder is found.
     */
    protected static final FallbackFormatter fallbackFormatter;

    @Override
    public void onEnable() {

    }

    /**
     * Returns null when the message was already sent to the sender here, otherwise the text the
     * caller should deliver; the decision depends on which placeholders parseMessage found and on
     * the sender's kind and permission.
     */
    public final String formatForSender(@NotNull PlayerData sender, @NotNull String text) {
        ParsedMessage parsedMessage = parseMessage(text);

        boolean anyFound = false;
        for (Placeholder placeholder : parsedMessage.getPlaceholders()) {
            if (placeholder.isFound()) {
                anyFound = true;
                break;
            }
        }
        // parseMessage only builds a component when at least one placeholder is found, so this is
        // false exactly when the line had no recognised placeholder.
        boolean requiresPostFormat = anyFound && parsedMessage.getComponent() != null;

        if (requiresPostFormat) {
            // A console sender with a found placeholder whose tag is table entry 0 gets two lines,
            // the stripped text and then entry 1 followed by that placeholder's value, and the
            // method returns null.
            if (sender.isConsole()) {
                Placeholder serverTarget = null;
                for (Placeholder placeholder : parsedMessage.getPlaceholders()) {
                    if (placeholder.isFound() && Intrinsics.areEqual(placeholder.getTag(), stringTable[0])) {
                        serverTarget = placeholder;
                        break;
                    }
                }
                if (serverTarget != null) {
                    sender.sendMessage(parsedMessage.getPlain());
                    sender.sendMessage(stringTable[1] + serverTarget.getValue());
                    return null;
                }
            }

            if (sender.isPlayer()) {
                // Players without the permission in entry 2 never get the JSON form if the
                // placeholder tagged with entry 3 was found; they get the stripped plain text
                // instead.
                if (!sender.hasPermission(stringTable[2])) {
                    Placeholder timePlaceholder = null;
                    for (Placeholder placeholder : parsedMessage.getPlaceholders()) {
                        if (Intrinsics.areEqual(placeholder.getTag(), stringTable[3])) {
                            timePlaceholder = placeholder;
                            break;
                        }
                    }
                    // The placeholder array has three entries whenever a placeholder was found, so
                    // this throws only if none of them carries the tag in entry 3.
                    if (timePlaceholder == null) {
                        throw new NoSuchElementException(stringTable[4]);
                    }
                    if (timePlaceholder.isFound()) {
                        return parsedMessage.getPlain();
                    }
                }

                // sendJsonMessage can throw the checked ParseException; sneakyThrow rethrows it
                // unchanged without this method declaring it.
                try {
                    sender.sendJsonMessage(parsedMessage.getComponent().toString());
                } catch (ParseException thrown) {
                    throw ExceptionsKt.sneakyThrow(thrown);
                }
                return null;
            }

            // Senders that are neither players nor a console with a server target receive the
            // plain text with the placeholders removed.
            return parsedMessage.getPlain();
        }

        // Here text is the raw input, so it is passed through the same formatter parseMessage
        // applied before parsing.
        return fallbackFormatter.format(text);
    }

    /**
     * Splits text on single spaces, finds the first word starting with "{key:", and collects the
     * following words until one contains '}' and no '{'. Those words form the value, and the rest
     * of the text, with the tag removed, forms the remainder. Example with text "hi {t: 5 min}
     * there" and key "t": the start is at index 1, "5" is collected, and "min}" closes the tag
     * with "min" added to the value. Three words are then removed from index 1, leaving "hi" and
     * "there". Text after the colon in the opening word itself is not kept in the value.
     */
    @NotNull
    public final Placeholder parsePlaceholder(@NotNull String text, @NotNull String key, @NotNull String tag, @Nullable Placeholder existingPlaceholder) {
        String openTag = '{' + key + ':';
        // Continuation case used by resolveComponent: the previous node's placeholder has the same
        // key and is flagged, and this text has a '}' but no opening tag. The text is then
        // reparsed as if "{key: " preceded it, so a tag split across two children can still be
        // closed.
        if (existingPlaceholder != null && !StringsKt.contains(text, openTag, false) && StringsKt.contains(text, '}', false) && existingPlaceholder.isComplete() && Intrinsics.areEqual(existingPlaceholder.getName(), key)) {
            return parsePlaceholder(openTag + ' ' + text, key, tag, null);
        } else if (!StringsKt.contains(text, openTag, false)) {
            // No opening tag at all: the whole text is the remainder, there is no value, and both
            // flags are false.
            return new Placeholder(key, tag, text, null, false, false);
        } else {
            List textParts = StringsKt.split(text, new char[]{' '}, false, 0);
            List textSections = CollectionsKt.toMutableList((Collection) textParts);
            int tagStartIndex = 0;
            int removeCount = 1;
            boolean tagSectionStartFound = false;
            boolean tagSectionEndFound = false;
            boolean tagClosed = false;
            List removed = new ArrayList(textSections.size());

            int index = 0;
            for (Object part : textParts) {
                int currentIndex = index++;
                // Guards the int counter against wrapping past Integer.MAX_VALUE.
                if (currentIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                String fragment = (String) part;
                if (!tagSectionStartFound && StringsKt.startsWith(fragment, openTag, false)) {
                    tagSectionStartFound = true;
                    tagSectionEndFound = true;
                    tagStartIndex = currentIndex;
                } else if (tagSectionEndFound) {
                    ++removeCount;
                    // True when the word has no '}'; such words, and words that also contain '{',
                    // are taken whole into the value and the scan continues.
                    boolean closeTag = !StringsKt.contains(fragment, '}', false);
                    if (closeTag || StringsKt.contains(fragment, '{', false)) {
                        removed.add(fragment);
                    } else {
                        String suffix = StringsKt.substringBefore(fragment, '}', fragment);
                        if (suffix.length() > 0) {
                            removed.add(suffix);
                        }

                        // Text after '}' stays in the remainder by being glued onto the next word,
                        // which lies outside the removal range. For example, "{t: 5}! ok" leaves
                        // the single section "!ok". With no next word it becomes a new last
                        // section.
                        String prefix = StringsKt.substringAfter(fragment, '}', fragment);
                        if (prefix.length() > 0) {
                            if (textSections.size() > currentIndex + 1) {
                                textSections.set(currentIndex + 1, prefix + (String) textSections.get(currentIndex + 1));
                            } else {
                                textSections.add(prefix);
                            }
                        }

                        tagSectionEndFound = false;
                        tagClosed = true;
                        // found end
                        break;
                    }
                }

            }

            // If the tag never closes, removeCount equals the number of words from the start to
            // the end, so the removal stops exactly at the end. The min clamp keeps the index
            // inside the list.
            int replaceIndex = Math.min(textSections.size() - 1, tagStartIndex);
            // Removes at the same index each time because the list shifts left after every
            // removal.
            Iterator removeIterator = ((Iterable) RangesKt.until(0, removeCount)).iterator();
            while (removeIterator.hasNext()) {
                ((IntIterator) removeIterator).nextInt();
                textSections.remove(replaceIndex);
            }

            // Remainder words are joined with entry 5 and value words with entry 6, with no
            // prefix, postfix or limit. The last two arguments record whether the closing brace
            // was reached and whether the tag was still open when the text ran out.
            return new Placeholder(key, tag,
                    CollectionsKt.joinToString((Iterable) textSections, (CharSequence) stringTable[5], "", "", -1, "...", null),
                    CollectionsKt.joinToString((Iterable) removed, (CharSequence) stringTable[6], "", "", -1, "...", null),
                    tagClosed,
                    tagSectionEndFound);
        }
    }

    @NotNull
    public final ParsedMessage parseMessage(@NotNull String input) {
        String fallback = fallbackFormatter.format(input);

        // Each parse starts from the previous remainder, so a later placeholder never sees an
        // earlier one's text; mask 8 means no existing placeholder is passed.
        Placeholder placeholderTime = parsePlaceholder$default(this, fallback, stringTable[7], stringTable[8], null, 8, null);
        Placeholder placeholderTag = parsePlaceholder$default(this, placeholderTime.getRemainder(), stringTable[9], stringTable[10], null, 8, null);
        Placeholder placeholderServer = parsePlaceholder$default(this, placeholderTag.getRemainder(), stringTable[11], stringTable[12], null, 8, null);
        // With nothing found, the result carries the formatted text, a null component and an empty
        // array, which formatForSender treats as needing no post-format.
        if (placeholderTime.isFound() || placeholderTag.isFound() || placeholderServer.isFound()) {
            JSONObject serializedDurationTag = null;
            JSONObject serializedTag = null;
            JSONObject serializedServerTag = null;
            int foundCount = 0;

            if (placeholderTime.isFound()) {
                foundCount++;
                JSONArray hoverChildren = new JSONArray();
                // The time value is serialized as a component of its own (mask 14 applies the
                // default component, tag and target) and wrapped in an array under entry 15.
                hoverChildren.add(serializeComponent$default(this, placeholderTime.getValue(), null, null, null, 14, null));

                serializedDurationTag = new JSONObject();
                serializedDurationTag.put(stringTable[13], stringTable[14]);
                serializedDurationTag.put(stringTable[15], hoverChildren);
            }

            if (placeholderTag.isFound()) {
                foundCount++;
                serializedTag = new JSONObject();
                serializedTag.put(stringTable[16], stringTable[17]);
                serializedTag.put(stringTable[18], placeholderTag.getValue());
            }

            if (placeholderServer.isFound()) {
                foundCount++;
                serializedServerTag = new JSONObject();
                serializedServerTag.put(stringTable[19], stringTable[20]);
                serializedServerTag.put(stringTable[21], placeholderServer.getValue());
            }


            JSONObject mergedComponent = null;
            String currentComponentText = fallback;

            // Pairs are visited in the fixed time, tag, server order. The first found one creates
            // the component from its own remainder, and later ones are merged into it as the
            // target. currentComponentText ends as the last found remainder, which has every found
            // placeholder stripped.
            for (Pair componentInfo : new Pair[]{
                    TuplesKt.to(placeholderTime, serializedDurationTag),
                    TuplesKt.to(placeholderTag, serializedTag),
                    TuplesKt.to(placeholderServer, serializedServerTag)
            }) {
                Placeholder placeholder = (Placeholder) componentInfo.getFirst();
                JSONObject component = (JSONObject) componentInfo.getSecond();
                if (placeholder.isFound()) {
                    mergedComponent = serializeComponent(placeholder.getRemainder(), component, placeholder.getTag(), mergedComponent);
                    currentComponentText = placeholder.getRemainder();
                }
            }

            // The first found placeholder's remainder can still contain a later placeholder's
            // text. When more than one was found, resolveComponent strips that text from the
            // component and its children.
            if (foundCount > 1 && mergedComponent != null) {
                mergedComponent = resolveComponent(mergedComponent);
            }

            return new ParsedMessage(currentComponentText, mergedComponent, new Placeholder[]{placeholderTime, placeholderTag, placeholderServer});
        } else {
            return new ParsedMessage(fallback, null, new Placeholder[0]);
        }
    }

    /**
     * The new component is built differently per platform: platform code 2 uses the Velocity
     * converter and Adventure's Gson serializer, while code 1 or a modern server uses BungeeCord
     * legacy-text parsing. When targetComponent is non-null, or on other platforms, plain JSON
     * entries are added to an existing or empty object.
     */
    public final JSONObject serializeComponent(@NotNull String text, @Nullable JSONObject component, @NotNull String tag, @Nullable JSONObject targetComponent) {
        Object serializedTag = targetComponent;
        Object parsed = null;

        try {
            boolean isNew = targetComponent == null;
            if (isNew && plugin.getPlatform() == 2) {
                Platform stored = PlatformFactory.create(plugin);
                if (stored == null) {
                    throw new NullPointerException(stringTable[22]);
                }

                VelocityPlatform converter = (VelocityPlatform) stored;
                String serializedString = GsonComponentSerializer.gson().serialize(converter.toComponent(text));
                parsed = new JsonParser().parse(serializedString);
                // A JSON object is used directly; a bare string result is wrapped in entries 23
                // and 24 and reparsed into an object. Any other value goes to the debug output and
                // leaves serializedTag null, which ends in the exception after the try block.
                if (parsed instanceof JSONObject) {
                    serializedTag = parsed;
                    mergeExtra(component, (JSONObject) serializedTag, tag);
                } else if (parsed instanceof String) {
                    parsed = stringTable[23] + parsed + stringTable[24];
                    serializedTag = new JsonParser().parse((String) parsed);
                    if (serializedTag == null) {
                        throw new NullPointerException(stringTable[25]);
                    }

                    mergeExtra(component, (JSONObject) serializedTag, tag);
                } else {
                    dispatchMessage(parsed);
                }
            } else if (isNew && (plugin.getPlatform() == 1 || ServerState.isModern())) {
                BaseComponent[] components = TextComponent.fromLegacyText(text);
                String serializedString = ComponentSerializer.toString(Arrays.copyOf(components, components.length));
                Object parsedJson = new JsonParser().parse(serializedString);
                if (parsedJson == null) {
                    throw new NullPointerException(stringTable[26]);
                }

                serializedTag = (JSONObject) parsedJson;
                // mergeExtra returns false only for a null component. In that case the object's
                // type under entry 27 decides the follow-up, and types 34 or 35 are resolved in
                // place.
                if (!mergeExtra(component, (JSONObject) serializedTag, tag)) {
                    Object componentType = ((JSONObject) serializedTag).get(stringTable[27]);
                    if (Intrinsics.areEqual(componentType, stringTable[28])) {
                        ConfigManager config = (ConfigManager) plugin.getPluginByClass(ConfigManager.class);
                        Object rawValue = ((JSONObject) serializedTag).get(stringTable[29]);
                        if (rawValue == null) {
                            throw new NullPointerException(stringTable[30]);
                        }

                        String value = (String) rawValue;
                        String[] queryArgs;
                        // A string switch: the hash selects the case, and equals confirms it. On a
                        // hash match with unequal text, control falls through to default, which
                        // prefixes the value with entry 33.
                        switch (value.hashCode()) {
                            case 95458899:
                                if (value.equals(stringTable[31])) {
                                    queryArgs = new String[]{stringTable[32]};
                                    break;
                                }
                            default:
                                queryArgs = new String[]{stringTable[33] + value};
                                break;
                        }
                        if (new ConfigQuery(config, Arrays.copyOf(queryArgs, queryArgs.length)).compute() == config.hashCode()) {
                            throw new NullPointerException();
                        }
                    } else if (Intrinsics.areEqual(componentType, stringTable[34]) || Intrinsics.areEqual(componentType, stringTable[35])) {
                        resolveComponent((JSONObject) serializedTag);
                    }
                }
            } else {
                if (serializedTag == null) {
                    serializedTag = new JSONObject();
                }
                // Only a newly created object gets the text under entry 36, so merging into an
                // existing target keeps that target's text.
                if (serializedTag instanceof JSONObject) {
                    if (isNew) {
                        ((Map) serializedTag).put(stringTable[36], text);
                    }
                    if (component != null) {
                        ((Map) serializedTag).put(tag, component);
                    }
                }
            }
        } catch (Exception e) {
            // Every failure inside, including the NullPointerExceptions thrown above, is wrapped
            // with the partial component and parsed value in the message.
            throw new RuntimeException(stringTable[37] + serializedTag + stringTable[38] + parsed, e);
        }

        if (serializedTag == null) {
            throw new NullPointerException(stringTable[39]);
        } else {
            return (JSONObject) serializedTag;
        }
    }

    private final void dispatchMessage(Object message) {
        ((ConfigManager) plugin.getPluginByClass(ConfigManager.class)).debug(message);
    }

    /**
     * Returns false and changes nothing when the source is null. Otherwise the same source object
     * is put under componentTag on the target and on each JSONObject child of the target's extra
     * array (entry 41); non-object elements are skipped.
     */
    private final boolean mergeExtra(JSONObject sourceComponent, JSONObject targetComponent, String componentTag) {
        if (sourceComponent != null) {
            JSONArray targetExtra = (JSONArray) targetComponent.get(stringTable[41]);
            if (targetExtra != null) {
                List<JSONObject> children = new ArrayList<>();
                for (Object element : (Iterable) targetExtra) {
                    if (element instanceof JSONObject) {
                        children.add((JSONObject) element);
                    }
                }
                for (JSONObject child : children) {
                    child.put(componentTag, sourceComponent);
                }
            }
            targetComponent.put(componentTag, sourceComponent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Works in place and returns the same object. Unless entry 42 equals entry 43, the root text
     * is reparsed and its remainder stored under entry 44. Each object child in extra is then
     * reparsed with the previous child's placeholder, so a tag opened in one child can close in
     * the next. A child without text resets that chain to null and gets null stored.
     */
    @NotNull
    public final JSONObject resolveComponent(@NotNull JSONObject component) {
        if (!Intrinsics.areEqual(component.get(stringTable[42]), stringTable[43])) {
            Placeholder rootPlaceholder = parseNode$default(this, (String) component.get(stringTable[45]), null, 2, null);
            component.put(stringTable[44], rootPlaceholder != null ? rootPlaceholder.getRemainder() : null);
        }

        JSONArray extra = (JSONArray) component.get(stringTable[46]);
        Placeholder lastPlaceholder = null;
        if (extra != null) {
            List<JSONObject> children = new ArrayList<>();
            for (Object element : (Iterable) extra) {
                if (element instanceof JSONObject) {
                    children.add((JSONObject) element);
                }
            }
            for (JSONObject child : children) {
                lastPlaceholder = parseNode((String) child.get(stringTable[47]), lastPlaceholder);
                child.put(stringTable[48], lastPlaceholder != null ? lastPlaceholder.getRemainder() : null);
            }
        }

        return component;
    }

    /**
     * Runs the three placeholder parses in the same chained order as parseMessage, all against the
     * same previous placeholder. It returns the server result if it is found or flagged, else the
     * tag result under the same test, else the time result.
     */
    @Nullable
    private final Placeholder parseNode(String text, Placeholder lastPlaceholder) {
        if (text == null) {
            return null;
        } else {
            Placeholder placeholderTime = parsePlaceholder(text, stringTable[49], stringTable[50], lastPlaceholder);
            Placeholder placeholderTag = parsePlaceholder(placeholderTime.getRemainder(), stringTable[51], stringTable[52], lastPlaceholder);
            Placeholder placeholderServer = parsePlaceholder(placeholderTag.getRemainder(), stringTable[53], stringTable[54], lastPlaceholder);
            return !placeholderServer.isFound() && !placeholderServer.isComplete() ? (!placeholderTag.isFound() && !placeholderTag.isComplete() ? placeholderTime : placeholderTag) : placeholderServer;
        }
    }

    /**
     * Bit 2 of the mask replaces the previous placeholder with null.
     */
    static Placeholder parseNode$default(TextComponentParser parser, String text, Placeholder lastPlaceholder, int mask, Object marker) {
        if ((mask & 2) != 0) {
            lastPlaceholder = null;
        }

        return parser.parseNode(text, lastPlaceholder);
    }

    public TextComponentParser(@NotNull PluginHost plugin) {
        super(plugin);
    }

    /**
     * Bits 2, 4 and 8 reset the component to null, the tag to entry 40 and the target to null.
     */
    public static JSONObject serializeComponent$default(TextComponentParser parser, String text, JSONObject component, String tag, JSONObject targetComponent, int mask, Object marker) {
        if ((mask & 2) != 0) {
            component = null;
        }

        if ((mask & 4) != 0) {
            tag = stringTable[40];
        }

        if ((mask & 8) != 0) {
            targetComponent = null;
        }

        return parser.serializeComponent(text, component, tag, targetComponent);
    }

    /**
     * Bit 8 of the mask replaces the existing placeholder with null.
     */
    public static Placeholder parsePlaceholder$default(TextComponentParser parser, String text, String key, String tag, Placeholder existingPlaceholder, int mask, Object marker) {
        if ((mask & 8) != 0) {
            existingPlaceholder = null;
        }

        return parser.parsePlaceholder(text, key, tag, existingPlaceholder);
    }

    /**
     * Every lookup in this class is by fixed index, so inserting or reordering entries shifts all
     * keys, tags and messages.
     */
    private static String[] stringTable;

    static {
        // Must run before anything reads the table, which is why it precedes creating the
        // formatter.
        initStrings();
        fallbackFormatter = new FallbackFormatter(null);
    }

    /**
     * Each entry comes from StringDecoder.decode with an empty first argument and an int second
     * argument, and its position in the array fixes the index used elsewhere.
     */
    private static final void initStrings() {
        stringTable = new String[]{
                StringDecoder.decode("", -980581815),
                StringDecoder.decode("", 664771812),
                StringDecoder.decode("", 2086738822),
                StringDecoder.decode("", 85125372),
                StringDecoder.decode("", -2018197531),
                StringDecoder.decode("", -571171010),
                StringDecoder.decode("", -1092888514),
                StringDecoder.decode("", 1504719544),
                StringDecoder.decode("", 807364469),
                StringDecoder.decode("", 107791094),
                StringDecoder.decode("", -916240000),
                StringDecoder.decode("", 961373846),
                StringDecoder.decode("", -796957856),
                StringDecoder.decode("", -383300963),
                StringDecoder.decode("", -25525022),
                StringDecoder.decode("", -499813558),
                StringDecoder.decode("", 158996978),
                StringDecoder.decode("", 1135613831),
                StringDecoder.decode("", 1801466148),
                StringDecoder.decode("", 957799731),
                StringDecoder.decode("", 63732501),
                StringDecoder.decode("", -1028794384),
                StringDecoder.decode("", 1926634828),
                StringDecoder.decode("", 676594391),
                StringDecoder.decode("", -1940049753),
                StringDecoder.decode("", 157759711),
                StringDecoder.decode("", -1308510853),
                StringDecoder.decode("", -1509971380),
                StringDecoder.decode("", 469661445),
                StringDecoder.decode("", 1362123403),
                StringDecoder.decode("", 120205824),
                StringDecoder.decode("", -478904217),
                StringDecoder.decode("", 55852780),
                StringDecoder.decode("", -1705159725),
                StringDecoder.decode("", -1779885255),
                StringDecoder.decode("", 688976939),
                StringDecoder.decode("", -16030124),
                StringDecoder.decode("", 734162732),
                StringDecoder.decode("", 1515296597),
                StringDecoder.decode("", -691593265),
                StringDecoder.decode("", 216781882),
                StringDecoder.decode("", -1999273522),
                StringDecoder.decode("", 2091367466),
                StringDecoder.decode("", 1772518655),
                StringDecoder.decode("", -93828559),
                StringDecoder.decode("", -1709856433),
                StringDecoder.decode("", -619363500),
                StringDecoder.decode("", -1105142730),
                StringDecoder.decode("", -1351930036),
                StringDecoder.decode("", 37627514),
                StringDecoder.decode("", 849207996),
                StringDecoder.decode("", 278864564),
                StringDecoder.decode("", -1584598899),
                StringDecoder.decode("", 1143788454),
                StringDecoder.decode("", -440320315),
                StringDecoder.decode("", -1234975340),
                StringDecoder.decode("", -174090797),
                StringDecoder.decode("", 1880685845),
                StringDecoder.decode("", -1035578167),
                StringDecoder.decode("", 1426907184),
                StringDecoder.decode("", 86597532),
                StringDecoder.decode("", 1693011990),
                StringDecoder.decode("", 190637786),
                StringDecoder.decode("", 1077183338),
                StringDecoder.decode("", 1346172269),
                StringDecoder.decode("", -11942175),
                StringDecoder.decode("", 1928954401),
                StringDecoder.decode("", 259670524)
        };
    }
}
