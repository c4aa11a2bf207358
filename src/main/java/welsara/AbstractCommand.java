/*
 * Base class for subcommands: it supplies a name, a permission built from that name, tab
 * completion through one shared completer, and runChecked, which wraps a subclass's execute.
 * runChecked stores the sender in the messenger's holder for the length of the call. It checks
 * arguments, then a per-player key in RecentKeyCache, and only then calls execute. It turns a
 * CommandException into a reply with its placeholders filled, and any other exception into a
 * generic reply plus a report to the ban database.
 */
package welsara;

import java.util.List;

import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;

@ManagedComponent
abstract class AbstractCommand extends BaseTask implements SubCommand
{
    private final boolean consoleAllowed;
    private final boolean argumentsRequired;
    private final String name;
    /**
     * One completer instance, built once in the static block, serves the suggest method of every
     * command.
     */
    protected static final CommandCompleter completer;
    private static String[] strings;

    static {
        initStrings();
        completer = new CommandCompleter(null);
    }
    
    public boolean isConsoleAllowed() {
        return this.consoleAllowed;
    }
    
    public boolean requiresArguments() {
        return this.argumentsRequired;
    }
    
    @Override
    public String getName() {
        return this.name;
    }
    
    @Override
    public String[] getAliases() {
        return new String[0];
    }
    
    @Override
    public String getPermission() {
        // The permission is a fixed prefix followed by the command name, so two commands share a
        // permission only if they share a name.
        return AbstractCommand.strings[0] + this.getName();
    }

    @Override
    public List suggest(@NotNull PlayerData sender, @NotNull String[] args) {
        return AbstractCommand.completer.complete(this, this.getName(), sender, this.getPlugin(), args);
    }
    
    /**
     * Final so that subclasses cannot bypass the argument check, the key handling or the cleanup
     * of the sender holder. Subclasses change behaviour only through execute and the overridable
     * getters.
     */
    public final void runChecked(@NotNull final PlayerData sender, @NotNull final String[] args, @NotNull final String label) {
        final CommandMessenger messageSender = BaseTask.messageSender;
        try {
            messageSender.senderHolder().set(sender);
            boolean skipped = false;

            // This lookup sits outside the inner try, so if it throws, nothing is released, but
            // the outer finally still clears the holder.
            final RecentKeyCache recentKeyCache = (RecentKeyCache) this.getPlugin().getPluginByClass(RecentKeyCache.class);
            try {
                if (this.requiresArguments() && args.length == 0) {
                    BaseTask.messageSender.throwWrapped(Messages.usage(this.getName() + AbstractCommand.strings[1]));
                    // The explicit throw ends this path even if throwWrapped returns normally, so
                    // execute is never reached with an empty argument array.
                    throw new UncheckedException();
                }
                boolean acquired;
                // Console senders never acquire a key, and the finally block releases only for
                // players, so the console never touches the cache.
                if (sender.isPlayer()) {
                    acquired = recentKeyCache.tryAcquire((byte)3, sender.getUuidString());
                }
                else {
                    acquired = false;
                }
                // Skipped commands keep their key; it is only released after a run.
                if (acquired && !sender.hasPermission(AbstractCommand.strings[2])) {
                    skipped = true;
                    // Returning here still runs both finally blocks. skipped is set first so that
                    // the inner one leaves the key held.
                    return;
                }
                this.execute(sender, args);
            }
            catch (CommandException ex) {
                // The reason text is passed through two placeholder replacements, one for the
                // arguments and one for the command. Both suppliers are given the command, args,
                // sender and label.
                CommandUtils.reply(this, MessageBuilder.replaceLazy(MessageBuilder.replaceLazy(String.valueOf(ex.getReason()), AbstractCommand.strings[3], new ErrorArgsSupplier(this, args, sender, label)), AbstractCommand.strings[4], new ErrorCommandSupplier(this, args, sender, label)));
            }
            catch (Exception e) {
                CommandUtils.reply(this, Messages.commandError);
                this.getBanDatabase().handleError(e);
            }
            finally {
                if (sender.isPlayer() && !skipped) {
                    recentKeyCache.releaseKey((byte)3, sender.getUuidString());
                }
            }
        }
        finally {
            // Clearing here on every exit path keeps the sender from staying in the holder after
            // this call.
            messageSender.senderHolder().remove();
        }
    }
    
    public AbstractCommand(@NotNull final String name, @NotNull final PluginHost plugin) {
        super(plugin);
        this.name = name;
        // The only constructor sets both final flags to true, so every subclass requires arguments
        // and allows console use.
        this.argumentsRequired = (this.consoleAllowed = true);
    }
    
    private static void initStrings() {
        strings = new String[] {
                StringDecoder.decode("", 973940856),
                StringDecoder.decode("", 1381903558),
                StringDecoder.decode("", -1866321718),
                StringDecoder.decode("", -824252497),
                StringDecoder.decode("", 149752379) };
    }
}
