/*
 * Common named base for commands and events, serializable to XML.
 */
package com.ixrilin.protocol.xiqs;

public interface IXObject extends XmlSerializable
{
    String getName();
}
