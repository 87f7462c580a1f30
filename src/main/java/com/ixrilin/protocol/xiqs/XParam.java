package com.ixrilin.protocol.xiqs;

public abstract class XParam 
{
    /**
     * Types of parameters that command or event can use.
     */
    public enum PAR_TYPE 
    {
        /**
         * XiqsHandler sets only the first three from the type attribute, and it ignores PAR_OBJECT
         * when it adds params.
         */
        PAR_INTEGER, PAR_LONG, PAR_STRING, PAR_OBJECT
    };
}
