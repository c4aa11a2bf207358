/*
 * Holder with final fields for a reason, message and permission, each possibly null, plus non-null
 * command and index lists; the getters return exactly what the constructor received.
 */
package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class TemplateStep {
    private final String reason;
    private final String message;
    private final String permission;
    private final List commands;
    private final List indexes;

    public final String getReason() {
        return this.reason;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getPermission() {
        return this.permission;
    }

    public final List getCommands() {
        return this.commands;
    }

    public final List getIndexes() {
        return this.indexes;
    }

    /**
     * The lists are stored as passed, so any later change made through the caller's references
     * shows through getCommands and getIndexes.
     */
    public TemplateStep(@Nullable String reason, @Nullable String message, @Nullable String permission, @NotNull List commands, @NotNull List indexes) {
        this.reason = reason;
        this.message = message;
        this.permission = permission;
        this.commands = commands;
        this.indexes = indexes;
    }
}
