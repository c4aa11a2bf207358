package welsara;

final class TimestampLookupSupplier extends AbstractLambda implements Initializer {
    protected final Query row;
    protected final PunishmentSearchCommand provider;
    protected final String key;
    protected final ValueHolder fallback;

    TimestampLookupSupplier(final Query row, final PunishmentSearchCommand provider, final String key, final ValueHolder fallback) {
        super(0);
        this.row = row;
        this.provider = provider;
        this.key = key;
        this.fallback = fallback;
    }

    @Override
    public final Object get() {
        return provider.getTimeFormatter().format(row.getDate().getTime(), true);
    }
}
