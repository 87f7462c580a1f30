/*
 * A filter that also carries an integer id, which XiqsFactory copies.
 */
package com.ixrilin.protocol.xiqs;

public interface IXComplexfilter extends IXFilter {
    int getId();
    void setId(int value);
}
