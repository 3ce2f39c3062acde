/*
 * Binds the VIP purchase layout, R.layout.activity_vip_nature, including a nested
 * LayoutPayTypeNatureBinding for the pay-type section. bind finds each view by id under the root.
 * For payTypeLayout, it finds the container view and hands it to LayoutPayTypeNatureBinding.bind,
 * storing that binding rather than the raw view. All lookups must succeed before the instance is
 * built, and the first missing id is reported through a NullPointerException carrying its resource
 * name.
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

public final class ActivityVipNatureBinding implements ViewBinding {
    @NonNull
    public final ImageView avatar;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final TextView descView;

    @NonNull
    public final TextView nickname;

    @NonNull
    public final TextView payButton;

    /**
     * Holds a nested binding object rather than a view, built from the view found under the
     * payTypeLayout id.
     */
    @NonNull
    public final LayoutPayTypeNatureBinding payTypeLayout;

    @NonNull
    public final RecyclerView productList;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView serviceBtn;

    private ActivityVipNatureBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
            @NonNull ImageView backBtn, @NonNull TextView descView, @NonNull TextView nickname,
            @NonNull TextView payButton, @NonNull LayoutPayTypeNatureBinding payTypeLayout,
            @NonNull RecyclerView productList, @NonNull TextView serviceBtn) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.backBtn = backBtn;
        this.descView = descView;
        this.nickname = nickname;
        this.payButton = payButton;
        this.payTypeLayout = payTypeLayout;
        this.productList = productList;
        this.serviceBtn = serviceBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVipNatureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipNatureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater size the root for that parent without
        // adding it. The addView below does the attaching, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_vip_nature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipNatureBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id name.
        int id;
        missingId: {
            id = R.id.avatar;
            ImageView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.backBtn;
            ImageView backBtn = rootView.findViewById(id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.descView;
            TextView descView = rootView.findViewById(id);
            if (descView == null) {
                break missingId;
            }

            id = R.id.nickname;
            TextView nickname = rootView.findViewById(id);
            if (nickname == null) {
                break missingId;
            }

            id = R.id.payButton;
            TextView payButton = rootView.findViewById(id);
            if (payButton == null) {
                break missingId;
            }

            id = R.id.payTypeLayout;
            // Found as a plain View; its type is not checked here, only passed on to the nested
            // bind.
            View payTypeLayout = rootView.findViewById(id);
            if (payTypeLayout == null) {
                break missingId;
            }
            // The nested bind runs before productList and serviceBtn are looked up, so anything it
            // throws surfaces before those ids are checked. Its result replaces the raw view in
            // the constructor call.
            LayoutPayTypeNatureBinding binding_payTypeLayout = LayoutPayTypeNatureBinding.bind(payTypeLayout);

            id = R.id.productList;
            RecyclerView productList = rootView.findViewById(id);
            if (productList == null) {
                break missingId;
            }

            id = R.id.serviceBtn;
            TextView serviceBtn = rootView.findViewById(id);
            if (serviceBtn == null) {
                break missingId;
            }

            // Argument order must match the constructor: the root first, then the fields in lookup
            // order, with the nested binding in place of the raw payTypeLayout view.
            return new ActivityVipNatureBinding((ConstraintLayout) rootView, avatar, backBtn,
                    descView, nickname, payButton, binding_payTypeLayout, productList, serviceBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the resource name of the id held at exit, for example
        // package:id/serviceBtn when only that view is absent.
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
