/*
 * Holds two lookup tables that turn ordinals of aD into switch case numbers 1 to 4. Every other
 * constant's slot stays 0.
 */
package welsara;

final class EnumSwitchMap {
      protected static final int[] $SwitchMap$welsara$aD = new int[aD.d().length];
      protected static final int[] $SwitchMap$welsara$aD$;

      static {
            $SwitchMap$welsara$aD[aD.c.ordinal()] = 1;
            $SwitchMap$welsara$aD[aD.k.ordinal()] = 2;
            $SwitchMap$welsara$aD[aD.b.ordinal()] = 3;
            $SwitchMap$welsara$aD[aD.i.ordinal()] = 4;
            // The second table numbers the same four constants in a different order, with b and k
            // swapped.
            $SwitchMap$welsara$aD$ = new int[aD.d().length];
            $SwitchMap$welsara$aD$[aD.c.ordinal()] = 1;
            $SwitchMap$welsara$aD$[aD.b.ordinal()] = 2;
            $SwitchMap$welsara$aD$[aD.k.ordinal()] = 3;
            $SwitchMap$welsara$aD$[aD.i.ordinal()] = 4;
      }
}
