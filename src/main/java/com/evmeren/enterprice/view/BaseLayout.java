/*
 * Wraps an inflated content layout in a RelativeLayout and can put a shared header bar above it.
 * The three-argument constructor adds the header only when support equals HEADER, then inflates
 * the content and anchors it below the header id. The public header views are looked up once in
 * setHeaderBar, and every setHeaderChildInfo overload funnels into setInfo, which fills the title
 * and right-hand slot on those views.
 */
package com.evmeren.enterprice.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;

public class BaseLayout extends RelativeLayout{
    /**
     * Flag value for the support argument; any other value builds the page without a header bar
     * and leaves the header fields null.
     */
    private static final int HEADER = 0x1;
    public TextView tv_header_middle;
    public TextView tv_header_right;
    public TextView tv_header_left;
    public ImageView iv_header_right;
    public LinearLayout ll_header_right;
    public View header;
    public BaseLayout(Context context) {
        super(context);
    }

    public BaseLayout(Context context,int resource, int support) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);

        if(support == HEADER){
            setHeaderBar(inflater);
        }
        // Inflated with a null parent, so the root's own layout params are replaced by the
        // full-size params below, which sit the content under the view with id R.id.header.
        View root = inflater.inflate(resource, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW,R.id.header);
        addView(root,params);
    }

    private void setHeaderBar(LayoutInflater inflater) {
        header = inflater.inflate(R.layout.header, null);
        ll_header_right = (LinearLayout) header.findViewById(R.id.ll_header_right);
        tv_header_middle = (TextView) header.findViewById(R.id.tv_header_middle);
        tv_header_left = (TextView) header.findViewById(R.id.tv_header_left);
        tv_header_right = (TextView) header.findViewById(R.id.tv_header_right);
        iv_header_right = (ImageView) header.findViewById(R.id.iv_header_right);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(header, params);
    }

    /**
     * 设置头部标题文字.
     * @param content
     */
    public void setHeaderChildInfo(String content){
        setInfo("", content, "",null,null);
    }

    /**
     * 设置头部标题，和右边文本.
     * @param content
     * @param right
     */
    public void setHeaderChildInfo(String content,String right){
        setInfo("", content, right,null,null);
    }

    /**
     * 设置头部标题和右边图标.
     * @param content
     * @param rightIcon
     */
    public void setHeaderChildInfo(String content,Drawable rightIcon){
        // This drawable becomes the right icon image, while the three-argument overload below uses
        // its drawable as the background of the right text instead.
        setInfo("", content, "",rightIcon,null);
    }

    /**
     * 设置头部标题和右边文本以及右边文本的背景图片.
     * @param content
     * @param right
     * @param rightIcon
     */
    public void setHeaderChildInfo(String content,String right, Drawable rightIcon){
        setInfo("", content, right,null,rightIcon);
    }

    /**
     * setInfo only shows and fills views and never hides or clears them, so an empty or null
     * argument keeps what an earlier call set: setHeaderChildInfo("Title", "") after
     * setHeaderChildInfo("Title", "Save") leaves "Save" visible. setBackground needs API 16, which
     * the lint suppression covers.
     */
    @SuppressLint("NewApi")
    private void setInfo(String left, String content, String right,Drawable rightIcon,Drawable rightBackground){
        tv_header_left.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(left)) {
            tv_header_left.setText(left);
        }
        if (!TextUtils.isEmpty(content)) {
            tv_header_middle.setText(content);
        }
        // The right container opens for right text or an icon; a background alone does not make it
        // visible.
        if (!TextUtils.isEmpty(right) || rightIcon != null) {
            ll_header_right.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(right)) {
            tv_header_right.setVisibility(View.VISIBLE);
            tv_header_right.setText(right);
        }
        if(rightIcon != null){
            iv_header_right.setVisibility(View.VISIBLE);
            iv_header_right.setImageDrawable(rightIcon);
        }
        if(rightBackground != null){
            tv_header_right.setBackground(rightBackground);
        }

    }
}
