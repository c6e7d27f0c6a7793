/*
 * Source-only annotation on local variables with a required kind; the enum's copyValues returns a
 * new array and parse throws IllegalArgumentException for an unknown name.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.LOCAL_VARIABLE)
@Retention(RetentionPolicy.SOURCE)
public @interface IterationHint {

    IterationKind kind();

    enum IterationKind {
        JAVA_ITERATOR,
        FAST_ENUMERATION;

        public static IterationKind[] copyValues() {
            return IterationKind.values().clone();
        }

        public static IterationKind parse(String name) {
            return Enum.valueOf(IterationKind.class, name);
        }
    }

}
