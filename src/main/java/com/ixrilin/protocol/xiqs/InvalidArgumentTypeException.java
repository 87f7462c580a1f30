package com.ixrilin.protocol.xiqs;

/**
 * Thrown when a command parameter has an unsupported type.
 */
public class InvalidArgumentTypeException extends XiqsException 
{
    /**
     * XiqsFactory.createCommand throws this for arguments that are not String, Long, Integer or
     * IXFilter.
     */
    private static final long serialVersionUID = 2351418019056792868L;
}
