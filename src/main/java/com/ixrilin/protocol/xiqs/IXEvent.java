/*
 * A return or error event read from a connection, whose parameters are read by index along with
 * each one's name and type. Object parameters come back as nested IXEvent values. The event
 * carries tid and cid strings and is serialized to XML through IXObject. EVT_TYPE prints as
 * lower-case "return" or "error".
 */
package com.ixrilin.protocol.xiqs;

public interface IXEvent extends IXObject
{
    /**
     * Event types that can IXEvent have.
     */
    public static enum EVT_TYPE
    {
        /** Return event. */
        EVT_RETURN,

        /** Error event. */
        EVT_ERROR;

        @Override
        public String toString() 
        {
            return this == EVT_RETURN ? "return" : "error";
        }
    };

    EVT_TYPE getEventType();

    XParam.PAR_TYPE getParamType(int index);

    String getParamName(int index);

    Object getParamValue(int index);

    String getParamString(int index);

    int getParamInteger(int index);

    long getParamLong(int index);

    IXEvent getParamObject(int index);

    int getParamListSize();

    void setTid(String tid);

    void setCid(String cid);

    String getCid();

    String getTid();

    @Override
    String getName();
}
