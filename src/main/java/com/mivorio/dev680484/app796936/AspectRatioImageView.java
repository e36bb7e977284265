package com.mivorio.dev680484.app796936;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Image view that can size one side from the drawable's aspect ratio, or both sides together. The
 * available space can be capped by a fraction of a chosen ancestor's size.
 */
public class AspectRatioImageView extends ImageView {
    private final boolean adjustHeight;
    private final boolean adjustWidth;
    private final double heightRatio;
    private final int parentId;
    private final double widthRatio;

    /**
     * <p>Creates a new view.</p>
     *
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * <p>Creates a new view.</p>
     *
     * @param context  The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle An attribute in the current theme that contains a reference to a style resource that supplies default values for
     *                 the view. Can be 0 to not look for defaults.
     */
    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);

        // The mode is a bit set: 1 adjusts width, 2 adjusts height, and 3 adjusts both. The
        // default 0 leaves measuring to ImageView.
        final int mode = a.getInt(R.styleable.AspectRatioImageView_adjust, 0);
        this.adjustWidth = (mode & 1) == 1;
        this.adjustHeight = (mode & 2) == 2;

        // An id of -1 means no ancestor cap. Both ratios default to 1.0.
        this.parentId = a.getResourceId(R.styleable.AspectRatioImageView_parentId, -1);
        this.widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        this.heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);

        // Must come after the last read from the array.
        a.recycle();
    }

    /**
     * <p>Measure the view and its content to determine the measured width and the measured height. This method is invoked by
     * {@link #measure(int, int)} and should be overridden by subclasses to provide accurate and efficient measurement of their
     * contents.</p>
     *
     * @param widthMeasureSpec  horizontal space requirements as imposed by the parent. The requirements are encoded with
     *                          {@link android.view.View.MeasureSpec}.
     * @param heightMeasureSpec vertical space requirements as imposed by the parent. The requirements are encoded with
     *                          {@link android.view.View.MeasureSpec}.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth;
        int contentHeight;
        double maxParentWidth;
        double maxParentHeight;
        double drawableWidth;
        double drawableHeight;
        double widthScale;
        double heightScale;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();


        // This is the space inside the padding. The spec mode is not consulted, so the size is
        // used whatever the mode.
        double maxContentWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingH;
        double maxContentHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingV;


        // The ancestor lookup happens only if an id is set and at least one ratio differs from
        // 1.0.
        if ((parentId != -1) && (widthRatio != 1.0 || heightRatio != 1.0)) {
            View ancestor = (getParent() instanceof View) ? (View) getParent() : null;
            // If no ancestor has the id, the loop ends at null, past the window's root, and no cap
            // is applied.
            while (ancestor != null && ancestor.getId() != parentId) {
                ancestor = (ancestor.getParent() instanceof View) ? (View) ancestor.getParent() : null;
            }

            if (ancestor != null) {
                ViewGroup.LayoutParams lp = ancestor.getLayoutParams();
                if (lp != null) {
                    // Only a positive layout size is fixed. MATCH_PARENT and WRAP_CONTENT are
                    // negative, so the measured size is used instead. Example: lp.width 400, ratio
                    // 0.5, paddingH 20 gives a cap of 180.
                    if (lp.width > 0) {
                        maxParentWidth = lp.width;
                    } else {
                        maxParentWidth = ancestor.getMeasuredWidth();
                    }
                    maxParentWidth *= widthRatio;
                    maxParentWidth -= paddingH;

                    if (lp.height > 0) {
                        maxParentHeight = lp.height * heightRatio;
                    } else {
                        maxParentHeight = ancestor.getMeasuredHeight() * heightRatio;
                    }
                    maxParentHeight -= paddingV;

                    // The cap only ever shrinks the space. A non-positive cap, such as from an
                    // unmeasured ancestor, is ignored.
                    if (maxParentWidth > 0 && maxContentWidth > maxParentWidth) {
                        maxContentWidth = maxParentWidth;
                    }
                    if (maxParentHeight > 0 && maxContentHeight > maxParentHeight) {
                        maxContentHeight = maxParentHeight;
                    }
                }
            }
        }


        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Both sides use one scale, the smaller fit, so the drawable fits both bounds.
            // Example: a 200x100 drawable in 300x300 gives 1.5 and 3, so 300x150 plus padding.
            // Adding 0.5 rounds to the nearest pixel.
            if (adjustWidth && adjustHeight) {
                drawableWidth = drawable.getIntrinsicWidth();
                drawableHeight = drawable.getIntrinsicHeight();
                // Drawables without an intrinsic size report -1. In that case this falls through
                // to the default measure.
                if (drawableWidth > 0 && drawableHeight > 0) {
                    widthScale = Math.abs(maxContentWidth / drawableWidth);
                    heightScale = Math.abs(maxContentHeight / drawableHeight);
                    double contentRatio = Math.min(widthScale, heightScale);
                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec((int) (drawableWidth * contentRatio + 0.5) + paddingH, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int) (drawableHeight * contentRatio + 0.5) + paddingV, MeasureSpec.EXACTLY));
                    return;
                }
            } else if (adjustWidth) {
                drawableWidth = drawable.getIntrinsicWidth();
                if (drawableWidth > 0) {
                    drawableHeight = drawable.getIntrinsicHeight();
                    contentHeight = (int) (maxContentWidth * drawableHeight / drawableWidth + 0.5);
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeight + paddingV, MeasureSpec.EXACTLY));
                    return;
                }
            } else if (adjustHeight) {
                drawableHeight = drawable.getIntrinsicHeight();
                if (drawableHeight > 0) {
                    drawableWidth = drawable.getIntrinsicWidth();
                    contentWidth = (int) (maxContentHeight * drawableWidth / drawableHeight + 0.5);
                    super.onMeasure(MeasureSpec.makeMeasureSpec(contentWidth + paddingH, MeasureSpec.EXACTLY), heightMeasureSpec);
                    return;
                }
            } // content is full-size
        }

        // Used when there is no drawable, no mode bit, or no intrinsic size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
