/*
 * Layout with a handle child and a content child, both chosen by id attributes; construction or
 * inflation fails if either is missing. The content starts at the collapsed height. A click on the
 * handle, or performClick on the layout, animates the content's height between the collapsed
 * height and its natural measured height, then tells the listener. Measuring hides the handle
 * while the content's natural height is below the collapsed height.
 */
package com.norrerio.hantalk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.norrerio.hantalk.R;

public class ExpandableLayout extends LinearLayout {
    /**
     * Flipped when a toggle starts, not when its animation ends, so it holds the state being
     * animated toward.
     */
    private boolean mExpanded = false;
    private int mCollapsedHeight = 0;
    /**
     * The content's natural height from the last onMeasure; it is the target height for expanding.
     */
    private int mContentHeight = 0;
    private int mAnimationDuration = 0;

    private View mHandle;
    private View mContent;

    private final int mHandleId;
    private final int mContentId;

    /**
     * A no-op default, so callbacks are always made on an object.
     */
    private OnExpandListener mListener = new DefaultOnExpandListener();



    public ExpandableLayout(final Context context) {
        this(context, null);
    }

    public ExpandableLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout, 0, 0);
        // Attributes are read by index in R.styleable.ExpandableLayout: index 2 gives the
        // collapsed height in pixels (truncated, default 0); index 3 gives the duration in ms
        // (default 500).
        mCollapsedHeight = (int)a.getDimension(2, 0.0f);
        mAnimationDuration = a.getInteger(3, 500);

        final int handleId = a.getResourceId(0, 0);
        // 0 is the default value, meaning the attribute was not set.
        if (handleId == 0) {
            throw new IllegalArgumentException("The handle attribute is required and must refer to a valid child.");
        }

        final int contentId = a.getResourceId(1, 0);
        if (contentId == 0) {
            throw new IllegalArgumentException("The content attribute is required and must refer to a valid child.");
        }

        mHandleId = handleId;
        mContentId = contentId;

        a.recycle();
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The lookups need the children to be inflated, which is why they run here and not in the
        // constructor.
        mHandle = findViewById(mHandleId);
        if (mHandle == null) {
            throw new IllegalArgumentException("The handle attribute is must refer to an" + " existing child.");
        }

        mContent = findViewById(mContentId);
        if (mContent == null) {
            throw new IllegalArgumentException("The content attribute must refer to an"
                    + " existing child.");
        }

        ViewGroup.LayoutParams lp = mContent.getLayoutParams();
        // Starts the content collapsed. setCollapsedHeight called later does not reapply this; it
        // only affects later animations and handle visibility.
        lp.height = mCollapsedHeight;
        mContent.setLayoutParams(lp);

        mHandle.setOnClickListener(new PanelToggler());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring with an unspecified height reports the content's full height, whatever its
        // current layout height.
        mContent.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
        mContentHeight = mContent.getMeasuredHeight();

        // the handle is only shown when the content is at least as tall as the collapsed height
        if (mContentHeight < mCollapsedHeight) {
            mHandle.setVisibility(View.GONE);
        } else {
            mHandle.setVisibility(View.VISIBLE);
        }

        // super then measures all children normally, the content at its current layout height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }



    @Override
    public boolean performClick() {
        Animation a;
        // Example: collapsed 100 and content 400, while collapsed, animates 100→400, a delta of
        // 300; at interpolated time 0.5 the height is 250.
        if (mExpanded) {
            a = new ExpandAnimation(mContentHeight, mCollapsedHeight);
            mListener.onCollapse(mHandle, mContent);
        } else {
            a = new ExpandAnimation(mCollapsedHeight, mContentHeight);
            mListener.onExpand(mHandle, mContent);
        }
        a.setDuration(mAnimationDuration);
        mContent.startAnimation(a);

        mExpanded = !mExpanded;
        // Repeats PanelToggler's logic, then runs the layout's own click handling; a change to
        // toggling must be made in both places.
        return super.performClick();
    }



    /**
     * Takes effect on the next toggle.
     */
    public void setAnimationDuration(int duration) {
        mAnimationDuration = duration;
    }

    public void setCollapsedHeight(int height) {
        mCollapsedHeight = height;
    }

    public void setOnExpandListener(OnExpandListener listener) {
        mListener = listener;
    }



    private class PanelToggler implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            Animation a;
            if (mExpanded) {
                a = new ExpandAnimation(mContentHeight, mCollapsedHeight);
                mListener.onCollapse(mHandle, mContent);
            } else {
                a = new ExpandAnimation(mCollapsedHeight, mContentHeight);
                mListener.onExpand(mHandle, mContent);
            }
            a.setDuration(mAnimationDuration);
            mContent.startAnimation(a);

            mExpanded = !mExpanded;
        }
    }



    private class ExpandAnimation extends Animation {
        private final int mStartHeight;
        private final int mDeltaHeight;

        public ExpandAnimation(int startHeight, int endHeight) {
            mStartHeight = startHeight;
            mDeltaHeight = endHeight - startHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            ViewGroup.LayoutParams lp = mContent.getLayoutParams();
            // Sets the height for this frame; setLayoutParams triggers a new layout. At time 1 the
            // height reaches the end height.
            lp.height = (int)(mStartHeight + mDeltaHeight * interpolatedTime);

            mContent.setLayoutParams(lp);
        }

        @Override
        public boolean willChangeBounds() {
            // Tells the animation framework that the view's bounds change during the animation.
            return true;
        }
    }



    public interface OnExpandListener {
        void onExpand(View handle, View content);

        void onCollapse(View handle, View content);
    }



    private class DefaultOnExpandListener implements OnExpandListener {
        @Override
        public void onExpand(final View handle, final View content) {
            // Do nothing
        }

        @Override
        public void onCollapse(final View handle, final View content) {
            // Do nothing
        }
    }
}
