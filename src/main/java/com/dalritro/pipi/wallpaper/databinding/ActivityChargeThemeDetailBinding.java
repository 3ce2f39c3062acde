/*
 * Binds the charge theme detail layout: inflate builds the view tree and hands it to bind, which
 * looks up the apply button, back and background images and Lottie view by id and either returns
 * an object holding them with the root or throws naming the first id not found.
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

import com.airbnb.lottie.LottieAnimationView;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecryptor;

public final class ActivityChargeThemeDetailBinding implements ViewBinding {
    @NonNull
    public final TextView btnApply;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so instances come only from bind, after every view was found.
     */
    private ActivityChargeThemeDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnApply, @NonNull ImageView ivBack, @NonNull ImageView ivBackground,
            @NonNull LottieAnimationView lottieView) {
        this.rootView = rootView;
        this.btnApply = btnApply;
        this.ivBack = ivBack;
        this.ivBackground = ivBackground;
        this.lottieView = lottieView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChargeThemeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChargeThemeDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so layout params come from the parent but adding is done
        // here; attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_charge_theme_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChargeThemeDetailBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id name.
        int id;
        // id always holds the id of the last lookup, which is the missing one when the block is
        // left.
        missingId: {
            id = R.id.btnApply;
            TextView btnApply = rootView.findViewById(id);
            if (btnApply == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivBackground;
            ImageView ivBackground = rootView.findViewById(id);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.lottieView;
            LottieAnimationView lottieView = rootView.findViewById(id);
            if (lottieView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivityChargeThemeDetailBinding((ConstraintLayout) rootView, btnApply,
                    ivBack, ivBackground, lottieView);
        }
        // getResourceName returns the full package:type/entry name, appended after the prefix from
        // StringDecryptor.decrypt.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
