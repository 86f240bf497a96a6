/*
 * Abstract Activity base; a BasePageClickListener bound to this Activity is created with each
 * instance, before onCreate runs.
 */
package com.telrono.healthof99.control;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import unnamed.BasePageClickListener;

public abstract class XBasePage extends Activity 
{
    private View.OnClickListener clickListener = new BasePageClickListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

}
