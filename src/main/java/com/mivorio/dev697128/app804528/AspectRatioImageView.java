/*
 * A custom ImageView that sizes itself from its drawable's intrinsic proportions. The constructor
 * reads the layout attributes once into final fields. onMeasure starts from the offered spec sizes
 * minus padding. It can shrink that space to a fraction of an ancestor found by id, then forces an
 * exact size that keeps the drawable's shape along the matched axis or axes. With no drawable, no
 * usable intrinsic size or no match flag, ImageView's own measuring is used.
 */
package com.mivorio.dev697128.app804528;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView
{
	private final boolean matchWidth;
	private final boolean matchHeight;
	private final int ratioViewId;
	private final double widthRatio;
	private final double heightRatio;
	
	public AspectRatioImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		// defStyle is passed as the default style attribute. The TypedArray must be recycled,
		// which happens only after every read below.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
		
		// The aspectMatch flag is a bit set: value 1 matches width, value 2 matches height, and 3
		// fits inside both.
		matchWidth = (a.getInt(R.styleable.AspectRatioImageView_aspectMatch, 0) & 1) == 1;
		matchHeight = (a.getInt(R.styleable.AspectRatioImageView_aspectMatch, 0) & 2) == 2;
		// Left unset, this is NO_ID, and the ancestor cap in onMeasure is skipped.
		ratioViewId = a.getResourceId(R.styleable.AspectRatioImageView_ratioViewId, View.NO_ID);
		// Both ratios default to 1, and when both stay 1 the ancestor lookup is skipped even if an
		// id is set.
		widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1);
		heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1);
		
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{		
		int verticalPadding = 0;
		int horizontalPadding = 0;

		horizontalPadding = getPaddingLeft() + getPaddingRight();
		verticalPadding = getPaddingTop() + getPaddingBottom();

        // The spec sizes include padding, so padding is taken off here and added back when the
        // exact specs are built.
        double maxWidth = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
        double maxHeight = MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;
        
        if (ratioViewId != View.NO_ID && (widthRatio != 1 || heightRatio != 1))
        {
        	ViewParent parent = this.getParent();
        	
        	// Walks up the ancestors and stops at the first one with the matching id; if none
        	// matches, no cap is applied.
        	while (parent != null)
        	{
        		View parentView = (View)parent;
        		
				if (parentView.getId() == ratioViewId)
				{
					ViewGroup.LayoutParams params = parentView.getLayoutParams();
					
					if (params != null)
					{
						// A positive layout width is a fixed size. MATCH_PARENT and WRAP_CONTENT
						// are negative, so the ancestor's last measured width is used instead.
						double ratioWidth = params.width > 0 ? params.width : parentView.getMeasuredWidth();
						double ratioHeight; 
						
						// Example: an ancestor 1000 wide, widthRatio 0.5 and horizontal padding 20
						// give a cap of 480.
						ratioWidth = ratioWidth * widthRatio - horizontalPadding;
						
						if (params.height > 0)
							ratioHeight = params.height * heightRatio - verticalPadding;
						else
							ratioHeight = parentView.getMeasuredHeight() * heightRatio - verticalPadding;
						
						// The cap can only tighten the space, and a non-positive result is
						// ignored.
						if (ratioWidth > 0 && maxWidth > ratioWidth)
							maxWidth = ratioWidth;
						
						if (ratioHeight > 0 && maxHeight > ratioHeight)
							maxHeight = ratioHeight;
					}
					
					break;
				}
				
				parent = parentView.getParent();
        	}
        }   		
		
		Drawable	d = this.getDrawable();
		
		if (d != null)
		{
			if (matchWidth && matchHeight)
			{
				// Both width and height are bound, this the scale
				// factor will be the smaller (more constraining) of both
				
				double	dw = d.getIntrinsicWidth();
				double  dh = d.getIntrinsicHeight();
				
				// Drawables with no intrinsic size report -1, so they fall back to normal
				// measuring.
				if (dw > 0 && dh > 0)
				{
					double	scaleW = Math.abs(maxWidth / dw);
					double	scaleH = Math.abs(maxHeight / dh);
					// Example: a 300x300 space and a 600x400 drawable give scaleW 0.5 and scaleH
					// 0.75. The scale is 0.5, so the result is 300x200 plus padding.
					double	scale = Math.min(scaleW, scaleH);
					
					// Adding 0.5 before the int cast rounds to the nearest pixel. EXACTLY makes
					// ImageView take exactly this size.
					super.onMeasure(	MeasureSpec.makeMeasureSpec((int)(dw * scale + 0.5) + horizontalPadding, MeasureSpec.EXACTLY),
										MeasureSpec.makeMeasureSpec((int)(dh * scale + 0.5) + verticalPadding, MeasureSpec.EXACTLY));
				}
				else
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
			else if (matchWidth)
			{
				// Scale the height to match the width
				
				double	w = d.getIntrinsicWidth();
				
				if (w > 0)
				{
					// The width is maxWidth, after any ratio cap, and the height follows from it.
					// Example: maxWidth 300 and drawable 600x400 give 200 plus vertical padding.
					super.onMeasure(
							MeasureSpec.makeMeasureSpec((int)(maxWidth + 0.5) + horizontalPadding, MeasureSpec.EXACTLY), 
							MeasureSpec.makeMeasureSpec((int)(maxWidth * d.getIntrinsicHeight() / w + 0.5) + verticalPadding, MeasureSpec.EXACTLY));					
				}
				else
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
			else if (matchHeight)
			{
				// Scale the width to match the height
				
				double	h = d.getIntrinsicHeight();
				
				if (h > 0)
				{
					// Example: maxHeight 200 and a 600x400 drawable give a width of 300, plus
					// horizontal padding.
					super.onMeasure(
							MeasureSpec.makeMeasureSpec((int)(maxHeight * d.getIntrinsicWidth() / h + 0.5) + horizontalPadding, MeasureSpec.EXACTLY), 
							MeasureSpec.makeMeasureSpec((int)(maxHeight + 0.5) + verticalPadding, MeasureSpec.EXACTLY));
				}
				else
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
			else
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
