/*
 * Checks SeparatorParser on small inputs, and checks the Separator enum's lookup by code character
 * and by name.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Map;

import org.junit.jupiter.api.Test;

class SeparatorParserTest {

    @Test
    void aTreeGivesTheReversedPathOfEachName() {
        // Sample results: "a:b,," gives a and ba as PRIVATE, and "x!y??" gives x and yx as
        // REGISTRY. With & in place of : only ba is left, and with no trailing separators only a
        // remains.
        assertEquals(Map.of("a", Separator.PRIVATE, "ba", Separator.PRIVATE), SeparatorParser.parse("a:b,,"));
        assertEquals(Map.of("x", Separator.REGISTRY, "yx", Separator.REGISTRY), SeparatorParser.parse("x!y??"));
        assertEquals(Map.of("ba", Separator.PRIVATE), SeparatorParser.parse("a&b,,"));
        assertEquals(Map.of("a", Separator.PRIVATE), SeparatorParser.parse("a:b"));
        // Passing the text in pieces gives the same map as the whole string.
        assertEquals(SeparatorParser.parse("a:b,,"), SeparatorParser.parseAll("a:", "b,", ","));
    }

    @Test
    void separatorsByCodeAndName() {
        assertEquals(Separator.PRIVATE, Separator.fromCode(','));
        assertEquals(Separator.REGISTRY, Separator.fromCode('!'));
        assertThrows(IllegalArgumentException.class, () -> Separator.fromCode('&'));
        assertEquals(Separator.REGISTRY, Separator.parse("REGISTRY"));
        assertArrayEquals(Separator.values(), Separator.copyValues());
    }
}
