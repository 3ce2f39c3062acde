/*
 * Binds the sound set dialog layout, R.layout.dialog_sound_set, to six views: a cover image, a
 * play image, a RecyclerView and three text views. inflate builds the tree, adds it to the parent
 * when asked, and passes the root to bind, which resolves the ids in field order under that root.
 * Only when all six are found does it build the instance. Otherwise the first absent id ends the
 * search, and its resource name goes into a thrown NullPointerException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecryptor;

public final class DialogSoundSetBinding implements ViewBinding {
    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The RecyclerView is only located here; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvType;

    @NonNull
    public final TextView tvDes;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvSet;

    private DialogSoundSetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
            @NonNull ImageView ivPlay, @NonNull RecyclerView rvType, @NonNull TextView tvDes,
            @NonNull TextView tvName, @NonNull TextView tvSet) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivPlay = ivPlay;
        this.rvType = rvType;
        this.tvDes = tvDes;
        this.tvName = tvName;
        this.tvSet = tvSet;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSoundSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSoundSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With a parent, the inflater uses it for layout params, while false keeps the inflater
        // from adding the root. The addView below does that when requested, and it needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_sound_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSoundSetBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id name.
        int id;
        missingId: {
            id = R.id.ivCover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ivPlay;
            ImageView ivPlay = rootView.findViewById(id);
            if (ivPlay == null) {
                break missingId;
            }

            // Each lookup also fixes a type: a view under rvType that is not a RecyclerView throws
            // ClassCastException instead of the missing-id error.
            id = R.id.rvType;
            RecyclerView rvType = rootView.findViewById(id);
            if (rvType == null) {
                break missingId;
            }

            id = R.id.tvDes;
            TextView tvDes = rootView.findViewById(id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvSet;
            TextView tvSet = rootView.findViewById(id);
            if (tvSet == null) {
                break missingId;
            }

            return new DialogSoundSetBinding((ConstraintLayout) rootView, ivCover, ivPlay, rvType,
                    tvDes, tvName, tvSet);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message combines the StringDecryptor.decrypt text with a name such as
        // package:id/tvSet.
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
