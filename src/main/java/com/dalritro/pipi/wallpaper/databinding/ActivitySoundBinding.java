/*
 * Binds the sound screen layout, R.layout.activity_sound, to four typed fields: two image views, a
 * TabLayout and a ViewPager2. Inflating and binding follow one path. inflate creates the tree and
 * optionally adds it to the given parent. bind then looks up each id under the root and builds the
 * instance, throwing a NullPointerException with the resource name of the first id it cannot find.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecryptor;

public final class ActivitySoundBinding implements ViewBinding {
    @NonNull
    public final ImageView ivAction;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The TabLayout and the ViewPager2 below are only located here; this class does not link the
     * tabs to the pages.
     */
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    private ActivitySoundBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAction,
            @NonNull ImageView ivBack, @NonNull TabLayout tabLayout,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.ivAction = ivAction;
        this.ivBack = ivBack;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySoundBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): no parent for layout params and no
        // attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySoundBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sound, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySoundBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id name.
        int id;
        missingId: {
            id = R.id.ivAction;
            ImageView ivAction = rootView.findViewById(id);
            if (ivAction == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            // viewPager is the last lookup, so it is reported only when all three earlier ids were
            // found.
            id = R.id.viewPager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only after every lookup succeeded; the root must be a ConstraintLayout or
            // the cast throws.
            return new ActivitySoundBinding((ConstraintLayout) rootView, ivAction, ivBack,
                    tabLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
