/*
 * Wraps the new_widget_default_4_4 layout: a RelativeLayout root and one ImageView child found by
 * id. The inflate overloads inflate the layout unattached, add it to the parent on request, and
 * call bind. bind looks up the image, throws naming the missing id if it is absent, and otherwise
 * returns a holder whose layout field is the root itself.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nimble.ldbz.R;

import unnamed.StringDecryptor;

public final class NewWidgetDefault44Binding implements ViewBinding {
    @NonNull
    public final ImageView imgSet;

    @NonNull
    public final RelativeLayout layout;

    @NonNull
    private final RelativeLayout rootView;

    private NewWidgetDefault44Binding(@NonNull RelativeLayout rootView, @NonNull ImageView imgSet,
            @NonNull RelativeLayout layout) {
        this.rootView = rootView;
        this.imgSet = imgSet;
        this.layout = layout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewWidgetDefault44Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewWidgetDefault44Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout id is taken from the package's own R class, while the child id in bind comes
        // from the imported R class.
        View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.new_widget_default_4_4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewWidgetDefault44Binding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id name.
        int id;
        missingId: {
            id = R.id.imgSet;
            // findViewById searches the root and all its descendants, so imgSet may be nested at
            // any depth but must be an ImageView.
            ImageView imgSet = rootView.findViewById(id);
            if (imgSet == null) {
                break missingId;
            }

            // This cast runs only after the child was found, so a missing child is reported before
            // a wrong root type would be.
            RelativeLayout layout = (RelativeLayout) rootView;

            return new NewWidgetDefault44Binding((RelativeLayout) rootView, imgSet,
                    layout);
        }
        // id still holds the last id tried, here R.id.imgSet, so the message names the view that
        // was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
