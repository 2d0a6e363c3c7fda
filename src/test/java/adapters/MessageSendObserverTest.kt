/*
 * Checks MessageSendObserver as a plain JVM test with hand-made collaborators. The store is a map,
 * the retry scheduler records cancelled keys, and the StateCallbacks keep a list of registered
 * listeners. The tests expect the observer to register itself while connected and unregister once
 * disconnected. They also expect a FailureEvent or AckEvent for each result, a retry cancelled
 * only on a SUCCESS acknowledgement, and nothing posted once the store no longer finds the
 * message.
 */
package adapters

import com.lorrarix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MessageSendObserverTest {
    private val key = MessageKey("m1")
    private val stored = mutableMapOf(key to Message(key))
    private val cancelled = ArrayList<MessageKey>()
    private val listeners = ArrayList<SendResultListener>()
    private val callbacks = object : StateCallbacks {
        override fun registerListener(listener: SendResultListener) {
            listeners.add(listener)
        }

        override fun unregisterListener(listener: SendResultListener) {
            listeners.remove(listener)
        }
    }
    /**
     * The store lambda reads the map, so clearing stored makes find return null.
     */
    private val observer = MessageSendObserver(callbacks, { stored[it] }, { cancelled.add(it) })

    private fun failure(result: Int?, error: Throwable?): Any? {
        observer.onSendFailed(key, result, error)
        // Calls the observer directly, not through a registered listener, and returns the posted
        // event or null.
        return observer.failureEvents.poll()
    }

    @Test
    fun listensWhileConnectedAndPostsFailuresAndAcks() {
        observer.onConnectionStateChanged(ConnectionState.CONNECTED, ConnectionInfo())
        assertEquals(listOf(observer), listeners)
        listeners[0].onSendFailed(key, 1, null)
        // With no error, result 1 gives one text for both message and icon and counts as a host
        // error. Result 9 gives a different text, so the choice also depends on the result.
        assertEquals(FailureEvent(key, 1, R.string.str2c2b, R.string.str2c2b, true), observer.failureEvents.poll())
        listeners[0].onSendAcknowledged(key, 7)
        assertEquals(AckEvent(key, 7), observer.ackEvents.poll())
        // An acknowledgement whose result is not SUCCESS leaves the retry in place.
        assertEquals(emptyList<MessageKey>(), cancelled)
        listeners[0].onSendAcknowledged(key, Constants.SUCCESS)
        assertEquals(AckEvent(key, Constants.SUCCESS), observer.ackEvents.poll())
        // Only the SUCCESS acknowledgement cancels the message's retry.
        assertEquals(listOf(key), cancelled)
        observer.onConnectionStateChanged(ConnectionState.DISCONNECTED, ConnectionInfo())
        assertEquals(emptyList<SendResultListener>(), listeners)
    }

    @Test
    fun choosesTheTextsOfEachFailure() {
        // An offline failure is a host error with separate message and icon texts.
        assertEquals(FailureEvent(key, 2, R.string.str08ae, R.string.str0a7a, true), failure(2, OfflineException()))
        // ServerException with code 419 and with code 500 get different texts, and neither counts
        // as a host error. A null result passes through unchanged.
        assertEquals(FailureEvent(key, null, R.string.str1168, R.string.str1168, false), failure(null, ServerException(419)))
        assertEquals(FailureEvent(key, 3, R.string.str2c16, R.string.str2c16, false), failure(3, ServerException(500)))
        // Result 0 equals Constants.SUCCESS, yet a failure with that result is still posted.
        assertEquals(FailureEvent(key, 0, R.string.str18be, R.string.str21a0, true), failure(0, RetryableException()))
        assertEquals(FailureEvent(key, 9, R.string.str2c52, R.string.str2c52, true), failure(9, null))
    }

    @Test
    fun postsNothingForAKeyTheStoreNoLongerHolds() {
        stored.clear()
        // With the message gone the failure is dropped, so the queue stays empty and poll gives
        // null.
        assertNull(failure(1, null))
    }
}
