/*
 * Gives typed access to the views of layout_item_sound_list under a ConstraintLayout root: a
 * play-button ImageView, a thumbnail ImageView, a nested RecyclerView rvSupport, and description
 * and name TextViews. Both inflate overloads feed the inflated root into bind, which resolves all
 * five ids before constructing the binding. The instance only stores these references and keeps no
 * other state.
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

public final class LayoutItemSoundListBinding implements ViewBinding {
    @NonNull
    public final ImageView ivBtnPlay;

    @NonNull
    public final ImageView ivThumb;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvSupport;

    @NonNull
    public final TextView tvDes;

    @NonNull
    public final TextView tvName;

    /**
     * Parameter order follows the field declarations, and bind passes the views in this same
     * order.
     */
    private LayoutItemSoundListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBtnPlay, @NonNull ImageView ivThumb,
            @NonNull RecyclerView rvSupport, @NonNull TextView tvDes, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivBtnPlay = ivBtnPlay;
        this.ivThumb = ivThumb;
        this.rvSupport = rvSupport;
        this.tvDes = tvDes;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemSoundListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemSoundListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. Because the root is added by hand afterwards, attachToParent
        // true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.layout_item_sound_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemSoundListBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id name.
        int id;
        missingId: {
            id = R.id.ivBtnPlay;
            ImageView ivBtnPlay = rootView.findViewById(id);
            if (ivBtnPlay == null) {
                break missingId;
            }

            id = R.id.ivThumb;
            ImageView ivThumb = rootView.findViewById(id);
            if (ivThumb == null) {
                break missingId;
            }

            // The nested list is bound as a plain RecyclerView. Its adapter and layout manager are
            // left to the caller.
            id = R.id.rvSupport;
            RecyclerView rvSupport = rootView.findViewById(id);
            if (rvSupport == null) {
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

            return new LayoutItemSoundListBinding((ConstraintLayout) rootView, ivBtnPlay, ivThumb,
                    rvSupport, tvDes, tvName);
        }
        // Each lookup assigns id before searching, so after a break it names exactly the view that
        // was absent, for example R.id.tvDes if only tvDes is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
