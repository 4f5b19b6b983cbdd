/*
 * Shows a row of star images. Their count, drawables, size and spacing come from XML attributes,
 * with five stars by default. The constructor adds every star as an empty-star ImageView. setStar
 * later changes each drawable by child index, so it assumes the children are still exactly those
 * stars.
 */
package com.evmeren.enterprice.view.building;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmeren.enterprice.R;

/**
 * 星级评分条：一排星星，setStar按分数显示满星、半星和空星
 */
public class RatingBar extends LinearLayout {

    private int starCount;
    private int starEmpty;
    private int starFill;
    private int starHalf;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The one-argument constructor passes null attrs, which makes every attribute take its
        // default below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        starCount = a.getInteger(R.styleable.RatingBar_starCount, 5);
        starEmpty = a.getResourceId(R.styleable.RatingBar_starEmpty, R.drawable.a_rating_small_full);
        starFill = a.getResourceId(R.styleable.RatingBar_starFill, R.drawable.a_rating_small_full_full);
        starHalf = a.getResourceId(R.styleable.RatingBar_starHalf, R.drawable.a_rating_small_full_half);
        // WRAP_CONTENT is passed as the default dimension, so without starImageSize each star's
        // width and height are WRAP_CONTENT and the drawable's own size is used.
        int size = (int) a.getDimension(R.styleable.RatingBar_starImageSize, LayoutParams.WRAP_CONTENT);
        int padding = (int) a.getDimension(R.styleable.RatingBar_starPadding, 0);
        a.recycle();
        for (int i = 0; i < starCount; i++) {
            ImageView star = new ImageView(context);
            LayoutParams params = new LayoutParams(size, size);
            // Spacing goes only between stars. With 5 stars, size 20 and padding 4, the row is
            // 5×20 + 4×4 = 116 wide.
            params.rightMargin = i < starCount - 1 ? padding : 0;
            star.setLayoutParams(params);
            star.setImageResource(starEmpty);
            addView(star);
        }
    }

    /**
     * A score of 3.5 shows three full stars, one half star and one empty star. The fraction
     * rounds to the nearest half: under .25 is dropped, .75 and over fills the star.
     */
    public void setStar(float star) {
        for (int i = 0; i < starCount; i++) {
            // Each star looks at the score minus its index. For 2.2: star 0 has 2.2 and star 1 has
            // 1.2, so both are full; star 2 has 0.2, so it is empty. A negative score empties
            // every star, and a score above the count fills them all.
            float rest = star - i;
            int res;
            if (rest >= 0.75f) {
                res = starFill;
            } else if (rest >= 0.25f) {
                res = starHalf;
            } else {
                res = starEmpty;
            }
            ((ImageView) getChildAt(i)).setImageResource(res);
        }
    }
}
