package com.ixrilin.protocol.xiqs;

/**
 * Base common filter interface. 
 * Extends XmlSerializable interface.
 */
public interface IXFilter extends XmlSerializable {

    /**
     * Retrieves the first record to be returned.
     *
     * @return	value of start field
     */
    int getStart();

    /**
     * Sets the first record to be returned.
     *
     * @param value	index of the first record
     */
    void setStart(int value);
    /**
     * Retrieves the maximum number of records to be returned.
     * @return		maximum number of records
     */
    int getLimit();
    /**
     * Sets the maximum number of records to be returned.
     * 
     * @param value		maximum number of records
     */
    void setLimit(int value);
    /**
     * Retrieves the resulting list direction (ascending or descending).
     * @return	instance of DIR class.
     */
    DIR getDIR();
    /**
     * Sets the resulting list direction (ascending or descending).
     * 
     * @param value		instance of DIR class.
     */
    void setDIR(DIR value);
    /**
     * Retrieves list of sort fields.
     * @return 	SORT object instance.
     */
    SORT getSORT();
    /**
     * Sets list of sort fields.
     * 
     * @param value		SORT object instance.
     */
    void setSORT(SORT value);

    /**
     * Retrieves the comma separated list of fields to be returned from each record.
     * @return 	string value
     */
    String getSelect();

    /**
     * Sets the comma separated list of fields to be returned from each record.
     * 
     * @param value		string value
     */
    void setSelect(String value);

}
