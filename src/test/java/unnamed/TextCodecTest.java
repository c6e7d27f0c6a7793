/*
 * Checks that TextCodec encodes text with umlauts in HEX and BASE64 and decodes it back. Empty
 * input, malformed hex or the URL type gives an empty string instead of an exception.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.obvivia.common.open.EncodeType;

import org.junit.jupiter.api.Test;

class TextCodecTest {

    private static final String TEXT = "Grüße aus dem Text";

    @Test
    void textRoundTripsInHexAndBase64() {
        for (EncodeType type : new EncodeType[]{EncodeType.HEX, EncodeType.BASE64}) {
            String encoded = TextCodec.encode(TEXT, type);
            assertNotEquals(TEXT, encoded);
            // Encoding twice gives the same text, so the encoding has no random part.
            assertEquals(encoded, TextCodec.encode(TEXT, type));
            assertEquals(TEXT, TextCodec.decode(encoded, type), type.name());
        }
    }

    @Test
    void emptyOrInvalidInputGivesEmptyText() {
        assertEquals("", TextCodec.encode("", EncodeType.HEX));
        assertEquals("", TextCodec.decode("", EncodeType.BASE64));
        assertEquals("", TextCodec.decode("not hex!", EncodeType.HEX));
        assertEquals("", TextCodec.encode(TEXT, EncodeType.URL));
    }
}
