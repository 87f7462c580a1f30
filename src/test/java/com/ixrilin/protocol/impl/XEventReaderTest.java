/*
 * The tests check XEventReader.readEvent, which parses event XML bytes into an IXEvent. The first
 * test checks the type, tid and cid attributes, typed params, names taken from meta-data and a
 * nested object. The second writes a parsed event back with writeXml and parses that output again,
 * checking that values, escaping and the nested object come through.
 */
package com.ixrilin.protocol.impl;

import static org.junit.Assert.assertEquals;

import com.ixrilin.protocol.xiqs.IXEvent;
import com.ixrilin.protocol.xiqs.XParam.PAR_TYPE;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class XEventReaderTest {

    @Test
    public void readsTypedParamsNamesAndNestedObject() throws Exception {
        // Meta-data names are matched to params by position. The obj element inside meta-data
        // names the nested object's params, while the object param itself is named after its tag.
        IXEvent evt = XEventReader.readEvent(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<event type=\"error\" tid=\"t1\" cid=\"c1\"><meta-data><name>count</name><name>total</name>"
                + "<name>label</name><obj><name>city</name></obj></meta-data>"
                + "<param type=\"integer\">4</param><param type=\"long\">5000000000</param>"
                + "<param type=\"string\">hi</param><obj><param type=\"string\">Paris</param></obj></event>").getBytes());
        assertEquals(IXEvent.EVT_TYPE.EVT_ERROR, evt.getEventType());
        assertEquals("t1", evt.getTid());
        assertEquals("c1", evt.getCid());
        // There are four params: three param elements plus the obj element.
        assertEquals(4, evt.getParamListSize());
        assertEquals(PAR_TYPE.PAR_INTEGER, evt.getParamType(0));
        assertEquals(4, evt.getParamInteger(0));
        assertEquals(PAR_TYPE.PAR_LONG, evt.getParamType(1));
        // 5000000000 exceeds the int range, so it is declared and read as a long.
        assertEquals(5000000000L, evt.getParamLong(1));
        assertEquals(PAR_TYPE.PAR_STRING, evt.getParamType(2));
        assertEquals("hi", evt.getParamString(2));
        assertEquals("label", evt.getParamName(2));
        assertEquals(PAR_TYPE.PAR_OBJECT, evt.getParamType(3));
        assertEquals("obj", evt.getParamName(3));
        IXEvent obj = evt.getParamObject(3);
        assertEquals("city", obj.getParamName(0));
        assertEquals("Paris", obj.getParamString(0));
    }

    @Test
    public void writtenEventWithNestedObjectReadsBack() throws Exception {
        IXEvent evt = XEventReader.readEvent(("<event type=\"return\"><param type=\"string\">a &amp; b</param>"
                + "<obj><param type=\"long\">7</param></obj></event>").getBytes());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        evt.writeXml(out);
        IXEvent back = XEventReader.readEvent(out.toByteArray());
        assertEquals(IXEvent.EVT_TYPE.EVT_RETURN, back.getEventType());
        assertEquals(2, back.getParamListSize());
        assertEquals("a & b", back.getParamString(0));
        assertEquals("obj", back.getParamName(1));
        assertEquals(7L, back.getParamObject(1).getParamLong(0));
    }
}
