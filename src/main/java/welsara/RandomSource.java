package welsara;

import java.util.Random;

final class RandomSource extends Random {
    RandomSource(long seed, int mask, Object marker) {
        if ((mask & 1) == 0) {
            this.setSeed(seed);
        }
    }
}
