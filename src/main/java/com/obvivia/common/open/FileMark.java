/*
 * Exposes FileMarkBase unchanged: each constructor and overridden method forwards straight to
 * super, so all behaviour comes from the base class.
 */
package com.obvivia.common.open;

import java.io.FileNotFoundException;

import unnamed.FileMarkBase;

public class FileMark extends FileMarkBase
{
    public FileMark(String fileMarked)
    {
        super(fileMarked);
    }
    /**
     * Unlike the one-argument form, this constructor declares FileSizeTooSmallException and
     * FileNotFoundException, so callers must handle them.
     */
    public FileMark(String fileMarked, String payload) throws FileSizeTooSmallException, FileNotFoundException
    {
        super(fileMarked, payload);
    }
    @Override
    public void append() throws Exception {
        super.append();
    }
    @Override
    public byte[] extract()
    {
        return super.extract();
    }
    @Override
    public void remove()
    {
        super.remove();
    }
    @Override
    public boolean isExist(){
        return super.isExist();
    }
    @Override
    public boolean isExist(String executable)
    {
        return super.isExist(executable);
    }
}
