package welsara;

final class hD extends Lambda implements Function0 {
    protected final Database2 database;
    protected final String name;
    protected final ObjectHolder holder;

    @Override
    public final Object invoke() {
        return this.database.lookupByType(this.name, BanType.MUTE, (String) this.holder.value,
                false);
    }

    hD(Database2 database, String name, ObjectHolder holder) {
        super(0);
        this.database = database;
        this.name = name;
        this.holder = holder;
    }
}
