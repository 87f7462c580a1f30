/*
 * A stand-in for the Xiqs server, which can't be had here; it is not the real server.
 * It answers each command that the library sends with one event made from that command:
 * its params echoed with their types, and each filter as a nested object of its fields.
 *
 * Start: java stubs/XiqsServer.java [port]   (default 9629, on loopback only)
 */

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XiqsServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9629;
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("Xiqs stand-in server listening on " + server.getLocalSocketAddress());
            while (true) {
                Socket client = server.accept();
                new Thread(() -> serve(client)).start();
            }
        }
    }

    /**
     * Reads commands up to each </command> end tag and answers each with one event, until the
     * client closes the connection.
     */
    static void serve(Socket client) {
        String cid = null;
        try (client; InputStream in = new BufferedInputStream(client.getInputStream())) {
            OutputStream out = client.getOutputStream();
            ByteArrayOutputStream doc = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                doc.write(b);
                if (b != '>' || !doc.toString(StandardCharsets.UTF_8).endsWith("</command>"))
                    continue;
                Element cmd = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(doc.toByteArray())).getDocumentElement();
                doc.reset();
                if (!cmd.getAttribute("cid").isEmpty())
                    cid = cmd.getAttribute("cid");
                else if (cid == null)
                    cid = UUID.randomUUID().toString();
                String name = cmd.getAttribute("name");
                String type = name.isEmpty() ? "error" : "return";
                out.write(answer(cmd, type, cid).getBytes(StandardCharsets.UTF_8));
                out.flush();
                System.out.println("command \"" + name + "\" cid=" + cid + " answered with " + type);
            }
        } catch (Exception e) {
            System.out.println("connection ended: " + e);
        }
    }

    static String answer(Element cmd, String type, String cid) {
        StringBuilder ev = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><event type=\"")
                .append(type).append("\" cid=\"").append(escape(cid)).append('"');
        if (!cmd.getAttribute("tid").isEmpty())
            ev.append(" tid=\"").append(escape(cmd.getAttribute("tid"))).append('"');
        ev.append('>');
        if (type.equals("error"))
            return ev.append(param("string", "the command has no name")).append("</event>").toString();

        // The library writes a command's params before its filters, so document order gives the
        // meta-data names and the params in the same order.
        StringBuilder meta = new StringBuilder("<meta-data>");
        StringBuilder body = new StringBuilder();
        int n = 0;
        for (Element e : children(cmd)) {
            if (e.getTagName().equals("param")) {
                meta.append("<name>param").append(++n).append("</name>");
                body.append(param(e.getAttribute("type"), e.getTextContent()));
                continue;
            }
            String tag = e.getTagName();
            meta.append('<').append(tag).append('>');
            body.append('<').append(tag).append('>');
            for (Element field : children(e)) {
                String value = field.getTextContent();
                meta.append("<name>").append(field.getTagName()).append("</name>");
                body.append(param(value.matches("-?\\d{1,9}") ? "integer" : "string", value));
            }
            meta.append("</").append(tag).append('>');
            body.append("</").append(tag).append('>');
        }
        return ev.append(meta).append("</meta-data>").append(body).append("</event>").toString();
    }

    static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
            if (node instanceof Element)
                list.add((Element) node);
        return list;
    }

    static String param(String type, String value) {
        return "<param type=\"" + type + "\">" + escape(value) + "</param>";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
