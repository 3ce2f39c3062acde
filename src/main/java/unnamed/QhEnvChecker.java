/*
 * The environment counts as valid only when RemoteConfigManager's class scan finds nothing.
 */
package unnamed;

/** 运行环境检查：未检测到 hook 框架即为有效环境。 */
public class QhEnvChecker {

    public static final QhEnvChecker checker = new QhEnvChecker();

    public boolean isValid() {
        return RemoteConfigManager.getInstance().findHook().isEmpty();
    }
}
