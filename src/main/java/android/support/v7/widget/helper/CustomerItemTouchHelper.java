/*
 * Exposes the callback that ItemTouchHelper keeps in its mCallback field.
 */
package android.support.v7.widget.helper;

public class CustomerItemTouchHelper extends ItemTouchHelper {
    public CustomerItemTouchHelper(Callback callback) {
        super(callback);
    }

    public Callback getCallback() {
        return mCallback;
    }
}
