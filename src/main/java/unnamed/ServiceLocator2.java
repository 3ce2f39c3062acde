/*
 * Caches the first ServiceLoader implementation found for each interface in a concurrent map, so
 * later calls return that same instance.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/** SDK 服务查找：按接口用 {@link ServiceLoader} 找到其实现并缓存，没有实现时返回 null。 */
public final class ServiceLocator2 {

    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private ServiceLocator2() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            Iterator<T> it = ServiceLoader.load(type).iterator();
            if (!it.hasNext()) {
                // A miss is not cached, so every call for a type without implementations scans
                // again.
                return null;
            }
            service = it.next();
            services.put(type, service);
        }
        return (T) service;
    }
}
