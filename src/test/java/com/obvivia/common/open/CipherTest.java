/*
 * Tests Cipher's static text methods and an instance's byte methods. It covers round trips in
 * every EncodeType and with explicit parameters, different output for equal input, and empty text
 * for anything that fails.
 */
package com.obvivia.common.open;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class CipherTest {

    /**
     * Non-ASCII letters and +, /, =, ?, & and % test characters that Base64 and URL encoding treat
     * specially.
     */
    private static final String TEXT = "Grüße, +/=?& 100%";

    @Test
    void textRoundTripsInEveryForm() {
        assertEquals(TEXT, Cipher.decryptText(Cipher.encryptText(TEXT)));
        for (EncodeType type : EncodeType.values()) {
            assertEquals(TEXT, Cipher.decryptText(Cipher.encryptText(TEXT, type), type), type.name());
        }
        assertEquals(TEXT, Cipher.decryptText(Cipher.encryptText(TEXT, 256, 1000), 256, 1000));
    }

    @Test
    void bytesRoundTrip() {
        Cipher cipher = new Cipher(256, 1000);
        byte[] data = {0, 1, 2, (byte) 0xFF};
        assertArrayEquals(data, cipher.decryptBytes(cipher.encryptBytes(data)));
    }

    @Test
    void theSameTextEncryptsDifferentlyEachTime() {
        assertNotEquals(Cipher.encryptText(TEXT), Cipher.encryptText(TEXT));
    }

    @Test
    void whatCannotBeDecryptedGivesEmptyText() {
        String hex = Cipher.encryptText(TEXT, EncodeType.HEX);
        // Changes the last hex digit to 1 if it was 0, else to 0, so the tampered text always
        // differs from the original.
        String tampered = hex.substring(0, hex.length() - 1) + (hex.endsWith("0") ? "1" : "0");
        assertEquals("", Cipher.decryptText(tampered, EncodeType.HEX));
        assertEquals("", Cipher.decryptText(hex, EncodeType.BASE64));
        // Text encrypted with the 256 and 1000 parameters doesn't decrypt with the defaults.
        assertEquals("", Cipher.decryptText(Cipher.encryptText(TEXT, 256, 1000)));
        assertEquals("", Cipher.encryptText("", EncodeType.URL));
        assertEquals("", Cipher.decryptText(""));
    }
}
