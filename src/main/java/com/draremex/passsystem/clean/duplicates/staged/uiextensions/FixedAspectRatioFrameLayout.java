/*
 * Sizes a frame layout to the largest box of a fixed width-to-height ratio that fits inside the
 * space its parent offers. The ratio is read once from layout attributes when the view is built.
 * It is then applied on every measure pass, which forces both dimensions to exact values before
 * normal child measuring runs.
 */
package com.draremex.passsystem.clean.duplicates.staged.uiextensions;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.draremex.passsystem.AttrIds;

/**
 * A FrameLayout implementation that maintains a fixed aspect ratio that fits
 * inside of its parent.
 */
public class FixedAspectRatioFrameLayout extends FrameLayout {

    private int mAspectRatioWidth;
    private int mAspectRatioHeight;

    public FixedAspectRatioFrameLayout(Context context) {
        super(context);
        init(context, null);
    }

    public FixedAspectRatioFrameLayout(Context context,
                                       AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FixedAspectRatioFrameLayout(Context context,
                                       AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Attribute index 1 gives the width part and index 0 the height part, so with no attributes
     * set the defaults make a 4:1 ratio. The TypedArray must be recycled once read.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray a
                = context.obtainStyledAttributes(attrs, AttrIds.cardStyleIds);
        mAspectRatioWidth = a.getInt(1, 4);
        mAspectRatioHeight = a.getInt(0, 1);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Tries full width first. With 4:1 and 800x300 offered, 800*1/4 = 200 fits under 300,
        // giving 800x200. With 800x150 offered, 200 exceeds 150, so width becomes 150*4/1 = 600,
        // giving 600x150. Integer division truncates, and neither ratio value may be zero.
        int calculatedHeight = originalWidth * mAspectRatioHeight / mAspectRatioWidth;
        int finalWidth;
        int finalHeight;
        if (calculatedHeight > originalHeight) {
            finalWidth = originalHeight * mAspectRatioWidth / mAspectRatioHeight;
            finalHeight = originalHeight;
        } else {
            finalWidth = originalWidth;
            finalHeight = calculatedHeight;
        }
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
    }
}
