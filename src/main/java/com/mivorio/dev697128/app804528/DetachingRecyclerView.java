/*
 * A RecyclerView that lets go of its adapter whenever it is removed from the window.
 */
package com.mivorio.dev697128.app804528;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView
{
	public DetachingRecyclerView(Context context) 
	{
		super(context);
	}
	
	public DetachingRecyclerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		
		// Passing true recycles the current item views, and the null adapter leaves the view
		// holding no adapter while detached.
		swapAdapter(null, true);	
	}
	
}
