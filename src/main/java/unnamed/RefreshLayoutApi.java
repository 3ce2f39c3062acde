/*
 * Declares operations on a pull-to-refresh layout. Ten of its thirteen methods return
 * RefreshLayoutApi so calls can be chained, while the other three expose the header, the content
 * and the spinner animator. Several setters take a DownloadEventListener as their first argument.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * Refresh layout api.
 *
 */
public interface RefreshLayoutApi {

    RefreshLayoutApi resetNoMoreData();

    @NonNull
    RefreshHeader getRefreshHeader();

    RefreshLayoutApi setEnableRefresh(boolean p0);

    RefreshLayoutApi setDragRate(float p0);

    RefreshLayoutApi setState(@NonNull RefreshState p0);

    RefreshLayoutApi setRefreshListener(@NonNull DownloadEventListener p0);

    RefreshLayoutApi setRefreshFooter(@NonNull DownloadEventListener p0, int p1);

    RefreshLayoutApi setRefreshHeaderHeight(int p0);

    RefreshLayoutApi setNoMoreData(@NonNull DownloadEventListener p0, boolean p1);

    @NonNull
    RefreshContent getRefreshContent();

    ValueAnimator animateSpinner(int p0);

    RefreshLayoutApi finishRefreshWithDelay(int p0, boolean p1);

    RefreshLayoutApi setEnableLoadMore(@NonNull DownloadEventListener p0, boolean p1);
}
