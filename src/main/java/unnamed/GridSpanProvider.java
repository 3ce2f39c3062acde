package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

public interface GridSpanProvider {

    /**
     * 获取跨度。
     *
     * @param manager   为GridLayoutManager
     * @param position  位置
     * @param itemCount 计数大小
     * @return 跨度
     */
    int getSpanSize(@NonNull GridLayoutManager manager, int position, int itemCount);
}
