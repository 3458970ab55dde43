/*
 * Immutable pair of ints; with no equals or hashCode override, two instances compare by identity.
 */
package app.home;

import keys.IntPairInterface;

public final class IntPairKey implements IntPairInterface {
   public final int first;

   public final int second;

   public IntPairKey(int first, int second) {

      this.first = first;
      this.second = second;
   }
}
