package unnamed;

import com.luck.picture.lib.widget.SlideSelectTouchListener;

import java.util.HashSet;
import java.util.Set;

/**
 * 选择管理器
 * 拥有
 * 1:选择起始事件
 * 2:选择区间事件
 * 3:选择结束事件
 * 三个方法
 */
public class SelectionHelper implements SlideSelectTouchListener.u8f6cu60f3u73a9u7545u60f3 {

  /**
   * 临时选中的 选中集合
   */
  private HashSet<Integer> selectedIds;


  /**
   * 选择控制器  选中集合 和选中索引的
   */
  private final SelectionController selectionProvider;
  /**
   * 选中监听者
   */
  private SelectionListener selectionListener;

  /**
   * 构造器
   * @param provider 选中集合 和选中索引的
   */
  public SelectionHelper(SelectionController provider) {
    selectionProvider = provider;
    selectionListener = null;
  }

  private void setItemSelected(int start, int end, boolean selected) {
    selectionProvider.setItemsSelected(start, end, selected, false);
  }


  //region SelectListener

  /**
   * 选择结束，清空临时选中集合
   * @param position
   */
  @Override
  public void 想想想想畅转转玩玩转(int position) {
    selectedIds = null;
    if (selectionListener != null) {
      selectionListener.onSelectionStart(position);
    }
  }


 /**
  * 按开始时的选中状态，翻转区间内每一项
  */
 @Override
  public void 玩畅畅想畅转畅畅想转(int start, int end, boolean isSelected) {

    for (int i = start; i <= end; i++) {
      final boolean shouldSelect = (!isSelected) == (selectedIds.contains(i));
      setItemSelected(i, i, shouldSelect);
    }
  }


  @Override
  public void 转想玩畅想(int position) {
    //开始选择时
    //此时选中集合 就是已经选中索引集合
    selectedIds = new HashSet<>();
    Set<Integer> selection = selectionProvider.getSelection();
    if (selection != null) {
      selectedIds.addAll(selection);
    }
    //判断该position的 是否已经勾选了
    boolean selected = selectedIds.contains(position);
    //翻转该position的选中状态
    selectionProvider.setItemsSelected(position, position, !selectedIds.contains(position), true);
    if (selectionListener != null) {
      selectionListener.onItemToggled(position, selected);
    }

  }

  /**
   * 设置选中监听
   * @param listener  监听
   * @return 本身
   */
  public SelectionHelper setSelectionListener(SelectionListener listener) {
    selectionListener = listener;
    return this;
  }
  //endregion

  /**
   * 选中监听
   */
  public interface SelectionListener {
    /**
     * 选择结束时回调
     * @param position
     */
    void onSelectionStart(int position);

    /**
     * 开始选择时切换 position 对应的Item
     * @param position
     * @param isSelected  切换前是否已选中
     */
    void onItemToggled(int position, boolean isSelected);
  }

  /**
   * 选中控制器
   */
  public interface SelectionController {

    /**
     * 获取选中集合
     * @return  选中集合
     */
    Set<Integer> getSelection();

    /**
     * 设置选中 选中段
     * @param from        起
     * @param to          末
     * @param selected    选中还是取消选中
     * @param settleNow   是否由开始选择时调用
     */
    void setItemsSelected(int from, int to, boolean selected, boolean settleNow);
  }

}
