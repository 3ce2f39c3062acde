/*
 * Binds layout_item_sound_set_type, whose root is a LinearLayout, so getRoot and the constructor
 * use that type. bind finds an icon ImageView, an inner LinearLayout llType and a name TextView by
 * id, in that order. It throws a NullPointerException carrying the resource name of the first one
 * not found. inflate only builds the view tree and defers to bind.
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
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecryptor;

public final class LayoutItemSoundSetTypeBinding implements ViewBinding {
    @NonNull
    public final ImageView ivTypeIcon;

    @NonNull
    public final LinearLayout llType;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTypeName;

    /**
     * llType is found by id like the other children, while rootView is the view passed to bind.
     */
    private LayoutItemSoundSetTypeBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivTypeIcon, @NonNull LinearLayout llType,
            @NonNull TextView tvTypeName) {
        this.rootView = rootView;
        this.ivTypeIcon = ivTypeIcon;
        this.llType = llType;
        this.tvTypeName = tvTypeName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemSoundSetTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemSoundSetTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here. Attachment happens in the next
        // step.
        View root = inflater.inflate(R.layout.layout_item_sound_set_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemSoundSetTypeBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id name.
        int id;
        missingId: {
            // Order matters only for which missing id is reported: the icon is checked first, then
            // llType, then tvTypeName.
            id = R.id.ivTypeIcon;
            ImageView ivTypeIcon = rootView.findViewById(id);
            if (ivTypeIcon == null) {
                break missingId;
            }

            id = R.id.llType;
            LinearLayout llType = rootView.findViewById(id);
            if (llType == null) {
                break missingId;
            }

            id = R.id.tvTypeName;
            TextView tvTypeName = rootView.findViewById(id);
            if (tvTypeName == null) {
                break missingId;
            }

            // Casting to LinearLayout fails with ClassCastException if the layout's root element
            // is another type.
            return new LayoutItemSoundSetTypeBinding((LinearLayout) rootView, ivTypeIcon, llType,
                    tvTypeName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
