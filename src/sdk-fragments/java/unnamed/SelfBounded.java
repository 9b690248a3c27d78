/*
 * Memberless interface whose type parameter must itself implement SelfBounded.
 */
package unnamed;

public interface SelfBounded<T extends SelfBounded<T>> {
}
