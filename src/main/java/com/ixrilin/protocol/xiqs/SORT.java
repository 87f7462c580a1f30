/*
 * Wraps a sort field list string, which toString returns unchanged.
 */
package com.ixrilin.protocol.xiqs;

/**
 * Sort type.
 */
public final class SORT {

    private String _fields;

    public SORT(String fields) {
        _fields = fields;
    }

    @Override
    public String toString() {
        return _fields;
    }
}
