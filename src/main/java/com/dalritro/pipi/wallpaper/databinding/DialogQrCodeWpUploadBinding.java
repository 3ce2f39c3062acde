/*
 * Binds the QR-code wallpaper upload dialog layout, R.layout.dialog_qr_code_wp_upload, exposing
 * its cancel and confirm text views alongside the root. Either inflate path ends in bind, which
 * resolves both ids in order and throws a NullPointerException with the resource name of the first
 * one that is absent.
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

public final class DialogQrCodeWpUploadBinding implements ViewBinding {
    /**
     * Private, and reached through getRoot, which returns it as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    private DialogQrCodeWpUploadBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogQrCodeWpUploadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogQrCodeWpUploadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the inflater use the parent for layout params only; attaching is done
        // explicitly below.
        View root = inflater.inflate(R.layout.dialog_qr_code_wp_upload, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogQrCodeWpUploadBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id name.
        int id;
        missingId: {
            // tvCancel is checked before tvConfirm, so if both ids are missing the error names
            // tvCancel.
            id = R.id.tvCancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            // Reached only when both views are found; the root must be a ConstraintLayout for the
            // cast.
            return new DialogQrCodeWpUploadBinding((ConstraintLayout) rootView, tvCancel,
                    tvConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
