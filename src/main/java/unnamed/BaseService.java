/*
 * mContext stays null until init(Application) runs, so subclasses must not use it before then.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

/** SDK 服务的基类：{@link #init(Application)} 时记下应用的上下文。 */
public class BaseService {

    protected Context mContext;

    public void init(Application app) {
        mContext = app;
    }
}
