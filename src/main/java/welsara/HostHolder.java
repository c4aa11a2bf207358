package welsara;

final class HostHolder {
    public static final HostHolder INSTANCE = new HostHolder();
    private volatile PluginHost host;

    private HostHolder() {
    }

    public final PluginHost getHost() {
        return this.host;
    }

    public final void setHost(PluginHost host) {
        this.host = host;
    }
}
