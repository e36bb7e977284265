package com.mivorio.dev680484.app796936;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that drops its adapter whenever it leaves the window. After reattaching, it shows
 * nothing until an adapter is set again.
 */
public class DetachingRecyclerView extends RecyclerView {
    /**
     * <p>
     * Simple constructor to use when creating a view from code.
     * </p>
     *
     * @param context The Context the view is running in, through which it can access
     *                the current theme, resources, etc.
     */
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    /**
     * <p>
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     * </p>
     *
     * <p>
     * The method onFinishInflate() will be called after all children have been
     * added.
     *
     * @param context The Context the view is running in, through which it can access
     *                the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * <p>
     * Perform inflation from XML and apply a class-specific base style. This
     * constructor of View allows subclasses to use their own base style when
     * they are inflating. For example, a Button class's constructor would call
     * this version of the super class constructor and supply
     * <code>R.attr.buttonStyle</code> for <var>defStyle</var>; this allows the
     * theme's button style to modify all the base view attributes (in
     * particular its background) as well as the Button class's attributes.
     * </p>
     *
     * @param context  The Context the view is running in, through which it can access
     *                 the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style will be
     *                 applied (beyond what is included in the theme). This may either be
     *                 an attribute resource, whose value will be retrieved from the
     *                 current theme, or an explicit style resource.
     */
    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This is called when the view is detached from a window. At this point it
     * no longer has a surface for drawing.
     *
     * @see #onAttachedToWindow()
     */
    @Override
    public void onDetachedFromWindow() {
        // super runs first so the usual detach work sees the adapter still set. swapAdapter(null,
        // true) then clears it and recycles existing item views. This lets the adapter, and
        // whatever it references, be released while the view itself is still referenced.
        super.onDetachedFromWindow();

        // Detach the adapter to allow it to be garbage collected
        swapAdapter(null, true);
    }
}
