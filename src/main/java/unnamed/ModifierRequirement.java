/*
 * Documented method annotation with CLASS retention, itself annotated with Requires, which lists
 * the PUBLIC, PRIVATE, STATIC and FINAL modifier kinds.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(value = {ElementType.METHOD})
@Retention(value = RetentionPolicy.CLASS)
@Requires(
        modifiers = {
                ModifierKind.PUBLIC,
                ModifierKind.PRIVATE,
                ModifierKind.STATIC,
                ModifierKind.FINAL
        }
)
public @interface ModifierRequirement {
}
