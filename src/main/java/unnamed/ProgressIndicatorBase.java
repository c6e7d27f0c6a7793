/*
 * Prints a one-line text spinner to standard output while a flag held by the caller stays true,
 * between a front message and an after message fixed at construction.
 */
package unnamed;

import com.obvivia.common.open.ProgressIndicator;
import com.obvivia.common.open.Utils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ProgressIndicatorBase {

    private final String indicator;
    private final String text;
    private final String frontMessage;
    private final String afterMessage;

    protected ProgressIndicatorBase(String indicator, String text, String frontMessage, String afterMessage) {
        this.indicator = indicator;
        this.text = text;
        this.frontMessage = frontMessage;
        this.afterMessage = afterMessage;
    }

    /**
     * Runs on the calling thread: redraws one line in place while m is true, then prints the after
     * message and returns.
     */
    public void create(AtomicBoolean m) {
        System.out.println(frontMessage);
        int frame = 0;
        while (m.get()) {
            // \r moves back to the start of the line, so each frame overwrites the last one.
            // frame++ % length cycles the indicator: with a 4-character indicator, frames 0 to 5
            // show characters 0, 1, 2, 3, 0, 1.
            System.out.print("\r" + indicator.charAt(frame++ % indicator.length()) + " " + text);
            System.out.flush();
            // The loop ends only when another thread clears m, so create blocks until then.
            Utils.delayTimer(ProgressIndicator.getDelay(), TimeUnit.MILLISECONDS);
        }
        System.out.println();
        System.out.println(afterMessage);
    }
}
