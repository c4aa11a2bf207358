/*
 * Immutable holder of an id, a rank, a level and a name. toString passes only the id and the name
 * to String.format.
 */
package welsara;

class NamedId {
    private final int id;
    private final int rank;
    private final int level;
    private final String name;

    NamedId(int id, int rank, int level, String name) {
        this.id = id;
        this.rank = rank;
        this.level = level;
        this.name = name;
    }

    @Override
    public String toString() {
        return String.format("", this.id, this.name);
    }
}
