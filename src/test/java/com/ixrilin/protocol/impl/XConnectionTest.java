/*
 * The tests run the connection against a ServerSocket on loopback that plays the server: it reads
 * the raw command the client writes and replies with a hand-written event. The first test walks
 * connect, send and read, then checks that a second send arrives on a fresh accept carrying the
 * cid from the first event. The second test checks that sending without ever connecting fails with
 * a fixed message key.
 */
package com.ixrilin.protocol.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ixrilin.protocol.xiqs.IXConnection;
import com.ixrilin.protocol.xiqs.XConnectionManager;
import com.ixrilin.protocol.xiqs.XiqsFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class XConnectionTest {

    /** Accepts the next connection, reads one command from it and answers with the given event. */
    private static String answer(ServerSocket server, String event) throws IOException {
        Socket s = server.accept();
        // A read that waits more than 5000 ms throws SocketTimeoutException, so a client that
        // never finishes its command cannot hang the test.
        s.setSoTimeout(5000);
        InputStream in = s.getInputStream();
        ByteArrayOutputStream cmd = new ByteArrayOutputStream();
        // The whole text so far is checked after each byte, so reading stops right at the end tag
        // and never blocks waiting for bytes that will not come.
        while (!cmd.toString("UTF-8").endsWith("</command>")) {
            int b = in.read();
            // At end of stream, whatever was read so far is returned as the command.
            if (b < 0)
                break;
            cmd.write(b);
        }
        s.getOutputStream().write(event.getBytes("UTF-8"));
        return cmd.toString("UTF-8");
    }

    @Test
    public void sendsCommandsAndReconnectsWithTheEventsCid() throws Exception {
        // Port 0 lets the system pick a free port.
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            IXConnection con = XConnectionManager.createConnection("127.0.0.1", server.getLocalPort());
            con.connect(5000);
            con.sendCommand(XiqsFactory.createCommand("find", "people"));
            // Calling answer after sendCommand works because the connection is already in the
            // backlog and the command bytes wait in the socket buffer.
            String first = answer(server,
                    "<event type=\"return\" cid=\"c7\"><param type=\"string\">ok</param></event>");
            // The check uses endsWith because the command text starts with an XML declaration.
            assertTrue(first, first.endsWith("<command name=\"find\"><param type=\"string\">people</param></command>"));
            assertEquals("ok", con.readEvent().getParamString(0));
            assertEquals("c7", con.getCid());

            // reading the event closed the socket: the next command comes on a new connection with the cid
            con.sendCommand(XiqsFactory.createCommand("list"));
            String second = answer(server, "<event type=\"return\" cid=\"c7\"></event>");
            // The cid from the first event now appears as an attribute on the command element.
            assertTrue(second, second.endsWith("<command name=\"list\" cid=\"c7\"></command>"));
            assertEquals("c7", con.readEvent().getCid());
            con.close();
        }
    }

    @Test
    public void sendCommandWithoutSocketOrCidFails() {
        // connect is never called, so the connection has neither a socket nor a cid from an
        // earlier event.
        IXConnection con = XConnectionManager.createConnection("127.0.0.1", 1);
        IOException e = assertThrows(IOException.class, () -> con.sendCommand(XiqsFactory.createCommand("find")));
        assertEquals("err.connection.closed", e.getMessage());
    }
}
