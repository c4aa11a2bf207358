package welsara;

import welsara.api.Events;
import welsara.api.PlayerProvider;
import welsara.api.RandomID;

import org.jetbrains.annotations.NotNull;

// Puts the implementations behind the public API.
final class ApiModule extends PluginComponent {
    @Override
    public void onEnable() {
        if (Events.get() == null) {
            Events.set(new EventsImpl());
        }
        if (PlayerProvider.get() == null) {
            PlayerProvider.set(new IdentityPlayerProvider(this.plugin));
        }
        if (RandomID.get() == null) {
            RandomID.set(new ServiceRandomId(this.plugin));
        }
    }

    public ApiModule(@NotNull PluginHost plugin) {
        super(plugin);
    }
}
