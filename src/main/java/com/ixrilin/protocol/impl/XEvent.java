/*
 * Represents one reply from the server, either a return or an error, as an ordered list of typed
 * parameter values with a list of parameter names. readXml feeds the incoming XML to a SAX parser
 * whose XiqsHandler fills this object, and the getters then expose the values by index. Nested
 * groups are stored as XEventObject values that share this event's sub-name list. writeXml emits
 * the same shape back as XML.
 */
package com.ixrilin.protocol.impl;

import com.ixrilin.protocol.xiqs.IXEvent;
import com.ixrilin.protocol.xiqs.InvalidArgumentTypeException;
import com.ixrilin.protocol.xiqs.XParam;
import com.ixrilin.protocol.xiqs.sax.EndOfEventException;
import com.ixrilin.protocol.xiqs.sax.XiqsHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class XEvent implements IXEvent {

	protected EVT_TYPE			_type;
	/**
	 * _names gives names to top-level parameters by index, while _subnames is the list handed to
	 * each nested object.
	 */
	protected List<String>		_names		= new ArrayList<String>();
	protected List<String>		_subnames	= new ArrayList<String>();
	protected List<Object>		_values		= new ArrayList<Object>();
	private String				_CID;
	private String				_TID;

	protected XEvent() {
		_type = EVT_TYPE.EVT_RETURN;
	}

	public XEvent(EVT_TYPE type) {
		_type = type;
	}

	public void addMetaValue(String value) {
		_names.add(value);
	}

	public void addSubMetaValue(String value) {
		_subnames.add(value);
	}

	public void addLongParam(long value) {
		_values.add(Long.valueOf(value));
	}

	public void addIntegerParam(int value) {
		_values.add(Integer.valueOf(value));
	}

	public void addStringParam(String value) {
		_values.add(value);
	}

	public void addObjectParam(XEventObject obj) throws MaxDeepException {
		// The object receives this event's sub-name list itself, not a copy, so sub-names added
		// later are seen by every object already added.
		obj.setMetaValues(_subnames);
		_values.add(obj);
	}

	@Override
	public void writeXml(OutputStream out) throws IOException {
		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>".getBytes());

		out.write(("<event type=\"" + _type + "\">").getBytes());
		writeParams(out);
		out.write("</event>".getBytes());
	}

	/**
	 * Strings are escaped, numbers are written as decimal text, and nested objects write their own
	 * element.
	 */
	protected void writeParams(OutputStream out) throws IOException {
		for (Object o : _values) {
			String s = null;
			if (o instanceof XEventObject) {
				((XEventObject) o).writeXml(out);
			} else if (o instanceof String)
				s = "<param type=\"string\">" + XCommand.escape((String) o) + "</param>";
			else if (o instanceof Integer)
				s = "<param type=\"integer\">" + o + "</param>";
			else if (o instanceof Long)
				s = "<param type=\"long\">" + o + "</param>";

			if (s != null)
				out.write(s.getBytes(StandardCharsets.UTF_8));
		}
	}

	@Override
	public void readXml(InputStream in) throws IOException {
		// An EndOfEventException from the handler is caught without rethrowing, so readXml returns
		// normally with whatever was gathered. Other parse failures become IOException.
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// keep the parser from resolving external entities and external DTDs and bound entity
			// expansion; not every parser knows these features
			setFeatureIfSupported(spf, XMLConstants.FEATURE_SECURE_PROCESSING, true);
			setFeatureIfSupported(spf, "http://xml.org/sax/features/external-general-entities", false);
			setFeatureIfSupported(spf, "http://xml.org/sax/features/external-parameter-entities", false);
			setFeatureIfSupported(spf, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser sp = spf.newSAXParser();
			sp.parse(in, new XiqsHandler(this));
		} catch (ParserConfigurationException e) {
			throw new IOException(e);
		} catch (EndOfEventException ee) {
		} catch (SAXException se) {
			throw new IOException(se);
		}
	}

	/**
	 * A feature the parser rejects is ignored, and parsing still runs with the settings it
	 * accepted.
	 */
	private static void setFeatureIfSupported(SAXParserFactory spf, String feature, boolean value) {
		try {
			spf.setFeature(feature, value);
		} catch (SAXException | ParserConfigurationException fe) {
		}
	}

	@Override
	public EVT_TYPE getEventType() {
		return _type;
	}

	@Override
	public XParam.PAR_TYPE getParamType(int index) {
		// Any value that is not a String, Long or Integer is reported as PAR_OBJECT.
		if (_values.get(index) instanceof String) return XParam.PAR_TYPE.PAR_STRING;
		if (_values.get(index) instanceof Long) return XParam.PAR_TYPE.PAR_LONG;
		if (_values.get(index) instanceof Integer) return XParam.PAR_TYPE.PAR_INTEGER;
		return XParam.PAR_TYPE.PAR_OBJECT;
	}

	@Override
	public String getParamName(int index) {
		// A nested object past the end of the name list is named by its own tag, so with names [a]
		// and values [x, an object named row], index 1 returns row. For a non-object index past
		// the list, _names.get throws IndexOutOfBoundsException.
		if (index >= _names.size() && _values.get(index) instanceof XEventObject)
			return ((XEventObject) _values.get(index)).getName();
		else
			return _names.get(index);
	}

	@Override
	public Object getParamValue(int index) {
		return _values.get(index);
	}

	@Override
	public String getParamString(int index) {
		return _values.get(index).toString();
	}

	@Override
	public int getParamInteger(int index) {
		// The typed getters cast directly, so asking for the wrong type throws ClassCastException.
		// getParamString works on any value through toString.
		return ((Integer) _values.get(index)).intValue();
	}

	@Override
	public long getParamLong(int index) {
		return ((Long) _values.get(index)).longValue();
	}

	@Override
	public XEventObject getParamObject(int index) {
		return (XEventObject) _values.get(index);
	}

	@Override
	public int getParamListSize() {
		return _values.size();
	}

	public void reset() {
		_type = EVT_TYPE.EVT_RETURN;
		_names.clear();
		_values.clear();
	}

	/**
	 * Only the exact strings return and error are accepted, and anything else, including null,
	 * throws InvalidArgumentTypeException.
	 */
	public void setType(String value) throws InvalidArgumentTypeException {
		if ("return".equals(value))
			_type = EVT_TYPE.EVT_RETURN;
		else
			if ("error".equals(value))
				_type = EVT_TYPE.EVT_ERROR;
			else
				throw new InvalidArgumentTypeException();
	}

	@Override
	public void setTid(String value) {
		_TID = value;
	}

	@Override
	public void setCid(String value) {
		_CID = value;
	}

	@Override
	public String getCid() {
		return _CID;
	}

	@Override
	public String getTid() {
		return _TID;
	}

	@Override
	public String getName() {
		return "event";
	}
}
