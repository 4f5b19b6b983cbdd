/*
 * Builds a loading indicator by stacking a spinning progress bar and a fixed image inside a
 * FrameLayout, both centered. Every constructor calls init to add the two views.
 */
package com.evmeren.enterprice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evmeren.enterprice.R;

/**
 * @Description: 加载时显示的ProgressBar
 */
public class PullRefreshLoadingProgressBar extends FrameLayout {

    /**
     * Field initializers run after super() and before init is called, so init sees these resource
     * ids.
     */
    private int progressBarRes = R.drawable.pb_rotate;// 动画资源文件,用于展示loading过程
    private int centerDrawableRes = R.drawable.pull_loading_m;

    public PullRefreshLoadingProgressBar(Context context) {
        super(context);
        init(context);
    }

    public PullRefreshLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullRefreshLoadingProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        // This one params object is shared by both children, and each is centered at its own
        // wrapped size.
        LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(progressBarRes));
        progressBar.setLayoutParams(params);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(centerDrawableRes);
        imageView.setLayoutParams(params);

        // Order matters: FrameLayout draws later children on top, so the image sits above the
        // spinner.
        addView(progressBar);
        addView(imageView);
    }

}
