/*
 * Binds the charge theme list layout, looking up the back image, paging refresh layout and
 * RecyclerView under the root; inflate passes its result to bind, which returns the holder or
 * throws once a view is absent.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drake.brv.PageRefreshLayout;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecryptor;

public final class ActivityChargeThemeListBinding implements ViewBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final PageRefreshLayout refreshLayout;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvList;

    /**
     * Reached only from bind with all three views found.
     */
    private ActivityChargeThemeListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBack, @NonNull PageRefreshLayout refreshLayout,
            @NonNull RecyclerView rvList) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.refreshLayout = refreshLayout;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChargeThemeListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root gets no layout params from one and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChargeThemeListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate with false then addView keeps attaching in this method; a null parent with
        // attachToParent true fails on addView.
        View root = inflater.inflate(R.layout.activity_charge_theme_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChargeThemeListBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id name.
        int id;
        missingId: {
            // Lookups run in order ivBack, refreshLayout, rvList, and the first missing one stops
            // the rest.
            id = R.id.ivBack;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            PageRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rvList;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            // A root of any type other than ConstraintLayout throws ClassCastException here.
            return new ActivityChargeThemeListBinding((ConstraintLayout) rootView, ivBack,
                    refreshLayout, rvList);
        }
        // getResourceName turns the failing id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
