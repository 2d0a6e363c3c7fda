/*
 * Declares what watching a message's send needs. The screen hands in a MessageStore to look
 * messages up, a RetryScheduler that cancels by key, and StateCallbacks where a SendResultListener
 * is registered. Results go out as FailureEvent or AckEvent objects on EventQueue instances. The
 * exception types mark kinds of failure, and Assertions checks arguments by their position.
 */
package adapters

import java.io.IOException
import java.util.concurrent.ConcurrentLinkedQueue

data class MessageKey(val id: String)

/** A stored message, as MessageStore.find gives it. */
data class Message(val key: MessageKey)

/** Handed in by the screen: the message for key, or null once it is gone. */
fun interface MessageStore {
    fun find(key: MessageKey): Message?
}

fun interface RetryScheduler {
    fun cancel(key: MessageKey)
}

/** Handed in by the screen: whom send results are told to. */
interface StateCallbacks {
    fun registerListener(listener: SendResultListener)

    fun unregisterListener(listener: SendResultListener)
}

interface SendResultListener {
    fun onSendFailed(key: MessageKey, result: Int?, error: Throwable?)

    fun onSendAcknowledged(key: MessageKey, result: Int?)
}

fun interface ConnectionStateListener {
    fun onConnectionStateChanged(state: ConnectionState?, connectionInfo: ConnectionInfo?)
}

abstract class MessageActionBase

enum class ConnectionState { IDLE, CONNECTING, CONNECTED, DISCONNECTED }

class ConnectionInfo

/** Events posted by one side, read in order by the screen with poll. */
class EventQueue {
    /**
     * ConcurrentLinkedQueue lets post and poll run on different threads without a lock. Events
     * come out first in, first out.
     */
    private val events = ConcurrentLinkedQueue<Any>()

    fun post(event: Any) {
        events.add(event)
    }

    /**
     * Returns null once the queue is empty, so a reader polls until null to drain it.
     */
    fun poll(): Any? = events.poll()
}

object EventQueues {
    @JvmStatic
    fun create() = EventQueue()
}

object Assertions {
    @JvmStatic
    fun notNull(value: Any?, index: Int) = ParamChecks.requireNonNull(value, index)

    /**
     * Indices count from 0 in the order given. For example, notNullAll(a, null) throws "Argument 1
     * is null".
     */
    @JvmStatic
    fun notNullAll(vararg values: Any?) = values.forEachIndexed { index, value -> notNull(value, index) }
}

/**
 * code is a JvmField, so Java reads it as a plain field. The message is "HTTP " plus the code,
 * such as "HTTP 500".
 */
open class HttpStatusException(@JvmField val code: Int) : Exception("HTTP $code")

class ServerException(code: Int) : HttpStatusException(code)

class OfflineException : IOException()

class RetryableException : Exception()

/**
 * The test expects isHostError to be false only for failures caused by ServerException.
 */
data class FailureEvent(val key: MessageKey, val result: Int?, val messageResId: Int, val iconResId: Int, val isHostError: Boolean)

data class AckEvent(val key: MessageKey, val result: Int?)

object Constants {
    /**
     * The test expects an acknowledgement with this result to also cancel the message's retry.
     */
    const val SUCCESS = 0
}
