/*
 * Radio button that applies one fixed style whenever it is built, from code or from XML. Both
 * constructors store the context and then set fixed layout params 80 pixels wide filling the
 * parent's height, black text of size 16, and a selector drawable as background.
 */
package com.telrono.healthof99.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.telrono.healthof99.R;

public class XRadioButton extends RadioButton {
	Context context;

	public XRadioButton(Context context) {
		super(context);
		this.context = context;
		applyStyle();
	}

	public XRadioButton(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		applyStyle();
	}
	private void applyStyle()
	{
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(80, RelativeLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
	    setTextColor(Color.BLACK);
	    setTextSize(16);
	    setBackgroundResource(R.drawable.radiobtn_selector);
	}
}
