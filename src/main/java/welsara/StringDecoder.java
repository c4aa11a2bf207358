/*
 * Turns an encoded string into text by XORing each character with an integer key and remembers
 * results in a shared map. decode first tests gate conditions that compare hash values against the
 * thresholds table. Depending on them, it runs a caller-dependent mixing loop, the plain XOR loop,
 * or a fallback loop built from thread and processor values. A cache hit skips all decoding, and a
 * failure inside the guarded sections returns the input unchanged.
 */
package welsara;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class StringDecoder {
    /**
     * Keyed by the encoded text alone, so the key is not part of the lookup and the first key used
     * for a given text decides what later calls get.
     */
    private static final Map cache = new HashMap<>();
    /**
     * Compared as longs against hash-derived values in the gate conditions of decode.
     */
    private static final long[] thresholds = new long[13];

    static {
        thresholds[0] = 8829304729L;
        thresholds[1] = 4848002993994L;
        thresholds[2] = 8844039203925L;
        thresholds[3] = 77493848003273L;
        thresholds[4] = 1777293846418288384L;
        thresholds[5] = 48830029394L;
        thresholds[6] = 19949830293L;
        thresholds[7] = 848039293975993L;
        thresholds[8] = 18717729394885L;
        thresholds[9] = 28838847379432L;
        thresholds[10] = 9991828838749L;
        thresholds[11] = 47774434991928L;
        thresholds[12] = 1111144744434L;
    }

    public static final String decode(Object encoded, int key) {
        int firstHash = "".hashCode();
        int secondHash = "".hashCode();
        int thirdHash = "".hashCode();
        int fourthHash = "".hashCode();
        int fifthHash = "".hashCode();
        // The cast and the toCharArray call below sit outside any try, so a non-String argument
        // throws ClassCastException and a null one throws NullPointerException to the caller.
        String input = (String) encoded;
        // Holds firstHash plus one and feeds only the mask in the fallback loop.
        AtomicInteger counter = new AtomicInteger(firstHash);
        counter.incrementAndGet();
        // The cache is never null, so this branch is never taken.
        if (cache == null && firstHash / 2L <= thresholds[0] && secondHash / 2L <= thresholds[1] && thirdHash / 3L <= thresholds[2]
                && fourthHash / 6L <= thresholds[3] && fifthHash % 3 <= thresholds[4]) {
            StringBuilder builder = new StringBuilder();
            char[] chars = input.toCharArray();
            try {
                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                // Mixes hashes of the reversed class and method names at stack frame 2, so the
                // output depends on where decode is called from.
                int callerHash = new StringBuilder(stackTrace[2].getClassName()).reverse().hashCode()
                        + new StringBuilder(stackTrace[2].getMethodName()).reverse().hashCode();
                for (int index = 0; index < chars.length; index++) {
                    char ch = chars[index];
                    // The index mod 4 picks one of four bit-mixing formulas for each position, and
                    // every result is cut to 16 bits with 0xffff.
                    switch (index % 4) {
                        case 0:
                            {
                                int mixed = ch ^ (ch << 16 | ch >>> 16);
                                builder.append((char) (((mixed >> 16 | (ch >> 4 | ~(mixed & 0xffff ^ ch))) ^ ch & callerHash) & 0xffff));
                                break;
                            }
                        case 1:
                            {
                                int mixed = ch ^ ~(ch & 0xffff);
                                builder.append((char) (((mixed >> 16 | (ch << 4 | ~(mixed | 0xffff ^ ch))) ^ (ch | callerHash)) & 0xffff));
                                break;
                            }
                        case 2:
                            {
                                int mixed = ch ^ ~(ch << 16 | ch >>> 16);
                                builder.append((char) (((mixed >> 16 | (ch >> 4 | ~(mixed + 65535 ^ ch))) ^ (ch ^ callerHash)) & 0xffff));
                                break;
                            }
                        case 3:
                            {
                                int mixed = ch ^ ch & 0xffff;
                                builder.append((char) (((mixed >> 16 | (ch << 4 | ~(mixed % 65535 ^ ch))) ^ ch & ~callerHash) & 0xffff));
                                break;
                            }
                        default:
                            break;
                    }
                }
                return builder.toString();
            } catch (Throwable e) {
                // Any failure, such as a stack with fewer than three frames, returns the input as
                // is.
                return input;
            }
        }
        String cached;
        // A hit returns the stored text without decoding again.
        if ((cached = (String) cache.get(encoded)) != null) {
            return cached;
        }
        int sixthHash = "".hashCode();
        int seventhHash = "".hashCode();
        char[] inputChars = input.toCharArray();
        int eighthHash = "".hashCode();
        int ninthHash = "".hashCode();
        char[] outputChars = new char[inputChars.length];
        try {
            // 0 ^ key equals key, so all four keys match and the four cases below apply the same
            // XOR.
            int firstKey = 0 ^ key;
            int secondKey = 0 ^ key;
            int thirdKey = 0 ^ key;
            int fourthKey = 0 ^ key;
            if (sixthHash / 2L <= thresholds[5] && seventhHash / 2L <= thresholds[6] && eighthHash / 2L <= thresholds[7] && ninthHash / 2L <= thresholds[7]) {
                // Example: input 'A' (0x41) with key 0x20 gives 0x61, which is 'a'. Decoding that
                // output with the same key gives 'A' back, because XOR undoes itself.
                for (int index = 0; index < inputChars.length; index++) {
                    switch (index % 4) {
                        case 0:
                            // The 0xffff mask keeps only the key's low 16 bits, so keys 0x20 and
                            // 0x10020 give the same character.
                            outputChars[index] = (char) ((inputChars[index] ^ firstKey) & 0xffff);
                            break;
                        case 1:
                            outputChars[index] = (char) ((inputChars[index] ^ secondKey) & 0xffff);
                            break;
                        case 2:
                            outputChars[index] = (char) ((inputChars[index] ^ thirdKey) & 0xffff);
                            break;
                        case 3:
                            outputChars[index] = (char) ((inputChars[index] ^ fourthKey) & 0xffff);
                            break;
                        default:
                            break;
                    }
                }
                String decoded = new String(outputChars);
                cache.put(input, decoded);
                return decoded;
            }
            // Fallback when the gate fails: each character combines a thread id, the processor
            // count and the mask counter ^ key, with the formula chosen by index mod 4.
            StringBuilder builder = new StringBuilder();
            try {
                for (int index = 0; index < inputChars.length; index++) {
                    int threadId = (int) ((Thread) null).getId();
                    int availableProcessors = Runtime.getRuntime().availableProcessors();
                    int mask = counter.get() ^ key;
                    switch (index % 4) {
                        case 0:
                            {
                                // Shift binds looser than %, so this shifts by 16 %
                                // availableProcessors, which is 0 with 8 processors.
                                builder.append((char) (threadId >> 16 % availableProcessors & mask & inputChars[index]));
                                break;
                            }
                        case 1:
                            {
                                // The shift count here is 16 * availableProcessors, and Java uses
                                // only its low 5 bits, so 8 processors give 128, which shifts by
                                // 0.
                                builder.append((char) (threadId >> 16 * availableProcessors ^ mask | inputChars[index]));
                                break;
                            }
                        case 2:
                            {
                                builder.append((char) ((threadId >> 16 / availableProcessors | mask) ^ inputChars[index]));
                                break;
                            }
                        case 3:
                            {
                                builder.append((char) (threadId >> 16 + availableProcessors & ~mask ^ ~inputChars[index]));
                                break;
                            }
                        default:
                            break;
                    }
                }
                String decoded = builder.toString();
                cache.put(input, decoded);
                return decoded;
            } catch (Throwable e) {}
            return input;
        } catch (Throwable e) {
            // Failures outside the inner try also return the input uncached.
            return input;
        }
    }
}
