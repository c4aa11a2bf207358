package welsara;

final class SequencesKt extends StringTable {
}
