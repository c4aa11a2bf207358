package welsara;

import org.jetbrains.annotations.Nullable;

interface NameResolver extends SettingsStore {
   @Nullable
   NameResolver resolve(String name);
}
