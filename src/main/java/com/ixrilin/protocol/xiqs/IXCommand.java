/*
 * A named command that gathers tid and cid strings, string, integer and long parameters, and
 * filters, and is XML-serializable.
 */
package com.ixrilin.protocol.xiqs;

public interface IXCommand extends IXObject
{
    void setName(String name);

    @Override
    String getName();

    void setTid(String sTid);

    void setCid(String sCid);

    void addStringParam(String par);

    void addIntegerParam(int par);

    void addLongParam(long par);

    void addFilter(IXFilter par) throws FilterExistException;

}
