/*
 * Wraps the tab_item_set_success_recommend layout: a RelativeLayout root with an ImageView, an
 * inner RelativeLayout and a TextView found by id. The inflate overloads inflate the layout
 * unattached, attach it on request, and call bind. bind looks up the children in a fixed order and
 * stops at the first one missing, throwing with that id's resource name. The holder is built only
 * when all three exist.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nimble.ldbz.R;

import unnamed.StringDecryptor;

public final class TabItemSetSuccessRecommendBinding implements ViewBinding {
    @NonNull
    public final ImageView imgTabItem;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rlTabItem;

    @NonNull
    public final TextView tvTabItem;

    private TabItemSetSuccessRecommendBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imgTabItem, @NonNull RelativeLayout rlTabItem,
            @NonNull TextView tvTabItem) {
        this.rootView = rootView;
        this.imgTabItem = imgTabItem;
        this.rlTabItem = rlTabItem;
        this.tvTabItem = tvTabItem;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabItemSetSuccessRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabItemSetSuccessRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the parent's layout params without attaching, so this call returns the
        // layout's RelativeLayout root and not the parent.
        View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.tab_item_set_success_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabItemSetSuccessRecommendBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id name.
        int id;
        missingId: {
            // Lookups run imgTabItem, then rlTabItem, then tvTabItem; id is set before each one,
            // so the message names the first view missing in that order.
            id = R.id.imgTabItem;
            ImageView imgTabItem = rootView.findViewById(id);
            if (imgTabItem == null) {
                break missingId;
            }

            // This id is taken from the package's own R class, while the two others come from the
            // imported R class; all three must be present in this layout.
            id = com.dalritro.pipi.wallpaper.R.id.rlTabItem;
            // rlTabItem is a child found by id, separate from the root, so rlTabItem and getRoot
            // give different RelativeLayouts.
            RelativeLayout rlTabItem = rootView.findViewById(id);
            if (rlTabItem == null) {
                break missingId;
            }

            id = R.id.tvTabItem;
            // If the first two lookups succeed and this one fails, id holds R.id.tvTabItem and the
            // message names tvTabItem.
            TextView tvTabItem = rootView.findViewById(id);
            if (tvTabItem == null) {
                break missingId;
            }

            // Reached only with all three children non-null; the root is cast to RelativeLayout
            // here.
            return new TabItemSetSuccessRecommendBinding((RelativeLayout) rootView, imgTabItem,
                    rlTabItem, tvTabItem);
        }
        // The resource name of the id left in id is appended to the message, identifying the child
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
