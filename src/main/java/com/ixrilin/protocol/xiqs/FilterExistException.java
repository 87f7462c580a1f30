package com.ixrilin.protocol.xiqs;

/**
 * Thrown when a filter cannot be added to a command because one already exists.
 */

public class FilterExistException extends XiqsException
{
    /**
     * A fixed serial id keeps serialized instances compatible across rebuilds.
     */
    private static final long serialVersionUID = -503215863212332655L;
}
