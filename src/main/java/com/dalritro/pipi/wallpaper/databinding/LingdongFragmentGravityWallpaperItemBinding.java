/*
 * Binds lingdong_fragment_gravity_wallpaper_item: a ConstraintLayout with a RecyclerView, a
 * SmartRefreshLayout and a TextView named retryView. inflate produces the tree and passes its root
 * to bind. bind looks up recyclerView, then refreshLayout, then retryView, and constructs the
 * binding only when all three exist. A missing view ends binding with a NullPointerException whose
 * message ends with that view's resource name, so no partly bound instance is created.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecryptor;

public final class LingdongFragmentGravityWallpaperItemBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Uses the SmartRefreshLayout library type. The layout's refreshLayout element must be that
     * class or a subclass, or the assignment from findViewById throws ClassCastException.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView retryView;

    @NonNull
    private final ConstraintLayout rootView;

    private LingdongFragmentGravityWallpaperItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull TextView retryView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.retryView = retryView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LingdongFragmentGravityWallpaperItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LingdongFragmentGravityWallpaperItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached, so the addView below controls attachment. attachToParent
        // true with a null parent fails there.
        View root = inflater.inflate(R.layout.lingdong_fragment_gravity_wallpaper_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LingdongFragmentGravityWallpaperItemBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id name.
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.retryView;
            TextView retryView = rootView.findViewById(id);
            if (retryView == null) {
                break missingId;
            }

            return new LingdongFragmentGravityWallpaperItemBinding((ConstraintLayout) rootView,
                    recyclerView, refreshLayout, retryView);
        }
        // Runs only after a break, with id naming the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
