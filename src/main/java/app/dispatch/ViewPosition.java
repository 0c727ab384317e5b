/*
 * Holds a mutable x,y pair that can be filled from an item view's left and top edges, and maps a
 * small set of codes held in y to fixed values.
 */
package app.dispatch;

import android.view.View;

import v4.ItemViewHolder;

public final class ViewPosition {

    /**
     * Both are public and mutable; captureFrom overwrites them.
     */
    public int x;
    public int y;

    public ViewPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    // Maps the code held in y to its value; codes without an entry map to 0.
    public int getMappedValue() {
        // Example: y of 5 returns 11, y of 22 returns 1073741824, and y of 7 returns 0.
        int i = this.y;
        if (i != 2) {
            if (i != 5) {
                if (i != 29) {
                    if (i != 42) {
                        if (i != 22) {
                            if (i != 23) {
                                return 0;
                            }
                            return 15;
                        }
                        return 1073741824;
                    }
                    return 16;
                }
                return 12;
            }
            return 11;
        }
        return 10;
    }

    /**
     * Left and top are relative to the view's parent.
     */
    public void captureFrom(ItemViewHolder itemViewHolder) {
        View view = itemViewHolder.itemView;
        this.x = view.getLeft();
        this.y = view.getTop();
        view.getRight();
        view.getBottom();
    }

    /**
     * Leaves x and y at 0.
     */
    public ViewPosition() {}
}
