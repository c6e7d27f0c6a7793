package com.obvivia.common.open;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.lang3.StringUtils;

import unnamed.ConsoleSettings;

/*
 * Terminal, console, etc.
 */

public enum Terminal {
    /**
     * The single instance; all printing goes through this shared holder.
     */
    inst;

    private final AtomicReference< String > stringAtomicRef = new AtomicReference<>();

    private void printToConsole( final boolean bEnd ) {
        // Line mode always prints a full line, whatever the shell.
        if (ConsoleSettings.lineMode) {
            System.out.println( stringAtomicRef.get() );
            return;
        }
        final Map< String, String > env = System.getenv();
        final String shell = env.get("SHELL");
        if (StringUtils.isNotEmpty(shell)) {
            // With SHELL set, every message ends its line, in terminal mode under bash as under
            // any other shell or with terminal mode off.
            if (ConsoleSettings.terminalMode && shell.contains("bash")) {
                System.out.println( stringAtomicRef.get() );
            } else {
                System.out.println( stringAtomicRef.get() );
            }
        }
        else {
            // Without a shell, the last message returns the carriage instead of ending the line.
            if (ConsoleSettings.terminalMode && null == shell) {
                if (bEnd) {
                    // A trailing "\r" without a newline lets the next message overwrite this line.
                    System.out.print( stringAtomicRef.get() + "\r" );
                } else {
                    System.out.println( stringAtomicRef.get() );
                }
            } else {
                System.out.println( stringAtomicRef.get() );
            }
        }
    }

    /**
     * Prints the text to the console.
     *
     * @param fmt The string to print to the console.
     */
    public synchronized void printMessage( final String fmt ) {
        stringAtomicRef.set( fmt );
        inst.printToConsole( false );
    }

    /**
     * bEnd matters only in terminal mode when SHELL is unset.
     */
    public synchronized void printMessage( final String fmt, final boolean bEnd ) {
        stringAtomicRef.set( fmt );
        inst.printToConsole( bEnd );
    }
}
