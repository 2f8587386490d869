/*
 * Holds one mutable Cursor reference, which stays null until a caller assigns it.
 */
package app.dynamite;

import android.database.Cursor;

import runtime.Intrinsics;

public final class CursorHolder {
    public Cursor cursor;

    public CursorHolder() {
    }

    /**
     * The Intrinsics argument is ignored, and this only runs the no-argument constructor.
     */
    public CursorHolder(Intrinsics intrinsics) {
        this();
    }
}
