package welsara;

import org.jetbrains.annotations.NotNull;

// The highest number of players online at once on this proxy.
@PlatformId(value = 1)
final class PeakPlayerCount extends PluginComponent {
    private volatile int peakCount;

    @Override
    public void onEnable() {
    }

    public final int getPeakCount() {
        return this.peakCount;
    }

    public final void setPeakCount(int peakCount) {
        this.peakCount = peakCount;
    }

    public PeakPlayerCount(@NotNull PluginHost plugin) {
        super(plugin);
    }
}
