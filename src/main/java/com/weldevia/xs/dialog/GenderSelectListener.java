package com.weldevia.xs.dialog;

/**
 * GenderDialog 的回调，gender 为“男”或“女”。
 */
public interface GenderSelectListener {
    void onGenderSelected(String gender);
}
