// Stand-in for XPopup's LoadingPopupView (com.lxj.xpopup, not served by Maven Central): a centred loading popup from a given layout;
// its title goes into the layout's TextView with id tv_title, if it has one.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    private final int bindLayoutId;
    private CharSequence title;

    public LoadingPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setup();
    }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        setup();
        return this;
    }

    private void setup() {
        int id = getResources().getIdentifier("tv_title", "id", getContext().getPackageName());
        View tv = id == 0 ? null : findViewById(id);
        if (tv instanceof TextView) {
            ((TextView) tv).setText(title);
            tv.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
