/*
 * Thrown when an event object is given a nested event object.
 */
package com.ixrilin.protocol.impl;

public class MaxDeepException extends Exception{
	private static final long serialVersionUID = 4982685776162432100L;

	public MaxDeepException() {
	}
}
