/*
 * Binds the sound setup guide layout, R.layout.activity_sound_set_guide, to seven views: four text
 * views, a status image and two LinearLayout step containers. inflate creates the tree and passes
 * its root to bind, which resolves every id under that root in declaration order and only then
 * builds the instance. Because the constructor is private, bind is the only way to obtain one. It
 * throws a NullPointerException naming the first missing id rather than returning a binding with
 * null fields.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecryptor;

public final class ActivitySoundSetGuideBinding implements ViewBinding {
    @NonNull
    public final TextView notificationButton;

    @NonNull
    public final LinearLayout notificationStepView;

    @NonNull
    public final TextView resetButton;

    /**
     * Private, so callers reach the root only as a ConstraintLayout through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView skipButton;

    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final TextView wallpaperButton;

    @NonNull
    public final LinearLayout wallpaperStepView;

    private ActivitySoundSetGuideBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView notificationButton, @NonNull LinearLayout notificationStepView,
            @NonNull TextView resetButton, @NonNull TextView skipButton,
            @NonNull ImageView statusImage, @NonNull TextView wallpaperButton,
            @NonNull LinearLayout wallpaperStepView) {
        this.rootView = rootView;
        this.notificationButton = notificationButton;
        this.notificationStepView = notificationStepView;
        this.resetButton = resetButton;
        this.skipButton = skipButton;
        this.statusImage = statusImage;
        this.wallpaperButton = wallpaperButton;
        this.wallpaperStepView = wallpaperStepView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySoundSetGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySoundSetGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only for layout params. Adding to the parent is done below,
        // so both the attached and the detached paths reach bind the same way.
        View root = inflater.inflate(R.layout.activity_sound_set_guide, parent, false);
        // Needs a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySoundSetGuideBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id name.
        int id;
        missingId: {
            // Seven lookups run top to bottom. For example, if both skipButton and statusImage are
            // missing, skipButton is the one reported, since its check comes first.
            id = R.id.notificationButton;
            TextView notificationButton = rootView.findViewById(id);
            if (notificationButton == null) {
                break missingId;
            }

            id = R.id.notificationStepView;
            LinearLayout notificationStepView = rootView.findViewById(id);
            if (notificationStepView == null) {
                break missingId;
            }

            id = R.id.resetButton;
            TextView resetButton = rootView.findViewById(id);
            if (resetButton == null) {
                break missingId;
            }

            id = R.id.skipButton;
            TextView skipButton = rootView.findViewById(id);
            if (skipButton == null) {
                break missingId;
            }

            id = R.id.statusImage;
            // Each lookup also fixes the view type: a view under statusImage that is not an
            // ImageView throws ClassCastException on this assignment.
            ImageView statusImage = rootView.findViewById(id);
            if (statusImage == null) {
                break missingId;
            }

            id = R.id.wallpaperButton;
            TextView wallpaperButton = rootView.findViewById(id);
            if (wallpaperButton == null) {
                break missingId;
            }

            id = R.id.wallpaperStepView;
            LinearLayout wallpaperStepView = rootView.findViewById(id);
            if (wallpaperStepView == null) {
                break missingId;
            }

            return new ActivitySoundSetGuideBinding((ConstraintLayout) rootView, notificationButton,
                    notificationStepView, resetButton, skipButton, statusImage, wallpaperButton,
                    wallpaperStepView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The thrown message joins the StringDecryptor.decrypt result with the resource name, so
        // the text names the layout entry that stopped the binding.
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
