package com.a2t.a2tlib.tools;

/**
 * Simple callback pattern used everywhere to call things that do not have a
 * parameter
 */
public interface DoneCallback
{
	/**
	 * Signals completion. It carries no result and offers no error path.
	 */
	void done();
}
