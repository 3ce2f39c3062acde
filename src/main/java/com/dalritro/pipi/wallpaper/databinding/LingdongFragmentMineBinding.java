/*
 * Binds lingdong_fragment_mine: a ConstraintLayout root with an avatar ImageView and five
 * TextViews. Three of them are named as buttons (btnAppSwitch, btnQqService, btnSettings) and two
 * as labels. inflate builds the tree and gives the root to bind, which resolves six ids in field
 * order and constructs the binding only after all are found. The binding holds nothing but these
 * references.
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

public final class LingdongFragmentMineBinding implements ViewBinding {
    /**
     * Declared as TextView, so the element behind this id must be a TextView or a subclass for the
     * typed lookup to succeed.
     */
    @NonNull
    public final TextView btnAppSwitch;

    @NonNull
    public final TextView btnQqService;

    @NonNull
    public final TextView btnSettings;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvAppLabel;

    @NonNull
    public final TextView tvNickname;

    private LingdongFragmentMineBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnAppSwitch, @NonNull TextView btnQqService,
            @NonNull TextView btnSettings, @NonNull ImageView ivAvatar,
            @NonNull TextView tvAppLabel, @NonNull TextView tvNickname) {
        this.rootView = rootView;
        this.btnAppSwitch = btnAppSwitch;
        this.btnQqService = btnQqService;
        this.btnSettings = btnSettings;
        this.ivAvatar = ivAvatar;
        this.tvAppLabel = tvAppLabel;
        this.tvNickname = tvNickname;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LingdongFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LingdongFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false. Attaching is decided by attachToParent just below and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.lingdong_fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LingdongFragmentMineBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id name.
        int id;
        missingId: {
            // Six lookups follow in a chain. When several views are missing, only the first in
            // this order, starting at btnAppSwitch, is reported.
            id = R.id.btnAppSwitch;
            TextView btnAppSwitch = rootView.findViewById(id);
            if (btnAppSwitch == null) {
                break missingId;
            }

            id = R.id.btnQqService;
            TextView btnQqService = rootView.findViewById(id);
            if (btnQqService == null) {
                break missingId;
            }

            id = R.id.btnSettings;
            TextView btnSettings = rootView.findViewById(id);
            if (btnSettings == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            ImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tvAppLabel;
            TextView tvAppLabel = rootView.findViewById(id);
            if (tvAppLabel == null) {
                break missingId;
            }

            id = R.id.tvNickname;
            TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order. Swapping two TextViews here
            // would still compile but bind the wrong views.
            return new LingdongFragmentMineBinding((ConstraintLayout) rootView, btnAppSwitch,
                    btnQqService, btnSettings, ivAvatar, tvAppLabel, tvNickname);
        }
        // id names the last lookup tried, for example R.id.tvNickname when only the nickname view
        // is absent. getResourceName turns it into text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
