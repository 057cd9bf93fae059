/*
 * Single-method callback for the confirm action of a custom prompt dialog.
 */
package com.velvara.dz.ui.dialog.listener;

/**
 * 自定义提示框(确认)
 */
public interface OnEnterClickListener {
    void onEnter();
}
