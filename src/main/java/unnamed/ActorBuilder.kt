/*
 * Starts an actor coroutine in the receiver's scope and returns that coroutine as the channel
 * callers send messages to. The given context is merged with the scope's context, a channel of the
 * requested capacity backs the actor, and the completion callback is attached before the coroutine
 * is started.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineContextKt
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ObsoleteCoroutinesApi

/**
 * 在当前作用域中启动一个参与者协程，返回向其发送消息的通道.
 *
 * @param context 与作用域上下文合并的协程上下文.
 * @param capacity 通道容量.
 * @param start 协程启动模式，惰性模式下创建惰性参与者协程.
 * @param onCompletion 协程完成时调用的回调.
 * @param block 协程代码.
 */

@ObsoleteCoroutinesApi
public fun <E> CoroutineHost.actor(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: Function1<in Throwable, Unit>? = null,
    block: Action2<ActorReceiveScope<E>, SuspendContinuation<Unit>, Any?>
): SendableChannel<E> {
    val newContext = CoroutineContextKt.newCoroutineContext(this, context)
    val channel = createChannel<E>(capacity)
    // A lazy start also hands block to the job, while an eager start builds an ActorJob with the
    // flag true instead.
    val coroutine = if (start.isLazy) LazyActorJob(newContext, channel, block) else ActorJob(newContext, channel, true)
    if (onCompletion != null) coroutine.invokeOnCompletion(onCompletion)
     coroutine.start(start, coroutine, block)
    return coroutine
}
