/*
 * Sort direction for filters, converted to and from its exact constant name.
 */
package com.ixrilin.protocol.xiqs;

public enum DIR
{
    ASC, DESC;

    public final String value() 
    {
        return name();
    }

    public static final DIR fromValue(String v)
    {
        return valueOf(v);
    }
}
