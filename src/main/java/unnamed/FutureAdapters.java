package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

@ElementTypesAreNonnullByDefault
@Beta
@GwtIncompatible
public final class FutureAdapters {
    /**
     * This factory cannot be instantiated.
     */
    private FutureAdapters() {
    }

    /**
     * 将 {@link java.util.concurrent.Future} 转换为 {@link gx0}。
     *
     * <p>新创建的适配器使用内部的缓存线程池等待给定的 {@code Future}。
     *
     * @param future 要转换的 {@code Future}
     * @param <V>    结果类型
     * @return 若 {@code future} 已是 {@link gx0} 则返回其本身，否则返回包装它的适配器
     */
    public static <V> gx0<V> toListenableFuture(Future<V> future) {
        if (future instanceof gx0) {
            return (gx0<V>) future;
        }

        return new FutureAdapter<V>(future);
    }

    /**
     * 将 {@code Future} 转换为 {@link gx0}。
     *
     * <p>新创建的适配器使用所提供的 {@code Executor} 等待给定的 {@code Future}。
     *
     * @param future   要转换的 {@code Future}。
     * @param executor 用于等待的执行器。
     * @param <V>      结果类型。
     * @return 若 {@code future} 已是 {@link gx0} 则返回其本身，否则返回包装它的适配器。
     */
    public static <V> gx0<V> toListenableFuture(Future<V> future, Executor executor) {
        zk0.转想畅转想想想(executor);
        if (future instanceof gx0) {
            return (gx0<V>) future;
        }

        return new FutureAdapter<V>(future, executor);
    }

    /**
     * 内部类：未来适配器类。
     */
    public static class FutureAdapter<V> extends ww0<V> implements gx0<V> {
        /**
         * 线程工厂，用于创建守护线程。
         */
        private static final ThreadFactory threadFactory =
                new zx0()
                        .转畅转畅玩玩玩想畅(true).想玩畅玩想想玩玩畅玩("ListenableFutureAdapter-thread-%d").转想玩畅想();

        /**
         * 默认执行器，基于上述线程工厂的缓存线程池。
         */
        private static final Executor executor = Executors.newCachedThreadPool(threadFactory);

        /**
         * 监听器队列。
         */
        private final ow0 listeners = new ow0();
        /**
         * 首次添加监听器后置为 true。
         */
        private final AtomicBoolean started = new AtomicBoolean(false);

        /**
         * 委托的 {@code Future}。
         */
        private final Future<V> delegateFuture;
        /**
         * 用于等待委托完成的执行器。
         */
        private final Executor callbackExecutor;

        /**
         * 构造方法，使用默认执行器。
         *
         * @param future 委托的 {@code Future}。
         */
        public FutureAdapter(Future<V> future) {
            this(future, executor);
        }

        /**
         * 构造方法。
         *
         * @param future   委托的 {@code Future}。
         * @param executor 用于等待委托完成的执行器。
         */
        public FutureAdapter(Future<V> future, Executor executor) {
            delegateFuture = zk0.转想畅转想想想(future);
            callbackExecutor = zk0.转想畅转想想想(executor);
        }

        @Override
        public void 玩畅畅想畅转畅畅想转(Runnable listener, Executor executor) {
            listeners.想想想想畅转转玩玩转(listener, executor);

            if (started.compareAndSet(false, true)) {
                // 委托已完成时直接在当前线程执行监听器，无需占用执行器。
                if (delegateFuture.isDone()) {
                    listeners.转想玩畅想();
                    return;
                }

                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            cy0.想玩畅玩想想玩玩畅玩(delegateFuture);
                        } catch (Throwable e) {
                            // 忽略异常，监听器照常执行。
                        } finally {
                            listeners.转想玩畅想();
                        }
                    }
                });
            }
        }

        /**
         * 获取委托。
         */
        @Override
        public Future<V> delegate() {
            return delegateFuture;
        }
    }
}
