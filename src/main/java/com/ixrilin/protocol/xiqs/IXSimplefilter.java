package com.ixrilin.protocol.xiqs;

/**
 * XiqsFactory.createSimpleFilter copies the query along with the shared filter fields.
 */
public interface IXSimplefilter extends IXFilter 
{
        /**
	 * Retrieves the search condition.
	 *
	 * @return	string with the search condition
	 */
	String getQuery();
	
	/**
	 * Sets the search condition.
	 *
	 * @param value	string with the search condition
	 */
	void setQuery(String value);

}
