package welsara;

import java.util.function.Predicate;

// Modules without a name cannot be registered as proxy commands.
final class CommandPredicates implements Predicate {
    public static final CommandPredicates UNNAMED = new CommandPredicates();

    private CommandPredicates() {
    }

    @Override
    public boolean test(Object module) {
        return ((SubCommand) module).getName().isEmpty();
    }
}
