/*
 * Binds layout_pay_type_nature, which exposes no child fields: the binding only holds the
 * RelativeLayout root. inflate builds the tree and delegates to bind, which makes no lookups and
 * needs only a RelativeLayout root.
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

public final class LayoutPayTypeNatureBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private LayoutPayTypeNatureBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPayTypeNatureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPayTypeNatureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_pay_type_nature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPayTypeNatureBinding bind(@NonNull View rootView) {
        // With no child lookups, there are only two checks. This null test names the parameter in
        // its message, and the cast below throws ClassCastException for a root that is not a
        // RelativeLayout.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new LayoutPayTypeNatureBinding((RelativeLayout) rootView);
    }
}
