/*
 * Returns the VaultHook's registered service for a stored name each time invoke is called, with no
 * caching, so every call asks the hook again.
 */
package welsara;

final class ServiceSupplier extends AbstractLambda implements Initializer {
    protected final VaultHook vaultHook;
    private static String[] strings;
    @Override
    public final Object invoke() {
        return this.vaultHook.getRegisteredService(strings[0]);
    }
    ServiceSupplier(final VaultHook vaultHook) {
        super(0);
        this.vaultHook = vaultHook;
    }
    /**
     * Called from the static initializer; invoke depends on strings[0] being set.
     */
    private static final void initStrings(){
        String[] strs=new String[1];
        strs[0]=StringDecoder.decode("",-1682894715);
        strings=strs;
    }
    static{
        initStrings();
    }
}
