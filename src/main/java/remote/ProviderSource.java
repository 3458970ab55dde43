/*
 * Provider subtype with no members of its own, accepted by DoubleCheck.of as the delegate to
 * memoize.
 */
package remote;

public interface ProviderSource extends Provider {
}
