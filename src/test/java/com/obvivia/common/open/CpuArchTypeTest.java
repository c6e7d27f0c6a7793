/*
 * Tests CpuArchType's case-insensitive lookup of architecture names by family, and its substring
 * test for support.
 */
package com.obvivia.common.open;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CpuArchTypeTest {

    @Test
    void namesMatchTheirFamilyIgnoringCase() {
        // A match returns the name in lower case; no match returns empty text.
        assertEquals("x86_64", CpuArchType.isCiscArchSupportedByNames("X86_64"));
        assertEquals("aarch64", CpuArchType.isRiscArchSupportedByNames("AArch64"));
        assertEquals("", CpuArchType.isCiscArchSupportedByNames("aarch64"));
        assertEquals("", CpuArchType.isRiscArchSupportedByNames("sparc"));
        assertTrue(CpuArchType.isCiscCPUArchitecture("AMD64"));
        assertFalse(CpuArchType.isRiscCPUArchitecture("amd64"));
    }

    @Test
    void supportIsASubstringMatchEitherWay() {
        // The substring match works in either direction, accepting both the short ARM and the
        // longer linux/amd64/v2.
        assertTrue(CpuArchType.isCpuArchSupported("ARM"));
        assertTrue(CpuArchType.isCpuArchSupported("linux/amd64/v2"));
        assertFalse(CpuArchType.isCpuArchSupported("riscv"));
    }
}
