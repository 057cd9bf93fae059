/*
 * Single-method callback for the cancel action of a custom prompt dialog.
 */
package com.velvara.dz.ui.dialog.listener;

/**
 * 自定义提示框(取消)
 */
public interface OnCancelClickListener {
    void onCancel();
}
