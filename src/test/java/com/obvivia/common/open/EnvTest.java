/*
 * Tests how Env resolves a key, looked up in upper case: first an environment variable, then a
 * system property, then the default. It also tests how the bool, int and long readers parse what
 * they find.
 */
package com.obvivia.common.open;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EnvTest {

    @AfterEach
    void clearProperties() {
        // Cleared after each test, as system properties are global to the JVM.
        System.clearProperty("PATH");
        System.clearProperty("VFY_ENV_TEST");
    }

    @Test
    void anEnvironmentVariableBeatsAPropertyWhichBeatsTheDefault() {
        System.setProperty("PATH", "from-property");
        // PATH exists in the environment, so the property set just before is ignored.
        assertEquals(System.getenv("PATH"), Env.getEnvString("path".toCharArray(), "default"));

        assertEquals("default", Env.getEnvString("vfy_env_test".toCharArray(), "default"));
        System.setProperty("VFY_ENV_TEST", "from-property");
        assertEquals("from-property", Env.getEnvString("vfy_env_test".toCharArray(), "default"));
    }

    @Test
    void typedLookups() {
        char[] key = "VFY_ENV_TEST".toCharArray();
        assertTrue(Env.getEnvBool(key, true));
        assertEquals(7, Env.getEnvInt(key, 7));
        assertEquals(8L, Env.getEnvLong(key, 8L));

        System.setProperty("VFY_ENV_TEST", "42");
        // "42" reads as false for bool but as 42 for the numeric readers.
        assertFalse(Env.getEnvBool(key, true));
        assertEquals(42, Env.getEnvInt(key, 7));
        assertEquals(42L, Env.getEnvLong(key, 8L));

        System.setProperty("VFY_ENV_TEST", "TRUE");
        assertTrue(Env.getEnvBool(key, false));
        // Text that can't be parsed throws NumberFormatException instead of falling back to the
        // default.
        assertThrows(NumberFormatException.class, () -> Env.getEnvInt(key, 7));
    }
}
