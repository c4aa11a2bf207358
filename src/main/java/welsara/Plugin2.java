package welsara;

final class Plugin2 {
    public static final Plugin2 INSTANCE = new Plugin2();
    private volatile PluginHost host;

    private Plugin2() {
    }

    public final PluginHost getHost() {
        return this.host;
    }

    public final void setHost(PluginHost host) {
        this.host = host;
    }
}
