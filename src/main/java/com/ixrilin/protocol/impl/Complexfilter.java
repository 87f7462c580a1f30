/*
 * Holds the paging, ordering and column selection of a filter identified by an id, and writes them
 * as a <complexfilter> XML element inside a command. The setters only store values, and writeXml
 * reads them back through the getters. readXml leaves the object unchanged.
 */
package com.ixrilin.protocol.impl;

import com.ixrilin.protocol.xiqs.DIR;
import com.ixrilin.protocol.xiqs.IXComplexfilter;
import com.ixrilin.protocol.xiqs.SORT;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class Complexfilter implements IXComplexfilter {

	protected int id;

	protected int start;

	protected int limit;

	protected DIR dir;

	protected SORT sort;
	 
	protected String select;
	
	public Complexfilter() {
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int value) {
		this.id = value;
	}

	@Override
	public int getStart() {
		return start;
	}

	@Override
	public void setStart(int value) {
		this.start = value;
	}

	@Override
	public int getLimit() {
		return limit;
	}

	@Override
	public void setLimit(int value) {
		this.limit = value;
	}

	@Override
	public DIR getDIR() {
		return dir;
	}

	@Override
	public void setDIR(DIR value) {
		this.dir = value;
	}

	@Override
	public SORT getSORT() {
		return sort;
	}

	@Override
	public void setSORT(SORT value) {
		this.sort = value;
	}

	@Override
	public String getSelect() {
		return select;
	}

	@Override
	public void setSelect(String value) {
		this.select = value;
	}

	@Override
	public void writeXml(OutputStream out) throws IOException {
		// The element is built in memory and reaches the stream in one UTF-8 write. For id 3,
		// start 0, limit 50 and nothing else set, it writes
		// <complexfilter><id>3</id><start>0</start><limit>50</limit></complexfilter>.
		StringBuffer sb = new StringBuffer();
		sb.append("<complexfilter>");
		sb.append("<id>").append(getId()).append("</id>");
		sb.append("<start>").append(getStart()).append("</start>");
		sb.append("<limit>").append(getLimit()).append("</limit>");
		
		// Sort and direction appear only when they are non-null, and they are written as their
		// toString text without escaping.
		if(getSORT()!=null)
			sb.append("<sort>").append(getSORT()).append("</sort>");
		
		if(getDIR()!=null) 
			sb.append("<dir>").append(getDIR()).append("</dir>");
		
		if(getSelect()!=null) 
			sb.append("<select>").append(XCommand.escape(getSelect())).append("</select>");
		
		sb.append("</complexfilter>");
		out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public void readXml(InputStream in) throws IOException{
		
	}

}
