/*
 * Holds typed references for one item_activity_qrcode_wp_list view: two ImageViews, ivCover and
 * ivPreview, and two TextViews, tvName and tvTitle, under a ConstraintLayout root. Callers either
 * inflate the layout, optionally attaching it to a parent, or pass an already inflated root to
 * bind. Both paths end in bind, which resolves the four ids in a fixed order and throws on the
 * first one that is absent.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecryptor;

public final class ItemActivityQrcodeWpListBinding implements ViewBinding {
    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivPreview;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, after each view argument has been checked for
     * null.
     */
    private ItemActivityQrcodeWpListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivCover, @NonNull ImageView ivPreview, @NonNull TextView tvName,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivPreview = ivPreview;
        this.tvName = tvName;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemActivityQrcodeWpListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes from XML are not turned into layout
        // params, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemActivityQrcodeWpListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_activity_qrcode_wp_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemActivityQrcodeWpListBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id name.
        int id;
        missingId: {
            // Lookups run top to bottom. If ivCover and tvTitle were both missing, only ivCover is
            // reported, because the block is left at the first null.
            id = R.id.ivCover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ivPreview;
            ImageView ivPreview = rootView.findViewById(id);
            if (ivPreview == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout. Another root type throws
            // ClassCastException rather than the NullPointerException below.
            return new ItemActivityQrcodeWpListBinding((ConstraintLayout) rootView, ivCover,
                    ivPreview, tvName, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
