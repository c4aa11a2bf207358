package welsara;

final class ServiceSupplier extends AbstractLambda implements Initializer {
    protected final VaultHook host;
    private static String[] strings;
    @Override
    public final Object invoke() {
        return this.host.getRegisteredService(strings[0]);
    }
    ServiceSupplier(final VaultHook host) {
        super(0);
        this.host = host;
    }
    private static final void initStrings(){
        String[] strs=new String[1];
        strs[0]=StringDecoder.decode("",-1682894715);
        strings=strs;
    }
    static{
        initStrings();
    }
}
