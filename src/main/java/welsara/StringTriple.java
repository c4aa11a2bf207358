/*
 * Immutable value of two non-null strings and one nullable third. Its componentN accessors for
 * destructuring and its named getters return the same fields, and equality, hashing and text use
 * all three.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class StringTriple {
    @NotNull
    private final String first;
    @NotNull
    private final String second;
    @Nullable
    private final String third;
    private static String[] PARTS;

    static {
        initStrings();
    }

    @NotNull
    public final String component1() {
        return this.first;
    }

    @NotNull
    public final String component2() {
        return this.second;
    }

    @Nullable
    public final String component3() {
        return this.third;
    }

    public StringTriple(@NotNull String first, @NotNull String second, @Nullable String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @NotNull
    public final String getFirstValue() {
        return this.first;
    }

    @NotNull
    public final String getSecondValue() {
        return this.second;
    }

    @Nullable
    public final String getThirdValue() {
        return this.third;
    }

    @Override
    @NotNull
    public String toString() {
        // A null third field prints as the text null between PARTS[2] and PARTS[3].
        return PARTS[0] + this.first + PARTS[1] + this.second + PARTS[2] + this.third + PARTS[3];
    }

    @Override
    public int hashCode() {
        String value = this.first;
        // Folds with 31 as (h1*31 + h2)*31 + h3, where a null third gives 0. For example
        // "a","b",null gives (97*31+98)*31 = 96255.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.second;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.third;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Identity returns true at once. Otherwise it needs a StringTriple whose three fields
        // match, and two null thirds count as equal.
        if (this != other) {
            if (other instanceof StringTriple) {
                StringTriple that = (StringTriple) other;
                if (Intrinsics.areEqual(this.first, that.first) && Intrinsics.areEqual(this.second, that.second) && Intrinsics.areEqual(this.third, that.third)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    private static final void initStrings() {
        PARTS = new String[]{StringDecoder.decode("", 677819295), StringDecoder.decode("", 1053168587), StringDecoder.decode("", -769772816), StringDecoder.decode("", -451875412)};
    }
}
