/*
 * Wraps the no_net_layout layout: a ConstraintLayout root holding an ImageView and two TextViews.
 * The inflate overloads inflate it unattached, add it to the parent when asked, and call bind.
 * bind finds each child by id in a fixed order and stops at the first one missing, throwing with
 * that id's resource name. Only when all three are found does it return a holder with the root and
 * children.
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

public final class NoNetLayoutBinding implements ViewBinding {
    @NonNull
    public final ImageView imgNoNet;

    @NonNull
    public final TextView tvNoNet1;

    @NonNull
    public final TextView tvNoNet2;

    @NonNull
    private final ConstraintLayout rootView;

    private NoNetLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgNoNet,
            @NonNull TextView tvNoNet1, @NonNull TextView tvNoNet2) {
        this.rootView = rootView;
        this.imgNoNet = imgNoNet;
        this.tvNoNet1 = tvNoNet1;
        this.tvNoNet2 = tvNoNet2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoNetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoNetLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation returns the layout's own ConstraintLayout root for bind, and the
        // parent still supplies its layout params.
        View root = inflater.inflate(R.layout.no_net_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoNetLayoutBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id name.
        int id;
        missingId: {
            // The lookup order is imgNoNet, then tvNoNet1, then tvNoNet2. Each step sets id before
            // its lookup, so the id reported is that of the first view missing in this order.
            id = R.id.imgNoNet;
            ImageView imgNoNet = rootView.findViewById(id);
            if (imgNoNet == null) {
                break missingId;
            }

            id = R.id.tvNoNet1;
            // If tvNoNet1 is missing after imgNoNet was found, id holds R.id.tvNoNet1 when the
            // block is left, and its resource name is appended to the message.
            TextView tvNoNet1 = rootView.findViewById(id);
            if (tvNoNet1 == null) {
                break missingId;
            }

            id = R.id.tvNoNet2;
            TextView tvNoNet2 = rootView.findViewById(id);
            if (tvNoNet2 == null) {
                break missingId;
            }

            // This is reached only when all three lookups returned non-null views; the root is
            // cast to ConstraintLayout here and to no other type.
            return new NoNetLayoutBinding((ConstraintLayout) rootView, imgNoNet, tvNoNet1,
                    tvNoNet2);
        }
        // getResourceName turns the id left in id into its full resource name, which becomes the
        // message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
