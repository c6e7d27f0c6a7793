/*
 * Checks that IterationHint.IterationKind and JniScope.Level parse a constant only by its exact,
 * case-sensitive name, throw IllegalArgumentException for anything else, and return from
 * copyValues the same constants as values().
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class AnnotationEnumsTest {

    @Test
    void annotationEnumsParseTheirNames() {
        assertEquals(IterationHint.IterationKind.FAST_ENUMERATION, IterationHint.IterationKind.parse("FAST_ENUMERATION"));
        assertArrayEquals(IterationHint.IterationKind.values(), IterationHint.IterationKind.copyValues());
        assertEquals(JniScope.Level.FULL, JniScope.Level.parse("FULL"));
        assertThrows(IllegalArgumentException.class, () -> JniScope.Level.parse("PARTIAL"));
        assertThrows(IllegalArgumentException.class, () -> IterationHint.IterationKind.parse("full"));
    }
}
