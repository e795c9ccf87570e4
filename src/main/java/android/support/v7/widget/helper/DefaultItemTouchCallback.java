/*
 * Gives ItemTouchHelper its drag and swipe rules and passes moves and swipes to a listener as
 * adapter positions. Long-press drag and swipe stay off until the setters enable them. While an
 * item is dragged, onChildDraw blurs its view and animates its vertical scale to 0.8; clearView
 * later removes the item view's last child and restores the scale. isBlurBegin and isDragFinish
 * carry state between these two callbacks so that each drag adds the blur only once.
 */
package android.support.v7.widget.helper;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import lib.blur.core.BlurEffect;

import com.syriro.core.BaseApplication;

public class DefaultItemTouchCallback extends ItemTouchHelper.Callback {
    /**
     * True from the drag frame that added the blur until clearView removes it.
     */
    private boolean isBlurBegin = false;
    private boolean isCanDrag = false;
    private boolean isCanSwipe = false;
    /**
     * Set by clearView. The next drag frame only clears it, so a later drag starts its blur on its
     * second frame.
     */
    private boolean isDragFinish = false;
    /**
     * Defaults to 0, so in a vertical list the item at adapter position 0 cannot move until
     * setIdlePosition is called.
     */
    private int idlePosition;
    private OnItemTouchCallbackListener onItemTouchCallbackListener;

    public interface OnItemTouchCallbackListener {
        boolean onMove(int fromPosition, int toPosition);

        void onSwiped(int position);
    }

    public DefaultItemTouchCallback(OnItemTouchCallbackListener listener) {
        this.onItemTouchCallbackListener = listener;
    }

    public boolean isLongPressDragEnabled() {
        return this.isCanDrag;
    }

    public boolean isItemViewSwipeEnabled() {
        return this.isCanSwipe;
    }

    /**
     * A grid drags in all four directions and never swipes. A horizontal list drags left and right
     * and swipes up and down. A vertical list is the reverse. Other layout managers get no movement.
     */
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int swipeFlags = 0;
        int dragFlags = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so this test must come before the linear
        // one or grids would get list flags.
        if (layoutManager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else if (orientation == LinearLayoutManager.VERTICAL) {
                // Returning 0 leaves this one item with no drag or swipe directions.
                if (viewHolder.getAdapterPosition() == this.idlePosition) {
                    return 0;
                }
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        // Any other layout manager reaches here with both flags at 0.
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (this.onItemTouchCallbackListener != null) {
            // The listener's return value tells ItemTouchHelper whether the move happened; with no
            // listener it returns false and nothing moves.
            return this.onItemTouchCallbackListener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        return false;
    }

    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (this.onItemTouchCallbackListener != null) {
            // The swipe direction is dropped; only the position reaches the listener.
            this.onItemTouchCallbackListener.onSwiped(viewHolder.getAdapterPosition());
        }
    }

    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        final View itemView = viewHolder.itemView;
        // Runs once per blurred drag. The flag stops repeated clearView calls, and swipes or drags
        // that added no blur, from removing a further child.
        if (this.isBlurBegin) {
            this.isBlurBegin = false;
            this.isDragFinish = true;
            ((ViewGroup) itemView).removeViewAt(((ViewGroup) itemView).getChildCount() - 1);
            // Restores the animator's start value, otherwise the recycled view would stay at 0.8
            // height.
            itemView.setScaleY(1.0f);
        }
    }

    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // While dragging, blur the item once and shrink it vertically
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            final View itemView = viewHolder.itemView;
            // Only the first drag frame after a finished drag is skipped here, through the else
            // branch.
            if (!this.isBlurBegin && !this.isDragFinish) {
                this.isBlurBegin = true;
                // The cast requires the item view to be a ViewGroup.
                BlurEffect.with(BaseApplication.gContext).radius(25).sampling(2).build().onto((ViewGroup) itemView);
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.8f).setDuration(200);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animator) {
                        // getAnimatedValue returns an Object, and the cast unboxes it to a float.
                        itemView.setScaleY((float) animator.getAnimatedValue());
                    }
                });
                valueAnimator.start();
            } else if (this.isDragFinish) {
                this.isDragFinish = false;
            }
        }
    }

    public void setIdlePosition(int idlePosition) {
        this.idlePosition = idlePosition;
    }

    public void setDragEnable(boolean isCanDrag) {
        this.isCanDrag = isCanDrag;
    }

    public void setSwipeEnable(boolean isCanSwipe) {
        this.isCanSwipe = isCanSwipe;
    }

    /**
     * Replaces the constructor's listener; passing null stops onMove and onSwiped from being
     * forwarded.
     */
    public void setOnItemTouchCallbackListener(OnItemTouchCallbackListener listener) {
        this.onItemTouchCallbackListener = listener;
    }
}
