/*
 * Callback for a tap on a view inside an adapter row, given the adapter and row position.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface AdapterItemViewClickListener {
    void onItemViewClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
