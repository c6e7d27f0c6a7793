package com.obvivia.common.open;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.lang3.StringUtils;
import org.tinylog.Logger;

/**
 * This wrapper class allows for the loading of a simple KV pair based "property"
 * file.
 *
 * <p>This is primarily useful utilizing the methods getProperties() and
 * getValueByKey( key ).
 *
 */

public class KVPairs {

    private final String filename;
    /**
     * Reloading swaps the whole Properties object, so readers see either the old or the new set,
     * never a partial one.
     */
    private final AtomicReference< Properties > properties = new AtomicReference<>();

    public KVPairs( final String filename ) {
        this.filename = filename;
        // A failed load here leaves the reference null.
        load();  // Load upon construction
    }

    /**
     * Loads the file into memory.  This is automatically done in the constructor.
     * Can be used to reload the file.
     */
    public KVPairs loadPropFile() {
        load();
        return this;
    }

    /*
     * Returns the properties cached in the class.  They are cached inside of an atomic
     * reference but not the actual Properties object itself.
     *
     * @return The properties from the file.
     */
    public Properties getProperties() {
        // Null until a load has succeeded. A later failed load keeps the previous set.
        return properties.get();
    }

    /**
     * Returns the value associated with the defined KV key.
     *
     * @param  name The key that is looked up in the property file.
     *
     * @return The value of the located key.
     */
    public String getValueByKey( final String name ) {
        // Null, like a missing key, until a load has succeeded.
        final Properties props = getProperties();
        return props == null ? null : props.getProperty( name );
    }

    /**
     * This opens and loads the stored properties file into memory.
     */
    void load() {
        if (StringUtils.isNotEmpty( filename )) {
            final Path propFile = Paths.get( filename );
            if (Files.exists( propFile )) {
                try( final InputStream in = Files.newInputStream( propFile ) ) {
                    final Properties props = new Properties();
                    // Properties.load(InputStream) decodes as ISO-8859-1.
                    props.load( in );
                    // Stored before the empty check, so an empty file still replaces earlier
                    // values.
                    properties.set( props );
                    if (props.isEmpty()) {
                        Logger.debug( "KVPair properties " + filename + " is empty" );
                    }
                } catch (IOException ex) {
                    ExceptionCause.log( ex );
                }
            } else {
                Logger.error( "KVPair error file " + filename + " does not exist" );
            }
        } else {
            Logger.error( "KVPair error the filename was not set and is required." );
        }
    }

    /**
     * Gets the property by key.  This opens and uses the provided property file.
     *
     * @param name The KV file.
     *
     * @param key  The key that is looked up in the property file.
     *
     * @return The value of the located key.
     */
    public static String getProperty( final String name, final String key ) {
        // Reads the file again on every call.
        return new KVPairs( name ).getValueByKey( key );
    }
}
