/*
 * Four modifiers; this is the element type of Requires.modifiers.
 */
package unnamed;

public enum ModifierKind {
    PUBLIC,
    PRIVATE,
    STATIC,
    FINAL
}
