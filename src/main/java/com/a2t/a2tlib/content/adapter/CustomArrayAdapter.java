/*
 * Wraps a caller-supplied list for an Android adapter: the count and items are read straight from
 * that list, positions double as item ids, and subclasses get the context back for inflating their
 * views.
 */
package com.a2t.a2tlib.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Extensio de BaseAdapter d'android que s'utilitza per facilitar la feina
 */
public abstract class CustomArrayAdapter<T> extends BaseAdapter
{
	Context mContext;
	/**
	 * The list is kept by reference, so changes the caller makes to it show up in getCount and
	 * getItem.
	 */
	List<T> mElements;
	
	public CustomArrayAdapter(Context context, List<T> elements)
	{
		this.mContext = context;
		this.mElements = elements;
	}

	public Context getContext() { return mContext; }
	
	public int getCount() { return mElements.size(); }

	public List<T> getElements() { return mElements; }

	@Override
	public T getItem(int position)
	{
		T ret = null;
		// A position at or past the end yields null instead of throwing.
		if(position<mElements.size())
			ret = mElements.get(position);
		return ret;
	}

	@Override
	public long getItemId(int position) { return position; }
	
	public LayoutInflater getLayoutInflater() { return (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); }
}
