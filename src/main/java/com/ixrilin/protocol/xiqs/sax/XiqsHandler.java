/*
 * A SAX handler that fills one XEvent from an event document. The opening event tag resets the
 * event and copies its type, tid and cid attributes. Other elements outside meta-data become
 * XEventObject children of the main event, and each param element becomes a typed parameter of
 * whichever object is current. Inside meta-data, two flags send name values to the event's meta or
 * sub-meta lists. Text gathers in one buffer, and the closing event tag throws EndOfEventException
 * so parsing stops once one event is complete.
 */
package com.ixrilin.protocol.xiqs.sax;

import com.ixrilin.protocol.impl.MaxDeepException;
import com.ixrilin.protocol.impl.XEvent;
import com.ixrilin.protocol.impl.XEventObject;
import com.ixrilin.protocol.xiqs.InvalidArgumentTypeException;
import com.ixrilin.protocol.xiqs.XParam;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Xiqs Sax Handler
 *
 */
public final class XiqsHandler extends DefaultHandler
{

    private XEvent _mainEvt;
    /**
     * Target of param values: it becomes a new object at that object's start tag and returns to
     * _mainEvt at its matching end tag.
     */
    private XEvent _curEvt;
    private boolean _inMeta = false;
    /**
     * Set by any element inside meta-data other than name, meta-value or pos, and cleared by the
     * next end tag there that is not one of those or meta-data.
     */
    private boolean _inMetaObj = false;
    private XParam.PAR_TYPE _paramType;
    private StringBuffer _buf = new StringBuffer();

    /**
     * Creates SAX handler by providing main event
     * 
     * @param xEvent The XEvent main event.
     */
    public XiqsHandler(XEvent xEvent)
    {
        _mainEvt = xEvent;
        _curEvt = xEvent;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attr) throws SAXException 
    {
        // Cleared at every start tag so whitespace between elements never reaches a param or name
        // value.
        _buf.setLength(0);
        if ("param".equals(qName)) 
        {
            // A missing or unrecognised type attribute matches none of the branches below and
            // leaves _paramType as it was.
            String type = attr.getValue(attr.getIndex("type"));
            if ("string".equals(type)) 
            {
                _paramType = XParam.PAR_TYPE.PAR_STRING;
            } 
            else if ("long".equals(type)) 
            {
                _paramType = XParam.PAR_TYPE.PAR_LONG;
            } 
            else if ("integer".equals(type)) 
            {
                _paramType = XParam.PAR_TYPE.PAR_INTEGER;
            }
        } 
        else 
        {
            if (_inMeta) 
            {
                if (!("name".equals(qName) ||
                        "meta-value".equals(qName) ||
                        "pos".equals(qName))) 
                {
                    _inMetaObj = true;
                }
            } 
            else if ("meta-data".equals(qName))
            {
                _inMeta = true;
            } 
            else if ("event".equals(qName)) 
            {
                // Reset first so that one XEvent can be reused for successive events.
                _mainEvt.reset();
                for(int i = attr.getLength() - 1; i > -1; i--)
                {
                    String sAttrName = attr.getQName(i);
                    if("type".equals(sAttrName))
                    {
                        try {
                            _mainEvt.setType(attr.getValue(i));
                        } catch (InvalidArgumentTypeException e) {
                            e.printStackTrace();
                        }
                    }
                    else if("tid".equals(sAttrName))
                    {
                        _mainEvt.setTid(attr.getValue(i));
                    }
                    else if("cid".equals(sAttrName))
                    {
                        _mainEvt.setCid(attr.getValue(i));
                    }
                }
            } 
            else 
            {
                // Objects always attach to the main event, never to the current object, and a
                // MaxDeepException is wrapped so that the SAX parse fails.
                _curEvt = new XEventObject(qName);
                try {
                    _mainEvt.addObjectParam((XEventObject) _curEvt);
                } catch (MaxDeepException e) {
                    throw new SAXException(e);
                }
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        if ("param".equals(qName))
        {
            String value = _buf.toString();
            switch (_paramType)
            {
            case PAR_INTEGER:
                // Non-numeric text, including an empty value, makes parseInt or parseLong throw
                // NumberFormatException.
                _curEvt.addIntegerParam(Integer.parseInt(value));
                break;
            case PAR_LONG:
                _curEvt.addLongParam(Long.parseLong(value));
                break;
            case PAR_STRING:
                _curEvt.addStringParam(value);
                break;
            default:
                break;
            }
            _buf.setLength(0);
        } 
        else
        if (_inMeta) 
        {
            if ("name".equals(qName)) 
            {
                String value = _buf.toString();
                if (_inMetaObj) 
                {
                    _mainEvt.addSubMetaValue(value);
                } else {
                    _mainEvt.addMetaValue(value);
                }
                _buf.setLength(0);
            } 
            else if ("meta-value".equals(qName) || "pos".equals(qName)) 
            {
            // do nothing
            } 
            else if ("meta-data".equals(qName)) 
            {
                _inMeta = false;
            } 
            else 
            {
                _inMetaObj = false;
            }
        } 
        else if ("event".equals(qName)) 
        {
            // Throwing is what stops the SAX parser once the event is complete.
            throw new EndOfEventException();
        } 
        else 
        {
            // For <event><obj><param type="long">7</param></obj></event>, the 7 goes to obj and
            // </obj> restores _mainEvt; end tags with other names leave the current object
            // unchanged.
            if ((_curEvt != _mainEvt) && qName.equals(((XEventObject) _curEvt).getName())) 
            {
                _curEvt = _mainEvt;
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException 
    {
        // SAX may deliver one text node in several chunks, so each chunk is appended.
        _buf.append(ch, start, length);
    }
}
