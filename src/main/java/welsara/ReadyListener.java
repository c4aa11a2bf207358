package welsara;

final class ReadyListener implements EventListenerHandle {
    ReadyListener(PluginHost plugin) {
    }
}
