/*
 * Wraps the tab_item_main layout: a RelativeLayout root with one TextView found by id. The inflate
 * overloads inflate it unattached, add it to the parent when asked, and call bind. bind looks up
 * the TextView and, if it is present, returns a holder with it and the root. If it is missing, it
 * throws with the resource name of its id.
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

public final class TabItemMainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvTabItem;

    private TabItemMainBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTabItem) {
        this.rootView = rootView;
        this.tvTabItem = tvTabItem;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabItemMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabItemMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout id comes from the package's own R class, while the child id in bind comes
        // from the imported R class; passing false returns the root that bind needs.
        View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.tab_item_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabItemMainBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id name.
        int id;
        missingId: {
            id = R.id.tvTabItem;
            // findViewById searches the root and its descendants, so the TextView may sit at any
            // depth under the root.
            TextView tvTabItem = rootView.findViewById(id);
            if (tvTabItem == null) {
                break missingId;
            }

            // The root cast runs only after the TextView was found; a root that is not a
            // RelativeLayout then throws ClassCastException.
            return new TabItemMainBinding((RelativeLayout) rootView, tvTabItem);
        }
        // With one lookup, id can only be R.id.tvTabItem here, so the message always names that
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
