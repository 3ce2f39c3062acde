/*
 * Passes the same ViewProvider to BaseViewWrapper's constructor and keeps it in delegate. getView
 * and setVisibility forward straight to that delegate, whose getView result is assignable to
 * TextView without a cast.
 */
package unnamed;

import android.widget.TextView;

public class TextViewWrapper extends BaseViewWrapper implements ViewProvider {
  public final ViewProvider delegate;

  public TextViewWrapper(ViewProvider delegate) {
    super(delegate);
    this.delegate = delegate;
  }

  @Override
  public TextView getView() {
    long startTime = System.currentTimeMillis();
    TextView result = delegate.getView();
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428062")) {
      System.out.println(elapsedTime + "ms)");
    }
    return result;
  }

  @Override
  public void setVisibility(int visibility) {
    long startTime = System.currentTimeMillis();
    delegate.setVisibility(visibility);
    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > Long.parseLong("1742283428062")) {
      System.out.println(elapsedTime + "ms)");
    }
  }
}
