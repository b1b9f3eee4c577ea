// Stand-in replacement for AutoLayout's AutoLayoutActivity (library not served): an AppCompatActivity whose
// inflater scales the px sizes of every inflated view by screen width / design width (AutoUtils.fromLayout).
package com.zhy.autolayout;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import com.zhy.autolayout.utils.AutoUtils;

public class AutoLayoutActivity extends AppCompatActivity {
    private static final String[] PREFIXES = {"android.widget.", "android.webkit.", "android.app.", "android.view."};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before AppCompat's, which it wraps: AppCompat's widgets still come from getDelegate().
        LayoutInflater inflater = getLayoutInflater();
        if (inflater.getFactory() == null) {
            LayoutInflaterCompat.setFactory2(inflater, new LayoutInflater.Factory2() {
                @Override
                public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                    View view = getDelegate().createView(parent, name, context, attrs);
                    if (view == null) {
                        view = createPlainView(name, context, attrs);
                    }
                    if (view != null) {
                        AutoUtils.fromLayout(view, attrs);
                    }
                    return view;
                }

                @Override
                public View onCreateView(String name, Context context, AttributeSet attrs) {
                    return onCreateView(null, name, context, attrs);
                }
            });
        }
        super.onCreate(savedInstanceState);
    }

    /** Creates a view the way LayoutInflater would; null for tags it handles elsewhere (e.g. fragment). */
    private static View createPlainView(String name, Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        try {
            if (name.indexOf('.') >= 0) {
                return inflater.createView(name, null, attrs);
            }
            for (String prefix : PREFIXES) {
                try {
                    return inflater.createView(name, prefix, attrs);
                } catch (ClassNotFoundException ignored) {
                }
            }
        } catch (ClassNotFoundException e) {
            throw new InflateException(attrs.getPositionDescription() + ": class not found " + name, e);
        }
        return null;
    }
}
