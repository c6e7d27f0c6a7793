/*
 * Passes its four strings to ProgressIndicatorBase and leaves creation to the base class. It adds
 * a static lookup that reads the iteration delay from the environment.
 */
package com.obvivia.common.open;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ProgressIndicatorBase;

/*
 * A progress indicator.
 */

public class ProgressIndicator extends ProgressIndicatorBase {

    public ProgressIndicator(
            final String indicator,
            final String text,
            final String frontMessage,
            final String afterMessage) {
        super( indicator, text, frontMessage, afterMessage );
    }

    /**
     * Creates a progress indicator.
     */
    @Override
    public void create( final AtomicBoolean m ) {
        super.create( m );
    }
    /*
     * Configures the progress indicator iteration delay.
     */
    public static int getDelay() {
        final String key = "VFY_PI_DELAY";
        int delay = Env.getEnvInt( key.toCharArray(), 25 );
        // The value read from VFY_PI_DELAY, or the default 25, goes with the limits 25 and 1000 to
        // Utils.enforceMinMax, and its result is returned.
        delay = Utils.enforceMinMax( delay, 25, 1000 );
        return delay;
    }
}
