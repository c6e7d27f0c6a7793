/*
 * Package-private empty interface carrying the NoTag and Internal annotations.
 */
package unnamed;

@NoTag
@Internal
interface Marked {
}
