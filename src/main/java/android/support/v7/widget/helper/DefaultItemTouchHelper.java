/*
 * Builds a DefaultItemTouchCallback from a listener and passes drag, swipe and idle-position
 * settings through to it.
 */
package android.support.v7.widget.helper;

public class DefaultItemTouchHelper extends CustomerItemTouchHelper {
    /**
     * Field initializers run after super returns, so getCallback already holds the callback built
     * in the constructor.
     */
    private DefaultItemTouchCallback mDItemTouchCallback = ((DefaultItemTouchCallback) getCallback());

    public DefaultItemTouchHelper(DefaultItemTouchCallback.OnItemTouchCallbackListener onItemTouchCbListener) {
        super(new DefaultItemTouchCallback(onItemTouchCbListener));
    }

    public void setDragEnable(boolean canDrag) {
        this.mDItemTouchCallback.setDragEnable(canDrag);
    }

    public void setIdlePosition(int idlePosition) {
        this.mDItemTouchCallback.setIdlePosition(idlePosition);
    }

    public void setSwipeEnable(boolean canSwipe) {
        this.mDItemTouchCallback.setSwipeEnable(canSwipe);
    }
}
