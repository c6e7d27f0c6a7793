/*
 * Marker for types, methods, constructors and fields; with no @Retention it defaults to CLASS
 * retention.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD})
public @interface DeclarationTag {
}
