/*
 * Overrides nextInt so every call returns 4, whatever bound is passed.
 */
package welsara;

final class ConstantFour extends RandomSource {

    @Override
    public int nextInt(int value) {
        return getFixedValue();
    }

    private final int getFixedValue() {
        return 4;
    }

    public ConstantFour() {
        super(0L, 1, null);
    }
}
