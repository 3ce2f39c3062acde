/*
 * Static helpers for package names, interface proxies and forcing class initialization.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.reflect.ElementTypesAreNonnullByDefault;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * 反射工具类。
 */
@ElementTypesAreNonnullByDefault
@Beta
public final class ReflectionUtils {
  private ReflectionUtils() {}

  /**
   * 获取指定类的包名（无包名则返回空字符串）。
   */
  public static String getPackageName(Class<?> clazz) {
    // Uses the binary name, so a nested class a.b.Outer$Inner yields a.b.
    return packageOf(clazz.getName());
  }

  /**
   * 创建一个接口的动态代理实例。
   * @param interfaceType 目标接口类型
   * @param handler 调用处理器
   */
  public static <T> T newProxy(Class<T> interfaceType, InvocationHandler handler) {
    Checks.checkNotNull(handler);
    // Proxy classes can only implement interfaces, so a class type is rejected here before it
    // reaches Proxy.
    Checks.checkArgument(
        interfaceType.isInterface(), "%s is not an interface", interfaceType);
    Object object =
        Proxy.newProxyInstance(
            interfaceType.getClassLoader(), new Class<?>[] {interfaceType}, handler);
    return interfaceType.cast(object);
  }

  /**
   * 确保指定类已完成初始化；找不到类时抛出 {@link AssertionError}。
   */
  public static void ensureInitialized(Class<?>... classes) {
    // Passing true to Class.forName runs each class's static initializer if it has not run yet,
    // and the class's own loader resolves the same class.
    for (Class<?> clazz : classes) {
      try {
        // 忽略返回值，仅用于触发 <clinit>
        Class.forName(clazz.getName(), true, clazz.getClassLoader());
      } catch (ClassNotFoundException e) {
        throw new AssertionError(e);
      }
    }
  }

  /**
   * 提取类名所在包名（若无包名，返回空字符串）。
   */
  public static String packageOf(String className) {
    // For example, java.util.Map gives java.util, while Foo, which has no dot, gives an empty
    // string.
    int lastDot = className.lastIndexOf('.');
    return lastDot < 0 ? "" : className.substring(0, lastDot);
  }
}
