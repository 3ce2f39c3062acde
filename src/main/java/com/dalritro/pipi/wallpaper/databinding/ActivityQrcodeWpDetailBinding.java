/*
 * Holds typed references to the views of the QR-code wallpaper detail layout, so callers do not
 * have to repeat lookups. Either inflate method builds the tree from
 * R.layout.activity_qrcode_wp_detail and hands its root to bind. bind looks up seven child views
 * by id in a fixed order and wraps them, with the root, in one instance whose fields cannot be
 * reassigned. If any id is not found, bind throws a NullPointerException naming that id's
 * resource, so the layout and this class must keep the same ids and view types.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.qrcode.detail.view.WallpaperQRContainer;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecryptor;

public final class ActivityQrcodeWpDetailBinding implements ViewBinding {
    @NonNull
    public final CardView cvUpload;

    @NonNull
    public final WallpaperQRContainer fryContainer;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final LinearLayout layoutBottom;

    @NonNull
    public final TextView layoutChangeImg;

    @NonNull
    public final LinearLayout layoutChangeRatio;

    /**
     * Kept private and exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvTitle;

    private ActivityQrcodeWpDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cvUpload, @NonNull WallpaperQRContainer fryContainer,
            @NonNull ImageView imgBack, @NonNull LinearLayout layoutBottom,
            @NonNull TextView layoutChangeImg, @NonNull LinearLayout layoutChangeRatio,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cvUpload = cvUpload;
        this.fryContainer = fryContainer;
        this.imgBack = imgBack;
        this.layoutBottom = layoutBottom;
        this.layoutChangeImg = layoutChangeImg;
        this.layoutChangeRatio = layoutChangeRatio;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQrcodeWpDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root gets no layout params from a
        // parent container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQrcodeWpDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false here, even with a parent. The inflater then uses the parent only to
        // build matching layout params, and attaching is done below by hand, so the same root
        // reaches bind either way.
        View root = inflater.inflate(R.layout.activity_qrcode_wp_detail, parent, false);
        // A true attachToParent needs a non-null parent; with null, addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQrcodeWpDetailBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id name.
        int id;
        missingId: {
            // Lookups run in field order, so when several ids are absent only the first is
            // reported (here cvUpload).
            id = R.id.cvUpload;
            CardView cvUpload = rootView.findViewById(id);
            if (cvUpload == null) {
                break missingId;
            }

            id = R.id.fryContainer;
            WallpaperQRContainer fryContainer = rootView.findViewById(id);
            if (fryContainer == null) {
                break missingId;
            }

            id = R.id.imgBack;
            ImageView imgBack = rootView.findViewById(id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.layoutBottom;
            LinearLayout layoutBottom = rootView.findViewById(id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.layoutChangeImg;
            TextView layoutChangeImg = rootView.findViewById(id);
            if (layoutChangeImg == null) {
                break missingId;
            }

            id = R.id.layoutChangeRatio;
            LinearLayout layoutChangeRatio = rootView.findViewById(id);
            if (layoutChangeRatio == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast needs the layout root to be a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new ActivityQrcodeWpDetailBinding((ConstraintLayout) rootView, cvUpload,
                    fryContainer, imgBack, layoutBottom, layoutChangeImg, layoutChangeRatio,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception message is the StringDecryptor.decrypt text followed by the full resource
        // name from above, in the package:id/entry form, for example package:id/tvTitle.
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
