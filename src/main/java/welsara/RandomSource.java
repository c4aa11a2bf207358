package welsara;

import java.util.Random;

class RandomSource extends Random {
    RandomSource(long seed, int mask, Object marker) {
        if ((mask & 1) == 0) {
            this.setSeed(seed);
        }
    }
}
