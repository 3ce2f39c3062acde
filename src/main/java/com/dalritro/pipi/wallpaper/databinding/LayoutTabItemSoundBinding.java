/*
 * Binds layout_tab_item_sound, a ConstraintLayout holding a title TextView and an indicator view.
 * The indicator is typed as plain View, so any widget with id vIndicator satisfies bind. inflate
 * builds the tree and optionally attaches it. bind then resolves the ids in order and fails with
 * the missing id's resource name.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecryptor;

public final class LayoutTabItemSoundBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as View, so callers can change only generic properties such as visibility or
     * background without a cast.
     */
    @NonNull
    public final View vIndicator;

    private LayoutTabItemSoundBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle,
            @NonNull View vIndicator) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.vIndicator = vIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTabItemSoundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTabItemSoundBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached. A true attachToParent needs a non-null parent for the
        // addView below.
        View root = inflater.inflate(R.layout.layout_tab_item_sound, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTabItemSoundBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id name.
        int id;
        missingId: {
            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // If tvTitle was found but vIndicator is not, id now holds R.id.vIndicator, and that
            // name ends the exception message.
            id = R.id.vIndicator;
            View vIndicator = rootView.findViewById(id);
            if (vIndicator == null) {
                break missingId;
            }

            return new LayoutTabItemSoundBinding((ConstraintLayout) rootView, tvTitle, vIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
