/*
 * Immutable value holding four non-null strings, with text, hashing and equality built from all
 * four fields in order, in the manner of a Kotlin data class. The static block fills the text
 * pieces that toString uses, then creates the shared QuadDefaults instance.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class StringQuad {
    @NotNull
    private final String first;
    @NotNull
    private final String second;
    @NotNull
    private final String third;
    @NotNull
    private final String fourth;
    protected static final String EMPTY_FIRST = "";
    protected static final String EMPTY_SECOND = "";
    protected static final String EMPTY = "";
    protected static final QuadDefaults NULL_INSTANCE;
    private static String[] parts;

    static {
        initStrings();
        NULL_INSTANCE = new QuadDefaults(null);
    }

    @NotNull
    public final String getFirst() {
        return this.first;
    }

    @NotNull
    public final String getSecond() {
        return this.second;
    }

    @NotNull
    public final String getThird() {
        return this.third;
    }

    @NotNull
    public final String getFourth() {
        return this.fourth;
    }

    public StringQuad(@NotNull String first, @NotNull String second, @NotNull String third, @NotNull String fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    @NotNull
    public String toString() {
        // Interleaves the four fields with five fixed text pieces: parts[0] comes before first and
        // parts[4] after fourth.
        return parts[0] + this.first + parts[1] + this.second + parts[2] + this.third + parts[3] + this.fourth + parts[4];
    }

    @Override
    public int hashCode() {
        String value = this.first;
        // Uses the 31-multiplier fold ((h1*31 + h2)*31 + h3)*31 + h4, where a null field counts as
        // 0. For example "a","b","c","d" (hashes 97 to 100) gives ((97*31+98)*31+99)*31+100 =
        // 2987074.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.second;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.third;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.fourth;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Identity returns true at once. Otherwise only another StringQuad with all four fields
        // equal, compared null-safely by areEqual, is equal, which matches hashCode.
        if (this != other) {
            if (other instanceof StringQuad) {
                StringQuad that = (StringQuad) other;
                if (Intrinsics.areEqual(this.first, that.first) && Intrinsics.areEqual(this.second, that.second) && Intrinsics.areEqual(this.third, that.third) && Intrinsics.areEqual(this.fourth, that.fourth)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    private static final void initStrings() {
        parts = new String[]{StringDecoder.decode("", 1579667264), StringDecoder.decode("", 619979900), StringDecoder.decode("", 689630665), StringDecoder.decode("", 804930633), StringDecoder.decode("", 913496373)};
    }
}
