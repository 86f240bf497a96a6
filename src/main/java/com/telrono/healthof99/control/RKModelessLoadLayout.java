/*
 * RelativeLayout that places a centred tips panel (text and retry button) and a large spinner
 * alongside any children it holds. setState hides everything and then shows only what the given
 * state needs. The default texts come from string resources at construction. A retry click goes to
 * a RetryListener, and the showRetry preference survives each state change.
 */
package com.telrono.healthof99.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrono.healthof99.R;

import unnamed.DisplayUtil;
import unnamed.LoadState;
import unnamed.RetryListener;

/**
 * 居中显示提示文字、RETRY按钮和进度条。<br/>
 * 加载中时进度条显示，加载失败和无网络时可显示RETRY按钮
 */
public class RKModelessLoadLayout extends RelativeLayout implements View.OnClickListener
{
    private LinearLayout tipsLayout;
    private TextView tipsText;
    private Button retryButton;
    private ProgressBar loadingBar;
    private String failText;
    private String noDataText;
    private String noNetText;
    /**
     * setState hides the retry button every time and shows it again only when this is true, so the
     * preference has to be remembered here.
     */
    private boolean showRetry = true;
    /**
     * May be null, in which case retry clicks do nothing.
     */
    private RetryListener listener;
    
    public RKModelessLoadLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public RKModelessLoadLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews(context);
    }

    public RKModelessLoadLayout(Context context)
    {
        super(context);
        initViews(context);
    }
    
    private void initViews(Context context)
    {
        failText = context.getResources().getString(R.string.load_fail);
        noDataText = context.getResources().getString(R.string.load_nodata);
        noNetText = context.getResources().getString(R.string.load_nonet);
        // Inflating with a null parent drops the root's layout_ attributes, so the params built
        // below decide its size and position.
        tipsLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_rkloadlayout_tips, null);
        tipsText = (TextView) tipsLayout.findViewById(R.id.text);
        retryButton = (Button) tipsLayout.findViewById(R.id.retry);
        retryButton.setOnClickListener(this);
        loadingBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);   
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(tipsLayout,params);
        // The same value is used for width and height, so the spinner is square.
        params = new LayoutParams(DisplayUtil.dpToPx(context),DisplayUtil.dpToPx(context));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(loadingBar,params);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.retry)
        {
            if (listener != null) listener.onRetry();
        }
    }
    
    /**
     * 是否使用RETRY按钮，true是，默认是，false时没有RETRY按钮
     * @param hasBtn
     */
    public void setHasRetryBtn(boolean hasBtn)
    {
        // Takes effect at once, but a later setState can still hide the button, whatever this flag
        // says.
        showRetry = hasBtn;
        if (!hasBtn) retryButton.setVisibility(View.GONE);
        else retryButton.setVisibility(View.VISIBLE);
    }
    
    public void setListener(RetryListener listener)
    {
        this.listener = listener;
    }
    
    /**
     * 设置状态，同时确定要显示什么——
     * @param state 当前状态，根据情况来选
     * @param info  自定义提示，为空时使用默认提示
     */
    public void setState(LoadState state, String info)
    {
        // Clears every direct child, including the tips panel, the spinner and any content
        // children, so each state starts with nothing shown.
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setVisibility(View.GONE);
        
        // The button sits inside tipsLayout rather than being a direct child, so the loop above
        // does not hide it.
        retryButton.setVisibility(View.GONE);
        
        // A null state makes the switch throw NullPointerException.
        switch (state)
        {
        case UNCONNECT:
            // "".equals(info) does not fail on null, so either null or empty falls back to the
            // default. For example, setState(UNCONNECT, null) shows noNetText.
            info = "".equals(info) || info == null ? noNetText : info;
            tipsText.setText(info);
            tipsLayout.setVisibility(View.VISIBLE);
            if (showRetry) retryButton.setVisibility(View.VISIBLE);
            break;
        // Only the spinner is shown; the info argument is ignored.
        case LOADING:
            loadingBar.setVisibility(View.VISIBLE);
            break;
        case LOAD_FAIL:
            info = "".equals(info) || info == null ? failText : info;
            tipsText.setText(info);
            tipsLayout.setVisibility(View.VISIBLE);
            if (showRetry) retryButton.setVisibility(View.VISIBLE);
            break;
        // This state never shows retry, whatever showRetry says, because the button was hidden
        // above.
        case NODATA:
            info = "".equals(info) || info == null ? noDataText : info;
            tipsText.setText(info);
            tipsLayout.setVisibility(View.VISIBLE);
            break;
        // info is ignored here, and the retry button stays hidden along with its panel.
        case SUCCESS://显示所有子控件，隐藏进度条和提示
            for (int i = 0; i < getChildCount(); i++)
                getChildAt(i).setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.GONE);
            break;
        }
    }
}
