package welsara;

// How the bulk table operation of ClearCommand picks rows, handed to Database.selectByScope by ordinal:
// by scope, the whole table, or by the flag condition.
enum RowSelection {
    DEFAULT,
    ALL,
    FLAGGED
}
