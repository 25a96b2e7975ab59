/*
 * Forwards each dispatched ResultEvent to a ResultSink in three calls: the event's details, then
 * its code with its external value, then the code alone. A RemoteException from any of these calls
 * is caught and skips the calls that follow.
 */
package garteto;

import android.os.RemoteException;

/**
 * An {@link EventDispatcher} that forwards result events to the supplied sink.
 */
public final class ResultForwarder implements EventDispatcher<Object,Object> {
    public final ServiceBridge service;
    public final ResultSink sink;

    public ResultForwarder(ServiceBridge service, ResultSink sink) {
        this.service = service;
        this.sink = sink;
    }

    @Override
    public final void dispatch(ResultEvent event) {
        try {
            this.sink.reportError(event.toDetails());
            this.sink.reportErrorMessage(event.code, event.external);
            this.sink.reportErrorCode(event.code);
        } catch (RemoteException e) {
        }
    }
}
