/*
 * Turns send outcomes for stored messages into queued events, and cancels retries for successful
 * sends. Failures go onto failureEvents with a message resource, an icon resource and whether the
 * error was anything other than a ServerException. Acknowledgements go onto ackEvents. The
 * observer registers itself with stateCallbacks on CONNECTED and unregisters on DISCONNECTED.
 */
package adapters;

import com.lorrarix.R;

public class MessageSendObserver extends MessageActionBase implements SendResultListener, ConnectionStateListener {

    public final MessageStore messageStore;
    public final RetryScheduler retryScheduler;
    public final StateCallbacks stateCallbacks;
    public final EventQueue failureEvents = EventQueues.create();
    public final EventQueue ackEvents = EventQueues.create();

    public MessageSendObserver(StateCallbacks stateCallbacks,
                               MessageStore messageStore, RetryScheduler retryScheduler) {
        Assertions.notNullAll(messageStore, retryScheduler, stateCallbacks);
        this.messageStore = messageStore;
        this.retryScheduler = retryScheduler;
        this.stateCallbacks = stateCallbacks;
    }

    @Override
    public void onConnectionStateChanged(ConnectionState state, ConnectionInfo connectionInfo) {
        Assertions.notNull(state, 1);
        // Listen while connected, stop listening once disconnected
        switch (state) {
            case CONNECTED:
                stateCallbacks.registerListener(this);
                break;
            case DISCONNECTED:
                stateCallbacks.unregisterListener(this);
                break;
        }
    }

    @Override
    public void onSendFailed(MessageKey key, Integer result, Throwable error) {
        // Failures for keys missing from messageStore are dropped without an event.
        if (messageStore.find(key) == null) {
            return;
        }
        boolean isServerException = error instanceof ServerException;
        // Any error that is not a ServerException counts as host-side, including an
        // OfflineException or a null error.
        boolean isHostException = !isServerException;
        boolean isOfflineException = error instanceof OfflineException;
        boolean isRetryable = error instanceof RetryableException;
        int failureMessageResId;
        int failureIconResId;
        // Offline wins over the server code and the result, so result is never unboxed here and
        // may be null; the retryable flag is ignored on this path.
        if (isOfflineException) {
            failureMessageResId = R.string.str08ae;
            failureIconResId = R.string.str0a7a;
        } else {
            // A ServerException with code 419 overrides the result mapping.
            if (isServerException && ((ServerException) error).code == 419) {
                failureMessageResId = R.string.str1168;
            } else {
                // Unboxing throws NullPointerException for a null result; values outside 0 to 4
                // take the default.
                switch (result.intValue()) {
                    case 0:
                        failureMessageResId = R.string.str18be;
                        break;
                    case 1:
                        failureMessageResId = R.string.str2c2b;
                        break;
                    case 2:
                        failureMessageResId = R.string.str1162;
                        break;
                    case 3:
                        failureMessageResId = R.string.str2c16;
                        break;
                    case 4:
                        failureMessageResId = R.string.str2df1;
                        break;
                    default:
                        failureMessageResId = R.string.str2c52;
                        break;
                }
            }
            // The icon copies the message unless the error is retryable: result 2 gives both
            // str1162, or icon str21a0 when retryable.
            failureIconResId = failureMessageResId;
            if (isRetryable) {
                failureIconResId = R.string.str21a0;
            }
        }
        failureEvents.post(new FailureEvent(key, result, failureMessageResId, failureIconResId, isHostException));
    }

    @Override
    public void onSendAcknowledged(MessageKey key, Integer result) {
        ackEvents.post(new AckEvent(key, result));
        // The ack event is posted whatever the result; only success cancels the key's retry.
        if (result == Constants.SUCCESS) {
            retryScheduler.cancel(key);
        }
    }
}
