/*
 * Wraps the pp_ls_sdk_layout_heads_up layout, whose root is a FrameLayout with no children bound
 * by id. Both inflate overloads inflate it unattached, add it to the parent when asked, and pass
 * the root to bind, which checks it for null and casts it.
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

public final class PpLsSdkLayoutHeadsUpBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private PpLsSdkLayoutHeadsUpBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PpLsSdkLayoutHeadsUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PpLsSdkLayoutHeadsUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the FrameLayout root itself rather than the parent, which is what
        // the cast in bind expects.
        View root = inflater.inflate(R.layout.pp_ls_sdk_layout_heads_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PpLsSdkLayoutHeadsUpBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }

        // The holder keeps only the root; callers reach any children through getRoot, and a root
        // of another type throws ClassCastException here.
        return new PpLsSdkLayoutHeadsUpBinding((FrameLayout) rootView);
    }
}
