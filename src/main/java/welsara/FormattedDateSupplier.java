/*
 * Formats the held date through the plugin's PunishmentManager each time it is invoked. A null
 * date is formatted as time 0, and the flag true is passed through.
 */
package welsara;

import java.util.Date;

final class FormattedDateSupplier extends AbstractLambda implements Initializer {

    protected final Database database;
    protected final Date date;

    @Override
    public final Object invoke() {
        PunishmentManager manager = (PunishmentManager) this.database.getPlugin().getPluginByClass(PunishmentManager.class);
        Date date = this.date;
        return manager.formatTime(date != null ? date.getTime() : 0L, true);
    }

    FormattedDateSupplier(Database database, Date date) {
        super(0);
        this.database = database;
        this.date = date;
    }
}
