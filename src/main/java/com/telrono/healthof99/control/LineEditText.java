/*
 * EditText that draws a solid three-pixel band in the lineedit colour along its bottom edge after
 * its normal drawing, and keeps the standard touch handling.
 */
package com.telrono.healthof99.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.telrono.healthof99.R;

public class LineEditText extends EditText
{
    // 直线画笔
    private Paint paint;

    public LineEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(R.color.lineedit));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Drawing after super puts the band over the background and text. The rows are height-4
        // through height-2, across the full width. For example, a height of 48 fills rows 44, 45
        // and 46, and the last row, 47, stays unpainted.
        super.onDraw(canvas);

        // 在底部绘制三条直线
        canvas.drawLines(new float[] {0, getHeight() - 4, getWidth() - 1, getHeight() - 4,
                0, getHeight() - 3, getWidth() - 1, getHeight() - 3,
                0, getHeight() - 2, getWidth() - 1, getHeight() - 2}, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return super.onTouchEvent(event);
    }

}
