package com.ixrilin.protocol.xiqs;

/**
 * Base class of exceptions.
 */
public abstract class XiqsException extends Exception 
{
    /**
     * A checked common base, so callers can catch every Xiqs failure in one clause.
     */
    private static final long serialVersionUID = 1L;
}
