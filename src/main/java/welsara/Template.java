package welsara;

final class Template {
    private final String name;
    private final Bounds bounds;
    private final Limits limits;
    private final Flags flags;

    Template(String name, Bounds bounds, Limits limits, Flags flags) {
        this.name = name;
        this.bounds = bounds;
        this.limits = limits;
        this.flags = flags;
    }
}
