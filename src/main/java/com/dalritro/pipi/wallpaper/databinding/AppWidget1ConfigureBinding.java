/*
 * Wraps the widget configuration layout, R.layout.app_widget1_configure, whose only bound view is
 * its LinearLayout root. inflate creates the tree and attaches it when asked. bind checks the root
 * for null and casts it; no child ids are looked up.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

public final class AppWidget1ConfigureBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private AppWidget1ConfigureBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppWidget1ConfigureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppWidget1ConfigureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_widget1_configure, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppWidget1ConfigureBinding bind(@NonNull View rootView) {
        // With no child lookups, this explicit check is the only null guard; the message is the
        // plain parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The layout root must be a LinearLayout or this cast throws ClassCastException.
        return new AppWidget1ConfigureBinding((LinearLayout) rootView);
    }
}
