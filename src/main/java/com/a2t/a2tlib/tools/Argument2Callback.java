package com.a2t.a2tlib.tools;

import android.util.Log;

/**
 * Simple callback used as parameter with two objects instead of one (see ArgumentCallback)
 */
public abstract class Argument2Callback<K,V>
{
	private static final String TAG = "ArgCb";
	
	public abstract void done(K obj1, V obj2);
	/**
	 * By default this only logs, and only when both message and throwable are non-null. Override
	 * it to handle errors.
	 */
	public void error(String message, Throwable throwable)
	{
		if(message!=null && throwable!=null)
			Log.e(TAG, message, throwable);
	}
}
