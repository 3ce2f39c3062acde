/*
 * Binds the fingertip_item_vip_commodity layout to typed fields. inflate builds the view tree and
 * hands its root to bind, which looks up three child TextViews by id and stores them with the
 * root. The root is used twice, as rootView and as container, so the layout's top element must be
 * a ConstraintLayout. If a lookup fails, binding stops with a NullPointerException naming the
 * missing id, so a caller never gets a binding with a null field.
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

public final class FingertipItemVipCommodityBinding implements ViewBinding {
    @NonNull
    public final TextView amountText;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView goodsName;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView subText;

    private FingertipItemVipCommodityBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView amountText, @NonNull ConstraintLayout container,
            @NonNull TextView goodsName, @NonNull TextView subText) {
        this.rootView = rootView;
        this.amountText = amountText;
        this.container = container;
        this.goodsName = goodsName;
        this.subText = subText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FingertipItemVipCommodityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FingertipItemVipCommodityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the root by hand still lets a non-null
        // parent supply layout params. Passing true for attachToParent with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.fingertip_item_vip_commodity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FingertipItemVipCommodityBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id name.
        int id;
        missingId: {
            id = R.id.amountText;
            TextView amountText = rootView.findViewById(id);
            if (amountText == null) {
                break missingId;
            }

            // container is not looked up: it is the root view itself, cast here. A root of any
            // other type throws ClassCastException before goodsName is searched.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.goodsName;
            TextView goodsName = rootView.findViewById(id);
            if (goodsName == null) {
                break missingId;
            }

            id = R.id.subText;
            TextView subText = rootView.findViewById(id);
            if (subText == null) {
                break missingId;
            }

            return new FingertipItemVipCommodityBinding((ConstraintLayout) rootView, amountText,
                    container, goodsName, subText);
        }
        // id still holds the last id tried. For example, a missing goodsName puts its full
        // resource name at the end of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
