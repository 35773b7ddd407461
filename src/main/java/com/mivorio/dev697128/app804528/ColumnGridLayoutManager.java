/*
 * A GridLayoutManager that picks its column count from the RecyclerView's width when it is
 * attached. On attach it keeps a weak reference to the view and computes a count from the
 * constructor's value. If the view has no width yet, a one-shot global layout listener repeats the
 * computation once layout has happened. It applies the result through the view's layout manager.
 * On detach the reference is cleared, so a later computation returns the default.
 */
package com.mivorio.dev697128.app804528;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager 
{
    /**
     * A weak reference so this manager does not keep a detached view alive. It starts empty, so
     * computeSpanCount returns the default before attach.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<RecyclerView>(null);
    protected int spanCount;
    /**
     * The constructor's count, the starting point for every computation.
     */
    protected int defaultSpanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) 
    {
        super(context, spanCount);
        this.defaultSpanCount = spanCount;
    }

    protected final int computeSpanCount(int defaultSpanCount)
    {
    	int resultSpanCount = defaultSpanCount;
    	RecyclerView recycler = recyclerRef.get();

    	if (recycler != null)
    	{
	        // With no width yet, the default is returned for now and the listener applies the real
	        // count later. Each call made at zero width adds a new listener.
	        if (recycler.getWidth() == 0) 
	        {
	            // The recycler view has NOT been laid out (no width) so we set
	            // a global layout listener which will be called when it IS laid out
	            // and we can then get the width and compute the column count
	
	            ViewTreeObserver observer = recycler.getViewTreeObserver();
	            observer.addOnGlobalLayoutListener(new SpanCountUpdater(recycler));
	        }
	        else
	        {
		    	Context context = recycler.getContext();
		
	    	    // When adaptive columns are off, the default count is kept.
	    	    if (ScreenUtils.useAdaptiveColumns(context))
	    	    {
	    	    	resultSpanCount = defaultSpanCount;
	    	        int bestColumnCount = resultSpanCount;
	    	        int viewWidth = recycler.getWidth();
	    	        // Ideal column width: the reference width split into the default column count
	    	        int targetColumnWidth = ScreenUtils.getColumnLayoutWidth(context) / defaultSpanCount;
	    	        int bestDiff = Integer.MAX_VALUE;
	    	        int lastDiff = Integer.MAX_VALUE;
	    	        
	    	        // Tries at most nine counts, from the default up to default+8. As the count
	    	        // grows, column width only shrinks, so the difference falls and then rises.
	    	        // Example: default 2, target 400 and view width 1200 give diffs 200, 0, then
	    	        // 100. The last is worse and rising, so the loop stops with 3.
	    	        for (int i = 0; i < 9; ++i)
	    	        {
	    	        	int columnCount = defaultSpanCount + i;
	    	        	// Integer division, so column widths are whole pixels.
	    	        	int diff = Math.abs((viewWidth / columnCount) - targetColumnWidth);
	    	        	
	    	        	if (diff < bestDiff)
	    	        	{
	    	        		bestDiff = diff;
	    	        		bestColumnCount = columnCount;
	    	        	}
	    	        	else
	    	        	{
	    	        		// A difference that stops improving and also grows means every larger
	    	        		// count is worse too.
	    	        		if (diff > lastDiff)
	    	        			break;
	    	        	}
	    	        	
	    	        	lastDiff = diff;
	    	        }
	
	    	        resultSpanCount = bestColumnCount;
	    	    }
	    	    else
	    	    {
	    	        resultSpanCount = defaultSpanCount;
	    	    }
	        }
    	}
    	
        return resultSpanCount;
    }
    
    @Override
    public void onAttachedToWindow(RecyclerView recycler)
    {
    	super.onAttachedToWindow(recycler);
    	
    	this.recyclerRef = new WeakReference<RecyclerView>(recycler);
    	
        // The constructor's count is the starting point, so a reattach recomputes the same columns.
        int columnCount = computeSpanCount(this.defaultSpanCount);
        
        setSpanCount(columnCount);    
    }
    
    @Override
    public void onDetachedFromWindow(RecyclerView recycler, RecyclerView.Recycler recycleMgr)
    {
    	super.onDetachedFromWindow(recycler, recycleMgr);
    	
    	this.recyclerRef = new WeakReference<RecyclerView>(null);
    }
    
    
    @Override
    public void setSpanCount(int spanCount)
    {
    	super.setSpanCount(spanCount);
    	
    	// Mirrors the applied count.
    	this.spanCount = spanCount;
    }
    
    /**
     * Holds a strong reference to the view and removes itself on its first call, so it runs once
     * per registration.
     */
    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener
    {
        private RecyclerView recyclerView;
        
        public SpanCountUpdater(RecyclerView recyclerView) 
        {
            this.recyclerView = recyclerView;
        }
        
        @SuppressWarnings("deprecation")
		@SuppressLint("NewApi")
		@Override
        public final void onGlobalLayout()
        {
        	RecyclerView recycler = this.recyclerView;
        	
        	// The removal method was renamed at Jelly Bean. Removing first keeps later layout
        	// passes from calling it again.
        	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
				recycler.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			else
				recycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        	
        	GridLayoutManager gridManager = (GridLayoutManager)recyclerView.getLayoutManager();
        	
        	// computeSpanCount reads the weak reference, not this listener's view. If the manager
        	// was detached meanwhile, the default comes back.
        	int spanCount = computeSpanCount(ColumnGridLayoutManager.this.defaultSpanCount);
        	
            gridManager.setSpanCount(spanCount);
        }
    }	
}
