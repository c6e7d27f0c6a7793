/*
 * Checked exception, holding only a message, that FileMarkBase throws for an empty file.
 */
package com.obvivia.common.open;

public class FileSizeTooSmallException extends Exception
{
    public FileSizeTooSmallException(String message)
    {
        super(message);
    }
}
