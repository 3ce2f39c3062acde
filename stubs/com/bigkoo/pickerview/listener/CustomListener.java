// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by Maven Central): sets up a picker's custom layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
