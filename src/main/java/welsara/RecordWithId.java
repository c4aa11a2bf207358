/*
 * Adds an optional Long identifier to a TemplateStep, passing the three texts and two lists to the
 * parent unchanged.
 */
package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class RecordWithId extends TemplateStep {
    /**
     * May be null; stored and returned without any checks.
     */
    @Nullable
    private final Long id;

    @Nullable
    public final Long getIdentifier() {
        return this.id;
    }

    public RecordWithId(@Nullable Long id, @Nullable String firstText, @Nullable String secondText, @Nullable String thirdText, @NotNull List firstList, @NotNull List secondList) {
        super(firstText, secondText, thirdText, firstList, secondList);
        this.id = id;
    }
}
