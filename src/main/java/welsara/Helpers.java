package welsara;

final class Helpers {
    private Helpers() {
    }

    public Helpers(StaticUtils $constructor_marker) {
        this();
    }
}
