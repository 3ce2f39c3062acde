/*
 * Declares an AdContentView that can return the non-null view it delegates to.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface DelegatingSource extends AdContentView {

    /**
     * 返回实际委托的对象。
     *
     * @return 实际委托的对象
     */
    @NotNull
    AdContentView resolveDelegate();
}
