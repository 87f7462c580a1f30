/*
 * Thrown by XiqsHandler at the closing event tag to stop parsing.
 */
package com.ixrilin.protocol.xiqs.sax;

import org.xml.sax.SAXException;

public class EndOfEventException extends SAXException
{
    private static final long serialVersionUID = 8861567609327957955L;
}
