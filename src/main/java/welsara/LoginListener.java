package welsara;

final class LoginListener implements EventListenerHandle {
    LoginListener(PluginHost plugin) {
    }
}
