/*
 * A caller of the Xiqs client library: sends two commands to a Xiqs server and prints the events
 * that come back.
 *
 * Run, after the build: java -cp target/classes example/XiqsExample.java [host] [port]
 */

import com.ixrilin.protocol.xiqs.DIR;
import com.ixrilin.protocol.xiqs.IXComplexfilter;
import com.ixrilin.protocol.xiqs.IXConnection;
import com.ixrilin.protocol.xiqs.IXEvent;
import com.ixrilin.protocol.xiqs.IXSimplefilter;
import com.ixrilin.protocol.xiqs.SORT;
import com.ixrilin.protocol.xiqs.XConnectionManager;
import com.ixrilin.protocol.xiqs.XParam;
import com.ixrilin.protocol.xiqs.XiqsException;
import com.ixrilin.protocol.xiqs.XiqsFactory;

import java.io.IOException;

public class XiqsExample {

    public static void main(String[] args) {
        String host = args.length > 0 ? args[0] : "localhost";
        // With no second argument the port falls back to XConnectionManager.XIQS_DEFAULT_PORT; a
        // non-numeric argument throws NumberFormatException here, before the try, so the catch
        // below does not handle it.
        int port = args.length > 1 ? Integer.parseInt(args[1]) : XConnectionManager.XIQS_DEFAULT_PORT;
        IXConnection con = XConnectionManager.createConnection(host, port);
        try {
            con.connect();

            IXSimplefilter sf = XiqsFactory.createSimplefilter();
            // Asks for rows from offset 0, at most 10, sorted by name in ascending order, where
            // city is Paris, returning only the name and city fields.
            sf.setStart(0);
            sf.setLimit(10);
            sf.setSORT(new SORT("name"));
            sf.setDIR(DIR.ASC);
            sf.setQuery("city = 'Paris'");
            sf.setSelect("name,city");
            // The arguments after the command name become params in order: a string, an integer
            // and a long (7000000000 does not fit an int, hence the L suffix). The filter goes
            // last.
            con.sendCommand(XiqsFactory.createCommand("find", "people", 42, 7000000000L, sf));
            // readEvent waits for the server's answer to the command just sent; each command here
            // is followed by exactly one read.
            print(con.readEvent());

            // Reading the event closed the socket: this command reconnects with the event's cid.
            IXComplexfilter cf = XiqsFactory.createComplexfilter();
            // Start is left unset; as a simple filter does, the complex filter then writes 0 for
            // it.
            cf.setId(3);
            cf.setLimit(5);
            cf.setSelect("name");
            // A command may carry only a filter and no params.
            con.sendCommand(XiqsFactory.createCommand("list", cf));
            print(con.readEvent());
        } catch (IOException | XiqsException e) {
            System.err.println("Xiqs request failed: " + e);
            // System.exit does not return, so on this path the finally block below is not reached.
            System.exit(1);
        } finally {
            // Runs after both exchanges succeed.
            con.close();
        }
    }

    static void print(IXEvent evt) {
        System.out.println("event " + evt.getEventType() + " cid=" + evt.getCid() + " tid=" + evt.getTid());
        printParams(evt, "  ");
    }

    static void printParams(IXEvent evt, String indent) {
        for (int i = 0; i < evt.getParamListSize(); i++) {
            // An object param holds a nested event, so it prints a colon instead of a value. Its
            // own params are printed recursively, two spaces deeper.
            boolean object = evt.getParamType(i) == XParam.PAR_TYPE.PAR_OBJECT;
            System.out.println(indent + evt.getParamName(i) + " (" + evt.getParamType(i) + ")"
                    + (object ? ":" : " = " + evt.getParamValue(i)));
            if (object)
                printParams(evt.getParamObject(i), indent + "  ");
        }
    }
}
