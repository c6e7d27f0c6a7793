/*
 * Checks that KVPairs and Utils.getProperty read values from a properties file in a temporary
 * directory, and what each returns for a missing key or a missing file.
 */
package com.obvivia.common.open;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KVPairsTest {

    @Test
    void valuesComeFromThePropertiesFile(@TempDir Path dir) throws Exception {
        // The spaces around the equals sign in "size = 3" are not part of the value read back
        // below.
        String file = Files.writeString(dir.resolve("app.properties"), "name=demo\nsize = 3\n").toString();

        KVPairs pairs = new KVPairs(file);
        assertEquals("demo", pairs.getValueByKey("name"));
        assertEquals("3", KVPairs.getProperty(file, "size"));
        assertNull(pairs.getValueByKey("missing"));
        assertEquals("demo", Utils.getProperty(file, "name"));
        assertNull(Utils.getProperty(file, "missing"));
    }

    @Test
    void aMissingFileLoadsNothing(@TempDir Path dir) {
        String file = dir.resolve("missing.properties").toString();
        assertNull(new KVPairs(file).getProperties());
        assertNull(new KVPairs(file).getValueByKey("name"));
        assertNull(KVPairs.getProperty("", "name"));
        // Utils.getProperty gives an empty string for an absent file, but null for an absent key
        // in a file that exists.
        assertEquals("", Utils.getProperty(file, "name"));
    }
}
