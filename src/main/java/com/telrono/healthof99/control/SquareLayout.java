/*
 * LinearLayout that measures itself as a square whose side is the width offered by its parent; the
 * height offered is ignored.
 */
package com.telrono.healthof99.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SquareLayout extends LinearLayout
{
    public SquareLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SquareLayout(Context context)
    {
        super(context);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {  
        // With size 0 as the fallback, getDefaultSize returns the spec's size for AT_MOST or
        // EXACTLY and 0 for UNSPECIFIED, so an unconstrained width gives a 0×0 layout.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // 以宽度作为宽高，保持正方形
        int newSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        // The same EXACTLY spec is used for both axes, so children are measured in a width×width
        // box. For example, a width of 300 gives 300×300.
        super.onMeasure(newSpec, newSpec);
    }

}
