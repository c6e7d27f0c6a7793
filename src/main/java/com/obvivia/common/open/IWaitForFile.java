package com.obvivia.common.open;

/**
 * Handed to WaitForFile.monitor by its caller; receives the file's modification time, or 0 while
 * the file is missing.
 */
public interface IWaitForFile
{
    void fileExistEvent(long timestamp);
}
