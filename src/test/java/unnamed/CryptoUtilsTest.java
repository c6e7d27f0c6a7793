/*
 * Tests the CryptoUtils helpers: round trips of URL-safe text and Base64, an HMAC-SHA512 that
 * repeats for the same input, UTF-8 conversion, byte concatenation, random bytes and AES key
 * generation.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CryptoUtilsTest {

    @Test
    void urlSafeTextRoundTrips() {
        // The sample holds +, /, a newline, a percent escape and padding, so the round trip must
        // restore each of them exactly.
        String text = "ab+/cd%25\nef==";
        String safe = CryptoUtils.toUrlSafe(text);
        assertFalse(safe.contains("+") || safe.contains("/") || safe.contains("\n"), safe);
        assertEquals(text, CryptoUtils.fromUrlSafe(safe));

        byte[] data = CryptoUtils.randomBytes(100);
        String base64 = CryptoUtils.toBase64(data);
        assertArrayEquals(data, CryptoUtils.fromBase64(CryptoUtils.fromUrlSafe(CryptoUtils.toUrlSafe(base64))));
    }

    @Test
    void hmacIsStablePerInput() {
        assertEquals(CryptoUtils.hmacSha512Base64("one"), CryptoUtils.hmacSha512Base64("one"));
        assertNotEquals(CryptoUtils.hmacSha512Base64("one"), CryptoUtils.hmacSha512Base64("two"));
        // HMAC-SHA512 output is 512 bits, so the Base64 text must decode to 64 bytes.
        assertEquals(64, CryptoUtils.fromBase64(CryptoUtils.hmacSha512Base64("one")).length);
    }

    @Test
    void bytesTextAndKeys() {
        assertEquals("é", CryptoUtils.toUtf8String(CryptoUtils.toUtf8Bytes("é")));
        assertArrayEquals(new byte[]{1, 2, 3}, CryptoUtils.concat(new byte[]{1}, new byte[]{2, 3}));
        assertEquals(7, CryptoUtils.randomBytes(7).length);
        // A 128-bit AES key encodes to 16 bytes.
        assertEquals(16, CryptoUtils.generateKey(128, "AES").getEncoded().length);
        assertTrue(CryptoUtils.isUnlimitedKeyLength());
    }
}
