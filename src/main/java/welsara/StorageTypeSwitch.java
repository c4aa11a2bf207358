/*
 * Maps each StorageType ordinal to a case number for switches: DEFAULT is 1, CUSTOM is 2, and any
 * other is 0.
 */
package welsara;

final class StorageTypeSwitch {
    protected static final int[] $SwitchMap$welsara$StorageType = new int[StorageType.all().length];

    static {
        $SwitchMap$welsara$StorageType[StorageType.DEFAULT.ordinal()] = 1;
        $SwitchMap$welsara$StorageType[StorageType.CUSTOM.ordinal()] = 2;
    }
}
