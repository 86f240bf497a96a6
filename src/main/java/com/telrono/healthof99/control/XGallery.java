/*
 * Gallery carousel that sits inside the ViewPager held in MessageActivity's static field.
 * initGallery fills three placeholder ImageViews and attaches a GalleryAdapter built on this view.
 * A fling steps one item through d-pad key handling. The scroll and touch handlers stop the pager
 * from taking gestures, except a leftward drag on position 2. The touching flag records whether a
 * finger is down.
 */
package com.telrono.healthof99.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.ImageView;

import com.telrono.healthof99.R;
import com.telrono.healthof99.layout.MessageActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.GalleryAdapter;

/**
 * 消息上面的轮播控件
 */
public class XGallery extends Gallery 
{
    public Context context;
    /**
     * True on down and move; false on up and on any other action, such as cancel.
     */
    public Boolean touching = false;
    /**
     * views gets the three placeholders; items is created empty.
     */
    public List views;
    public List items;
    public GalleryAdapter adapter;

    public XGallery(Context context, AttributeSet attrs)
    {
        super(context,attrs);
        this.context=context;
    }

    public XGallery(Context context)
    {
        super(context);
        this.context=context;
    }

    /**
     * Must run before the gallery is used, since the constructors set no adapter. Calling it again
     * replaces both lists and the adapter.
     */
    public final void initGallery(Context context)
    {
        this.context=context;
        views=new ArrayList();
        items=new ArrayList();
        // One params object is shared by all three placeholders.
        Gallery.LayoutParams params=new Gallery.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
       
        int count=3;
        for(int i=0;i<count;i++)
        {
            ImageView iv=new ImageView(this.context);
            iv.setLayoutParams(params);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundResource(R.drawable.huandeng_default);
            this.views.add(iv);
        }
        
        // Created after views is filled, with this gallery passed in.
        adapter = new GalleryAdapter(this);
        this.setAdapter(adapter);
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // Replaces the momentum fling with a single step. A rightward swipe sends DPAD_LEFT
        // (previous item); any other swipe, including zero movement, sends DPAD_RIGHT. For
        // example, a rightward fling on item 1 selects item 0.
        if(e2.getX() > e1.getX())
        {
            this.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        }
        else
        {
            this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
        
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return super.onInterceptTouchEvent(ev);
    }

    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // Needs MessageActivity.viewPager to be non-null when gestures arrive. The flag stops the
        // pager and its ancestors from intercepting this drag.
        MessageActivity.viewPager.requestDisallowInterceptTouchEvent(true);
        // A leftward drag while position 2 (the last of the three placeholders) is selected lets
        // the pager take the gesture, so swiping past the end turns the outer page.
        if(e2.getX() < e1.getX() && getSelectedItemPosition() == 2)
        {
            MessageActivity.viewPager.requestDisallowInterceptTouchEvent(false);
        }

        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Blocks interception on every event. super.onTouchEvent below can call onScroll, which
        // may release the block again for a leftward drag on position 2.
        MessageActivity.viewPager.requestDisallowInterceptTouchEvent(true);
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                break;
            default:
                touching = false;
                break;
        }
       
        return super.onTouchEvent(event);
    }
}
