/*
 * Source-only label for fields, methods and types, defaulting to empty; the nested MethodLabel has
 * no @Retention, so it gets CLASS retention.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(value = RetentionPolicy.SOURCE)
@Target(value = {ElementType.FIELD, ElementType.METHOD, ElementType.TYPE})
public @interface Labeled {

    String label() default "";

    @Target(ElementType.METHOD)
    @interface MethodLabel {

        String label() default "";
    }
}
