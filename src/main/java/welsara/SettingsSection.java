package welsara;

import org.jetbrains.annotations.Nullable;

interface SettingsSection extends SettingsStore {
   @Nullable
   SettingsSection getSection(String name);
}
