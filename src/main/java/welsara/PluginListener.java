package welsara;

interface PluginListener {
}
