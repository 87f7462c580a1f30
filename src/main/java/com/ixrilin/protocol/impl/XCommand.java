/*
 * Collects a command name, optional transaction and client ids, typed parameters and filters, and
 * turns them into one XML <command> document. The parameters are written in the order they were
 * added, followed by the filters in the order they were added. The whole document is assembled in
 * a memory buffer and then handed to the target stream with a single write.
 */
package com.ixrilin.protocol.impl;

import com.ixrilin.protocol.xiqs.FilterExistException;
import com.ixrilin.protocol.xiqs.IXCommand;
import com.ixrilin.protocol.xiqs.IXFilter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class XCommand implements IXCommand {

	private String			_name;
	private List<IXFilter>	_filters	= new ArrayList<IXFilter>();
	private List<Object>	_values		= new ArrayList<Object>();
	private String _CID;
	private String _TID;
	
	public XCommand(String name) {
		_name = name;
	}

	@Override
	public void writeXml(OutputStream sout) throws IOException {
		String s;

		ByteArrayOutputStream out = new ByteArrayOutputStream(512);
		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>".getBytes());	

		out.write(("<command name=\"" + _name + "\""
				+ (_TID!=null ? " tid=\"" + _TID + "\"" : "")
				+ (_CID!=null ? " cid=\"" + _CID + "\"" : "")
				+ ">").getBytes(StandardCharsets.UTF_8));
			
			// A value of any type other than event object, String, Integer or Long leaves s null
			// and produces no output.
			for(Object o:_values) {
				if( o instanceof XEventObject )
				{
					((XEventObject)o).writeXml(out);
					s = null;
				}
				else
					if( o instanceof String )
						s = "<param type=\"string\">" + escape((String) o) + "</param>";
				else
					if( o instanceof Integer )
						s = "<param type=\"integer\">" + o + "</param>";
				else
					if( o instanceof Long )
						s = "<param type=\"long\">" + o + "</param>";
				else
					s = null;
				
				if( s != null )
					out.write(s.getBytes(StandardCharsets.UTF_8));
			}
			
			for(IXFilter f: _filters)
				f.writeXml(out);
			
			out.write("</command>".getBytes());
			// Because everything is buffered first, nothing reaches the target stream if an
			// earlier write throws.
			sout.write(out.toByteArray());		
	}

	/** Escapes the characters that would end or change markup in element text. */
	static String escape(String s) {
		// The ampersand is replaced first so the ampersands added by the later replacements are
		// not doubled, which turns a<b&c into a&lt;b&amp;c. Quotes are left alone, so the result
		// suits element text only.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	public void readXml(InputStream in) throws IOException{
		
	}

	@Override
	public void setName(String name) {
		_name = name;
	}

	@Override
	public void setTid(String tid) {
		_TID = tid;
	}

	@Override
	public void setCid(String cid) {
		_CID = cid;
	}
	
	@Override
	public void addStringParam(String p) {
		_values.add(p);		
	}

	@Override
	public void addIntegerParam(int i) {
		_values.add(Integer.valueOf(i));		
	}

	@Override
	public void addLongParam(long l) {
		_values.add(Long.valueOf(l));		
	}

	@Override
	public void addFilter(IXFilter filter) throws FilterExistException {
		// Filters are compared by exact runtime class. A second Simplefilter throws
		// FilterExistException, while one Simplefilter and one Complexfilter can both be added.
		for (IXFilter f : _filters) {
			if (f.getClass().equals(filter.getClass()))
				throw new FilterExistException();
		}
		_filters.add(filter);
	}

	@Override
	public String getName() {
		return _name;
	}

}
