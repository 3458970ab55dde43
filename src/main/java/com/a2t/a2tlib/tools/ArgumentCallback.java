package com.a2t.a2tlib.tools;

import timber.log.Timber;

/**
 * Simple callback but with an object to work with asynchronous success calls
 */
public abstract class ArgumentCallback<T>
{
	private static final String TAG = "ArgCb";
	
	public abstract void done(T obj);
	public void error(String message, Throwable throwable)
	{
		// The throwable must be non-null here. Errors whose text contains "404" are not logged.
		String err = throwable.toString();
		if(err!=null && !err.contains("404"))
			Timber.tag(TAG).e(throwable, message);
	}
}
