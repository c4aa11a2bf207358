package welsara;

// The enum that StorageTypeSwitch's table names: only the constants it switches on.
enum StorageType {
    DEFAULT,
    CUSTOM;

    public static StorageType[] all() {
        return values();
    }
}
