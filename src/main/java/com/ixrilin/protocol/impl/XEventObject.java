/*
 * A named group of parameters nested inside an event, written as an element named after its tag
 * rather than as a full event document.
 */
package com.ixrilin.protocol.impl;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class XEventObject extends XEvent {
	private String _name;

	@Override
	public void addObjectParam(XEventObject obj) throws MaxDeepException {
		// Nesting stops at one level, because an object never accepts another object.
		throw new MaxDeepException();
	}

	public XEventObject(String qName) {
		_name = qName;
	}

	@Override
	public void writeXml(OutputStream out) throws IOException {
		out.write(("<" + _name + ">").getBytes());
		writeParams(out);
		out.write(("</" + _name + ">").getBytes());
	}

	@Override
	public String getName() {
		return _name;
	}

	public void setMetaValues(List<String> names) {
		_names = names;
	}
}
