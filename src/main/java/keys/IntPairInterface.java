package keys;

/**
 * A key made of two ints (see app.home.IntPairKey).
 */
public interface IntPairInterface {
}
