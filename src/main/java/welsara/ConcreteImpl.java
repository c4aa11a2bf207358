package welsara;

final class ConcreteImpl extends StringTable {
}
