package com.qmuiteam.qmui.widget.dialog;

/**
 * Stand-in for the UI library's dialog action types.
 */
public final class c {
    /** Called when a dialog action is tapped, with the action's index. */
    public interface b {
        void a(com.qmuiteam.qmui.widget.dialog.b dialog, int index);
    }
}
