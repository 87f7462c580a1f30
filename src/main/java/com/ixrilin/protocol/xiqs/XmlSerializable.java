/*
 * Contract for objects that write themselves to, and read themselves from, XML streams.
 */
package com.ixrilin.protocol.xiqs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface XmlSerializable {
    void writeXml(OutputStream os) throws IOException;
    void readXml(InputStream is) throws IOException;
}
