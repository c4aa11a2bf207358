package welsara;

final class ConstantFour extends WeightedValue {

    @Override
    public int getWeight(int value) {
        return getFixedValue();
    }

    private final int getFixedValue() {
        return 4;
    }

    public ConstantFour() {
        super(0L, 1, null);
    }
}
