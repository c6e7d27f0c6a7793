/*
 * Documented annotation for types and packages with a required level and CLASS retention;
 * Level.parse throws IllegalArgumentException for unknown names, and copyValues returns a new
 * array.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE, ElementType.PACKAGE})
@Retention(RetentionPolicy.CLASS)
public @interface JniScope {

    Level level();

    enum Level {
        NATIVE_ONLY,
        FULL;

        public static Level[] copyValues() {
            return values().clone();
        }

        public static Level parse(String name) {
            return valueOf(Level.class, name);
        }
    }
}
