/*
 * Wraps one TCP socket to a fixed host and port, writes commands to it, and reads events back
 * through an XEventReader bound to this connection. The client id is either given to the
 * constructor or learned from the first event that carries a non-empty one. That id then lets
 * sendCommand reconnect when a command is sent on a closed connection. The stream getters return
 * null until connect has created a socket.
 */
package com.ixrilin.protocol.impl;

import com.ixrilin.protocol.xiqs.IXCommand;
import com.ixrilin.protocol.xiqs.IXConnection;
import com.ixrilin.protocol.xiqs.IXEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class XConnection implements IXConnection {

	private Socket _sock;
	private String _CID;
	private String _host;
	private int _port;
	private XEventReader _xevtreader;

	public XConnection(String address, int port) {
		_xevtreader = new XEventReader(this);
		_host = address;
		_port = port;
	}

	public XConnection(String address, int port, String cid) {
		this(address, port);
		_CID = cid;
	}

	@Override
	public void close() {
		if (_sock != null)
			try {
				_sock.close();
			} catch (IOException e) {
			}
		_sock = null;
	}

	/**
	 * If the connection is closed and a CID is set, reconnects and puts the CID
	 * on the command before sending it.
	 */
	@Override
	public void sendCommand(IXCommand c) throws IOException {
		// Without a client id there is nothing to resume, so a closed connection fails with an
		// IOException instead of reconnecting.
		if (isClosed()) {
			if (_CID != null && !_CID.isEmpty()) {
				connect();
				c.setCid(_CID);
			} else
				throw new IOException("err.connection.closed");
		}
		c.writeXml(getOutputStream());
	}

	@Override
	public IXEvent readEvent() throws IOException {
		return readEvent(false);
	}

	@Override
	public IXEvent readEvent(boolean block) throws IOException {
		IXEvent evt = _xevtreader.readEvent();
		// Only the first non-empty cid is kept, and later events never replace it.
		if (_CID == null) {
			String sCid = evt.getCid();
			if (sCid != null && !sCid.isEmpty())
				_CID = sCid;
		}
		return evt;
	}

	@Override
	public boolean isClosed() {
		if (_sock == null || _sock.isClosed())
			return true;
		return false;
	}

	@Override
	public void connect() throws IOException {
		connect(0);
	}

	@Override
	public boolean isConnected() {
		if (_sock != null && _sock.isConnected())
			return true;
		return false;
	}

	@Override
	public void connect(int timeout) throws IOException {
		// Any earlier socket is closed first so only one is held at a time. A timeout of 0 waits
		// without limit, as Socket.connect defines.
		if (_sock != null)
			close();
		_sock = new Socket();
		_sock.connect(new InetSocketAddress(_host, _port), timeout);
	}

	@Override
	public InputStream getInputStream() throws IOException {
		return _sock != null ? _sock.getInputStream() : null;
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		return _sock != null ? _sock.getOutputStream() : null;
	}
	
	@Override
	public String getCid()
	{
		return _CID;
	}
}
