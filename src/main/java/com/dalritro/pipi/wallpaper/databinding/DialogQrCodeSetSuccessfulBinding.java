/*
 * Binds the QR-code set success dialog layout, R.layout.dialog_qr_code_set_successful, to its root
 * and two text views, primaryButton and secondaryButton. inflate creates the tree and defers to
 * bind, which finds both ids under the root and throws a NullPointerException naming the first one
 * missing.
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

public final class DialogQrCodeSetSuccessfulBinding implements ViewBinding {
    @NonNull
    public final TextView primaryButton;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView secondaryButton;

    private DialogQrCodeSetSuccessfulBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView primaryButton, @NonNull TextView secondaryButton) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogQrCodeSetSuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogQrCodeSetSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, shapes layout params only. The root is added to it below when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_qr_code_set_successful, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogQrCodeSetSuccessfulBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id name.
        int id;
        missingId: {
            id = R.id.primaryButton;
            TextView primaryButton = rootView.findViewById(id);
            if (primaryButton == null) {
                break missingId;
            }

            // Runs only when primaryButton exists, so at most one missing id is reported.
            id = R.id.secondaryButton;
            TextView secondaryButton = rootView.findViewById(id);
            if (secondaryButton == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout.
            return new DialogQrCodeSetSuccessfulBinding((ConstraintLayout) rootView, primaryButton,
                    secondaryButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the StringDecryptor.decrypt text followed by the id's full resource name.
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
