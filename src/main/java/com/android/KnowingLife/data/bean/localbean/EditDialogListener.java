/*
 * Callback interface: onEditSure receives the entered name string, and onEditCancel takes nothing.
 */
package com.android.KnowingLife.data.bean.localbean;

public interface EditDialogListener {
    void onEditSure(String name);
    void onEditCancel();

}
