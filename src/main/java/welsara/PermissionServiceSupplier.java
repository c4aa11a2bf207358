/*
 * Fetches a registered service from the VaultHook by a stored name on each invoke. There is no
 * INSTANCE, so each supplier is bound to its own hook.
 */
package welsara;

final class PermissionServiceSupplier extends AbstractLambda implements Initializer {
    protected final VaultHook owner;
    private static String[] strings;
    @Override
    public final Object invoke() {
        return this.owner.getRegisteredService(strings[0]);
    }
    PermissionServiceSupplier(final VaultHook owner) {
        super(0);
        this.owner = owner;
    }
    /**
     * Runs in the static block; strings[0] must be set before any invoke.
     */
    private static final void initStrings(){
        String[] strs=new String[1];
        strs[0]= StringDecoder.decode("",638485502);
        strings=strs;
    }
    static{
        initStrings();
    }
}
