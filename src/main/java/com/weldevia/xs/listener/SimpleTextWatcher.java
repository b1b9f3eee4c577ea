/*
 * All three TextWatcher callbacks are empty, so a subclass overrides only the ones it needs;
 * because the class is abstract, it can only be used through a subclass.
 */
package com.weldevia.xs.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher 空实现，按需覆写
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
