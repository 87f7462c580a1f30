/*
 * A static factory for XConnection objects. Each of the four overloads calls one of two
 * XConnection constructors with an address and a port. When a cid is given, it is passed on to the
 * constructor.
 */
package com.ixrilin.protocol.xiqs;

import com.ixrilin.protocol.impl.XConnection;

/**
 * Connection factory.
 */
public class XConnectionManager {

    /**
     * Port used by the overloads that take no port argument.
     */
    public static final int XIQS_DEFAULT_PORT = 9629;

    /**
     * Creates connection object.
     */
    public static IXConnection createConnection(String address) {
        return createConnection(address, XIQS_DEFAULT_PORT);
    }

    public static IXConnection createConnection(String address, int port) {
        return new XConnection(address, port);
    }

    public static IXConnection createConnection(String address, int port, String cid) {
        return new XConnection(address, port, cid);
    }

    public static IXConnection createConnection(String address, String cid) {
        return new XConnection(address, XIQS_DEFAULT_PORT, cid);
    }
}
