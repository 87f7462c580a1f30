/*
 * Turns XML input into a new XEvent on each call, reading from a connection's current input
 * stream, a byte array or any stream. The instance method fetches the stream from the connection
 * each time it runs.
 */
package com.ixrilin.protocol.impl;

import com.ixrilin.protocol.xiqs.IXConnection;
import com.ixrilin.protocol.xiqs.IXEvent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class XEventReader {

	private IXConnection _con;

	public XEventReader(IXConnection con) {
		_con = con;
	}

	public IXEvent readEvent() throws IOException {
		return readEvent(_con.getInputStream());
	}
	
	public static IXEvent readEvent(byte[] b) throws IOException {
		return readEvent(new ByteArrayInputStream(b));
	}
	
	public static IXEvent readEvent(InputStream in) throws IOException {
		XEvent evt = new XEvent();
		evt.readXml(in);
		return evt;
	}

}
