package welsara;

final class ContextSelectSupplier extends AbstractLambda implements Initializer {

    protected final Database2 database;
    protected final String name;
    protected final ValueRef holder;

    @Override
    public final Object get() {
        return this.database.lookup(this.name, BanType.SELECT, (String) this.holder.value, false);
    }

    ContextSelectSupplier(Database2 database, String name, ValueRef holder) {
        super(0);
        this.database = database;
        this.name = name;
        this.holder = holder;
    }
}
