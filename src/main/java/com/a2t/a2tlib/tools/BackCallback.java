package com.a2t.a2tlib.tools;

/**
 * Callback for handling the back action.
 */
public interface BackCallback
{
	/**
	 * Invoked on a back action. The returned flag is for the caller that invokes it to interpret.
	 */
	boolean onBack();
}
