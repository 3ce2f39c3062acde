/*
 * Wraps the new_widget_default_2_1 layout, whose root is a FrameLayout, in a typed holder. Either
 * inflate overload inflates the layout unattached, adds it to the parent when asked, and passes
 * the root to bind. bind casts the root and stores it in two fields: the private root returned by
 * getRoot and the public layout field.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecryptor;

public final class NewWidgetDefault21Binding implements ViewBinding {
    @NonNull
    public final FrameLayout layout;

    @NonNull
    private final FrameLayout rootView;

    private NewWidgetDefault21Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout layout) {
        this.rootView = rootView;
        this.layout = layout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewWidgetDefault21Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewWidgetDefault21Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps the parent's layout params while leaving the attaching to the
        // addView call below, so bind is given this layout's root and not the parent.
        View root = inflater.inflate(R.layout.new_widget_default_2_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewWidgetDefault21Binding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }

        // The root is the layout view itself, so layout and rootView are the same FrameLayout; a
        // root of any other type fails this cast with ClassCastException.
        FrameLayout layout = (FrameLayout) rootView;

        return new NewWidgetDefault21Binding((FrameLayout) rootView, layout);
    }
}
