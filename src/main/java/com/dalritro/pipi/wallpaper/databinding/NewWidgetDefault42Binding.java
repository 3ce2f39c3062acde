/*
 * Wraps the new_widget_default_4_2 layout, rooted in a RelativeLayout, in a typed holder. Both
 * inflate overloads create the views unattached, attach them to the parent by hand when asked, and
 * finish in bind. bind checks the root for null, casts it, and returns a holder whose layout field
 * and getRoot point to the same view.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecryptor;

public final class NewWidgetDefault42Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout layout;

    @NonNull
    private final RelativeLayout rootView;

    private NewWidgetDefault42Binding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout layout) {
        this.rootView = rootView;
        this.layout = layout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewWidgetDefault42Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewWidgetDefault42Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached makes this call return the layout's own root; the explicit addView
        // below then attaches it only when the caller asked for it.
        View root = inflater.inflate(R.layout.new_widget_default_4_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewWidgetDefault42Binding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }

        // The public layout field is the root view cast to RelativeLayout, so changing it changes
        // the root; any other root type ends here with ClassCastException.
        RelativeLayout layout = (RelativeLayout) rootView;

        return new NewWidgetDefault42Binding((RelativeLayout) rootView, layout);
    }
}
