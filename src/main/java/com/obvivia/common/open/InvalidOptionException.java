/*
 * Checked exception that only hands its message to Exception.
 */
package com.obvivia.common.open;

public class InvalidOptionException extends Exception
{
    public InvalidOptionException(String message)
    {
        super(message);
    }
}
