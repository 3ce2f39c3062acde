/*
 * Binds the charge theme set dialog layout, R.layout.dialog_charge_theme_set: a cancel text view,
 * an image, and two more text views with ids vipUnlockButton and watchAdButton. inflate builds the
 * tree, and bind resolves the four ids in order under the root, returning an instance that keeps
 * them with the root. The first id not found ends the lookups, and its resource name goes into a
 * thrown NullPointerException.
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

public final class DialogChargeThemeSetBinding implements ViewBinding {
    @NonNull
    public final TextView cancelButton;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView soundSetImage;

    @NonNull
    public final TextView vipUnlockButton;

    @NonNull
    public final TextView watchAdButton;

    private DialogChargeThemeSetBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView cancelButton, @NonNull ImageView soundSetImage,
            @NonNull TextView vipUnlockButton, @NonNull TextView watchAdButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.soundSetImage = soundSetImage;
        this.vipUnlockButton = vipUnlockButton;
        this.watchAdButton = watchAdButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChargeThemeSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached, with no parent to size its layout params against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChargeThemeSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params to the inflater; the optional attach happens
        // below, before bind runs.
        View root = inflater.inflate(R.layout.dialog_charge_theme_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChargeThemeSetBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id name.
        int id;
        missingId: {
            id = R.id.cancelButton;
            TextView cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            // soundSetImage is checked only after cancelButton was found, so a missing
            // cancelButton is reported first.
            id = R.id.soundSetImage;
            ImageView soundSetImage = rootView.findViewById(id);
            if (soundSetImage == null) {
                break missingId;
            }

            id = R.id.vipUnlockButton;
            TextView vipUnlockButton = rootView.findViewById(id);
            if (vipUnlockButton == null) {
                break missingId;
            }

            id = R.id.watchAdButton;
            TextView watchAdButton = rootView.findViewById(id);
            if (watchAdButton == null) {
                break missingId;
            }

            // All four views are non-null at this point, which the NonNull field annotations rely
            // on.
            return new DialogChargeThemeSetBinding((ConstraintLayout) rootView, cancelButton,
                    soundSetImage, vipUnlockButton, watchAdButton);
        }
        // Turns the failing id into a name like package:id/watchAdButton for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
