/*
 * Defers a lookup: each invoke asks the held ConfigManager to resolve the stored key with
 * resolveType and returns that result unchanged.
 */
package welsara;

final class ChildLookupSupplier extends AbstractLambda implements Initializer {

    protected final ConfigManager parent;
    protected final String key;

    @Override
    public final Object invoke() {
        return this.parent.resolveType(this.key);
    }

    ChildLookupSupplier(ConfigManager parent, String key) {
        super(0);
        this.parent = parent;
        this.key = key;
    }
}
