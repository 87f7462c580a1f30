/*
 * The tests check XiqsFactory's builders by writing each result with writeXml into a UTF-8 string
 * and comparing whole documents. A command writes its non-null params in argument order and then
 * its filters. An unsupported argument type, or a second filter of the same kind, is rejected.
 * Filter copies are distinct objects with identical XML.
 */
package com.ixrilin.protocol.xiqs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class XiqsFactoryTest {

    private static String xml(XmlSerializable x) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        x.writeXml(out);
        return out.toString("UTF-8");
    }

    /**
     * Every simple filter field is set, so the copy test can tell whether each one survives.
     */
    private static IXSimplefilter simplefilter() {
        IXSimplefilter sf = XiqsFactory.createSimplefilter();
        sf.setStart(1);
        sf.setLimit(10);
        sf.setSORT(new SORT("name"));
        sf.setDIR(DIR.DESC);
        // The query holds < and & so the expected output can show both escaped.
        sf.setQuery("age < 30 & city = 'Paris'");
        sf.setSelect("name");
        return sf;
    }

    @Test
    public void commandWritesParamsAndBothFilters() throws Exception {
        // markup characters in values are escaped; the complex filter has no start or limit set: it
        // writes 0 for both, as a simple filter does
        IXComplexfilter cf = XiqsFactory.createComplexfilter();
        cf.setId(3);
        cf.setSelect("name");
        // The null argument yields no param element. 42 is written as an integer and 7000000000L
        // as a long, followed by both filters.
        IXCommand cmd = XiqsFactory.createCommand("find", "Tom & Jerry", 42, null, 7000000000L, simplefilter(), cf);
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><command name=\"find\">"
                + "<param type=\"string\">Tom &amp; Jerry</param><param type=\"integer\">42</param>"
                + "<param type=\"long\">7000000000</param>"
                + "<simplefilter><start>1</start><limit>10</limit><sort>name</sort><dir>DESC</dir>"
                + "<query>age &lt; 30 &amp; city = 'Paris'</query><select>name</select></simplefilter>"
                + "<complexfilter><id>3</id><start>0</start><limit>0</limit><select>name</select></complexfilter>"
                + "</command>", xml(cmd));
    }

    @Test
    public void commandRejectsUnsupportedParamAndSecondFilterOfAKind() {
        // 1.5 is a Double, which the factory rejects with InvalidArgumentTypeException.
        assertThrows(InvalidArgumentTypeException.class, () -> XiqsFactory.createCommand("find", "a", 1.5));
        // Two simple filters in one command throw FilterExistException.
        assertThrows(FilterExistException.class,
                () -> XiqsFactory.createCommand("find", simplefilter(), XiqsFactory.createSimplefilter()));
    }

    @Test
    public void filterCopiesKeepEveryField() throws Exception {
        IXSimplefilter sf = simplefilter();
        IXSimplefilter sfCopy = XiqsFactory.createSimpleFilter(sf);
        assertNotSame(sf, sfCopy);
        // Identical XML means every written field was copied.
        assertEquals(xml(sf), xml(sfCopy));

        IXComplexfilter cf = XiqsFactory.createComplexfilter();
        cf.setId(3);
        cf.setStart(2);
        cf.setLimit(5);
        cf.setSORT(new SORT("city"));
        cf.setDIR(DIR.ASC);
        cf.setSelect("name,city");
        IXComplexfilter cfCopy = XiqsFactory.createComplexfilter(cf);
        assertNotSame(cf, cfCopy);
        // A complex filter writes id, start, limit, sort, dir and select, with no query element,
        // and it has no XML declaration when written on its own.
        assertEquals("<complexfilter><id>3</id><start>2</start><limit>5</limit><sort>city</sort><dir>ASC</dir>"
                + "<select>name,city</select></complexfilter>", xml(cfCopy));
    }
}
