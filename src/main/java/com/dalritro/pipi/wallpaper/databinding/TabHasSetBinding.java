/*
 * Wraps the tab_has_set layout: a RelativeLayout root holding a TextView and a second view of any
 * type. The inflate overloads inflate it unattached, attach it on request, and call bind. bind
 * looks up the TextView first and then the second view, and throws naming the first id not found.
 * Only when both exist does it build the holder.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nimble.ldbz.R;

import unnamed.StringDecryptor;

public final class TabHasSetBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvTabItem;

    @NonNull
    public final View vLine;

    private TabHasSetBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTabItem,
            @NonNull View vLine) {
        this.rootView = rootView;
        this.tvTabItem = tvTabItem;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabHasSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabHasSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout id comes from the package's own R class, while the child ids in bind come
        // from the imported R class.
        View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.tab_has_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabHasSetBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id name.
        int id;
        missingId: {
            // tvTabItem is looked up before vLine, so when both are missing the message names
            // tvTabItem.
            id = R.id.tvTabItem;
            TextView tvTabItem = rootView.findViewById(id);
            if (tvTabItem == null) {
                break missingId;
            }

            id = R.id.vLine;
            // vLine is typed only as View, so whatever view type the layout holds under this id is
            // accepted without a cast.
            View vLine = rootView.findViewById(id);
            if (vLine == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after both children are found, so a missing
            // child is reported before a wrong root type.
            return new TabHasSetBinding((RelativeLayout) rootView, tvTabItem, vLine);
        }
        // id holds the id of the lookup that failed, and its resource name becomes the end of the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
