// Stand-in for the Velocity API (not served by any registry): only the members this plug-in calls.
package com.velocitypowered.api.proxy.config;

import java.util.List;

public interface ProxyConfig {

    boolean isOnlineMode();

    List<String> getAttemptConnectionOrder();
}
