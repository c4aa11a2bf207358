package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ListEntry {
    private final byte id;
    @NotNull
    private final String name;
    @NotNull
    private final BanType type;
    @NotNull
    private final TemplateStep definition;
    private final boolean matchesIp;
    @NotNull
    private final List steps;
    private final long duration;
    @Nullable
    private final String displayName;

    public ListEntry(byte id, @NotNull String name, @NotNull BanType type, @NotNull TemplateStep definition, boolean matchesIp, @NotNull List steps, long duration, @Nullable String displayName) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.definition = definition;
        this.matchesIp = matchesIp;
        this.steps = steps;
        this.duration = duration;
        this.displayName = displayName;
    }

    public final byte getId() {
        return this.id;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final BanType getType() {
        return this.type;
    }

    @NotNull
    public final TemplateStep getDefinition() {
        return this.definition;
    }

    public final boolean matchesIp() {
        return this.matchesIp;
    }

    public final long getDuration() {
        return this.duration;
    }

    @NotNull
    public final List getSteps() {
        return this.steps;
    }

    // Levels past the last step stay on the last step; a template without steps uses its definition.
    @NotNull
    public final TemplateStep getStep(int level) {
        if (this.steps.isEmpty()) {
            return this.definition;
        }
        return (TemplateStep) this.steps.get(Math.max(0, Math.min(level, this.steps.size() - 1)));
    }

    @Nullable
    public final String getDisplayName() {
        return this.displayName;
    }
}
