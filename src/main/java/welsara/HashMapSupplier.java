package welsara;

import java.util.HashMap;

final class HashMapSupplier extends AbstractLambda implements Initializer {
    protected static final HashMapSupplier INSTANCE;

    @Override
    public Object invoke() {
        return this.newMap();
    }
    public final HashMap newMap() {
        return new HashMap();
    }
    HashMapSupplier() {
        super(0);
    }
    static{
        INSTANCE=new HashMapSupplier();
    }
}
