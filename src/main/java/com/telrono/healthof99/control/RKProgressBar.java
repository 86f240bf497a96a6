/*
 * ImageView that shows the progress drawable and spins it with anim_progressbar from the moment it
 * is constructed. setVisibility restarts the spin when the view is shown and removes it when the
 * view is hidden or gone.
 */
package com.telrono.healthof99.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.telrono.healthof99.R;

/**
 * 一个专用于表示进度的控件，自带动画，不用设置动画
 */
public class RKProgressBar extends ImageView
{
    private Animation spinAnimation;
    
    public RKProgressBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initAnimation(context);
    }

    public RKProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAnimation(context);
    }

    public RKProgressBar(Context context)
    {
        super(context);
        setImageResource(R.drawable.progress);
        initAnimation(context);
    }
    
    private void initAnimation(Context context)
    {
        setImageResource(R.drawable.progress);
        spinAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_progressbar);
        // Starts at construction, so nothing else has to start the spin.
        startAnimation(spinAnimation);
    }
    
    /**
     * Only the drawable changes; the spin animation stays attached to the view.
     */
    public void setImage(int resID)
    {
        setImageResource(resID);
    }

    @Override
    public void setVisibility(int visibility)
    {
        // Shown: the view becomes visible first and then starts spinning. Hidden: the animation is
        // cleared first, so none stays attached to the invisible view.
        if (visibility==View.VISIBLE)
        {
            super.setVisibility(visibility);
            startAnimation(spinAnimation);
        }
        else
        {
            clearAnimation();
            super.setVisibility(visibility);
        }
    }
}
