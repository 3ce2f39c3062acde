/*
 * Binds lingdong_fragment_interact, a ConstraintLayout holding a material TabLayout and a
 * ViewPager2. The public fields are named tabLayout and viewPager, but bind fills them from the
 * ids tbHome and vpHome. Renaming either id in the layout therefore means changing the lookups
 * below, not the field names. inflate builds the tree, optionally adds it to a parent, and hands
 * the root to bind, which throws on the first id not found.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecryptor;

public final class LingdongFragmentInteractBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from R.id.tbHome, not from an id matching the field name.
     */
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    private LingdongFragmentInteractBinding(@NonNull ConstraintLayout rootView,
            @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LingdongFragmentInteractBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LingdongFragmentInteractBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, then adds the root only if asked. A null parent with attachToParent
        // true throws at addView.
        View root = inflater.inflate(R.layout.lingdong_fragment_interact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LingdongFragmentInteractBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id name.
        // The fragment reaches these two views also by the ids tbHome and vpHome (its TabLayoutMediator).
        int id;
        missingId: {
            id = R.id.tbHome;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            // vpHome is searched only once tbHome was found. If both are absent, the message names
            // tbHome.
            id = R.id.vpHome;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root cast needs a ConstraintLayout root element.
            return new LingdongFragmentInteractBinding((ConstraintLayout) rootView, tabLayout,
                    viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
    }
}
