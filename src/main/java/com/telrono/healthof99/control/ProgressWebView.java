/*
 * WebView that carries a thin horizontal ProgressBar as a child and installs a
 * ProgressChromeClient built on this view. getProgressBar hands the bar to other code. Each scroll
 * moves the bar to the scroll offset, so it stays at the top-left of the visible area.
 */
package com.telrono.healthof99.control;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import unnamed.ProgressChromeClient;

public class ProgressWebView extends WebView
{
    private ProgressBar progressBar;
    
    public ProgressWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView lays out its children with AbsoluteLayout params, so these params set the bar to
        // full width, a height of 3 px and position 0,0.
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams( LayoutParams.MATCH_PARENT,
                3, 0, 0);
        progressBar.setLayoutParams(params);
        this.addView(progressBar);
        setWebChromeClient(new ProgressChromeClient(this));
    }

    public static ProgressBar getProgressBar(ProgressWebView view)
    {
        return view.progressBar;
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        // Child positions are in content coordinates, so copying the scroll offset keeps the bar
        // on screen. For example, scrolling down 500 px sets y to 500. The cast depends on the
        // params set in the constructor.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    
}
