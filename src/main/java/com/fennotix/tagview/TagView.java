/*
 * Shows a list of Tag values as a wrapping row of chip views. The tag list is the source; drawTags
 * rebuilds one TextView child per tag, in list order. onMeasure and onLayout then run the same
 * left-to-right wrap over those children: onMeasure works out the height, and onLayout places each
 * chip. A tap on a deletable chip passes that chip's tag and its index to the listener.
 */
package com.fennotix.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays Tag chips out left to right in rows that wrap. A tap on a deletable chip is
 * reported to the OnTagDeleteListener, which decides whether to remove it.
 */
public class TagView extends ViewGroup {

    /**
     * The position is the tag's index when drawTags last ran. It is not re-checked against the
     * current list.
     */
    public interface OnTagDeleteListener {
        void onTagDeleted(TagView view, Tag tag, int position);
    }

    /**
     * The order of this list is the display order. Child i matches tag i only after drawTags has
     * run.
     */
    private final List<Tag> mTags = new ArrayList<>();
    private OnTagDeleteListener mDeleteListener;
    /**
     * Zero means unset. A positive value caps the wrap width in both measure and layout.
     */
    private int mLayoutWidth;
    /**
     * The same gap is used between chips in a row and between rows, converted to pixels once.
     */
    private final int mSpacing;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpacing = dp(6);
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        mDeleteListener = listener;
    }

    /**
     * Width used for wrapping when the parent does not give one.
     */
    public void setLayoutWidth(int width) {
        mLayoutWidth = width;
        // A new wrap width changes row breaks and height, so the view must be measured again.
        requestLayout();
    }

    /**
     * The live list: changes to it show after drawTags().
     */
    public List<Tag> getTags() {
        // This is the view's own list, not a copy.
        return mTags;
    }

    public void setTags(List<Tag> tags) {
        // Tags are copied from the caller's list, so later edits to that list do not show here. A
        // null list leaves the view empty.
        mTags.clear();
        if (tags != null) {
            mTags.addAll(tags);
        }
        drawTags();
    }

    public void addTag(Tag tag) {
        mTags.add(tag);
        drawTags();
    }

    public void remove(int position) {
        // A position outside 0..size-1 is ignored, and no redraw happens.
        if (position >= 0 && position < mTags.size()) {
            mTags.remove(position);
            drawTags();
        }
    }

    public void removeTag(int position) {
        remove(position);
    }

    /**
     * Rebuilds the chips from getTags().
     */
    public void drawTags() {
        // Every call drops all children and builds new ones, which also refreshes the index each
        // click handler holds.
        removeAllViews();
        for (int i = 0; i < mTags.size(); i++) {
            addView(createChip(mTags.get(i), i));
        }
    }

    private View createChip(final Tag tag, final int position) {
        TextView chip = new TextView(getContext());
        chip.setText(tag.getText());
        chip.setTextColor(tag.getTextColor());
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.getTextSize());
        chip.setGravity(Gravity.CENTER_VERTICAL);
        chip.setSingleLine(true);
        chip.setPadding(dp(10), dp(4), dp(10), dp(4));
        GradientDrawable background = new GradientDrawable();
        background.setColor(tag.getBackgroundColor());
        background.setCornerRadius(dp(tag.getRadius()));
        // A width of 0 or less draws no border.
        if (tag.getBorderWidth() > 0) {
            background.setStroke(dp(tag.getBorderWidth()), tag.getBorderColor());
        }
        chip.setBackground(background);
        if (tag.isDeletable()) {
            // A Drawable icon takes precedence over a resource id. If neither is set, the chip is
            // still clickable but shows no icon.
            if (tag.getIcon() != null) {
                chip.setCompoundDrawablesWithIntrinsicBounds(null, null, tag.getIcon(), null);
            } else if (tag.getIconRes() != 0) {
                chip.setCompoundDrawablesWithIntrinsicBounds(0, 0, tag.getIconRes(), 0);
            }
            chip.setCompoundDrawablePadding(dp(4));
            // The listener field is read at click time, so a listener set after drawTags still
            // gets the taps.
            chip.setOnClickListener(v -> {
                if (mDeleteListener != null) {
                    mDeleteListener.onTagDeleted(this, tag, position);
                }
            });
        }
        return chip;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: an AT_MOST spec of 1080 with mLayoutWidth 720 gives 720. An UNSPECIFIED spec
        // with no mLayoutWidth gives the screen width.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || (mLayoutWidth > 0 && mLayoutWidth < width)) {
            width = mLayoutWidth > 0 ? mLayoutWidth : getResources().getDisplayMetrics().widthPixels;
        }
        int maxRight = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        // Each chip is limited to the inner width of one row.
        int childSpec = MeasureSpec.makeMeasureSpec(Math.max(0, maxRight - getPaddingLeft()), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A chip moves to a new row only when the current row already holds one. A chip wider
            // than the row therefore sits alone on its own row and never leaves an empty row.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            // x includes the trailing gap. Example, with zero padding, width 300 and gap 10: chips
            // of 120 put x at 130 and then 260, and 260 + 120 > 300 wraps the third chip.
            x += child.getMeasuredWidth() + mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // With no children, this is just the top and bottom padding.
        int height = Math.max(y + rowHeight + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This has to use the same wrap rule and width cap as onMeasure, or the rows here would
        // not match the measured height.
        int maxRight = (mLayoutWidth > 0 ? Math.min(mLayoutWidth, r - l) : r - l) - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    private int dp(float value) {
        // The result is truncated. For example, 6dp at density 1.75 is 10.5, which becomes 10px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
