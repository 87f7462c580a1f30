/*
 * A client link that is connected, optionally with a timeout, and then sends commands and reads
 * events over its raw streams. Events can be read with or without parsing their nested objects,
 * and getCid returns the link's cid value.
 */
package com.ixrilin.protocol.xiqs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface IXConnection
{
    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;

    void sendCommand(IXCommand cmd) throws IOException;

    IXEvent readEvent() throws IOException;

    IXEvent readEvent(boolean fParseSubObjects) throws IOException;

    boolean isClosed();

    boolean isConnected();

    void connect() throws IOException;

    void connect(int timeout) throws IOException;

    void close();

    String getCid();
}
