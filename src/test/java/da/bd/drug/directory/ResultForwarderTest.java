/*
 * Checks that ResultForwarder.dispatch reports one ResultEvent to a ResultSink in a fixed order:
 * the event's details as an error, then its code with a message, then the bare code. The sink
 * records every call and can be made to throw RemoteException from reportErrorMessage. When it
 * throws, dispatch stops there, reportErrorCode is never called and no exception reaches the test.
 */
package da.bd.drug.directory;

import static org.junit.Assert.assertEquals;

import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import garteto.ResultEvent;
import garteto.ResultForwarder;
import garteto.ResultSink;
import garteto.ServiceBridge;

@RunWith(AppTestRunner.class)
public class ResultForwarderTest {

    @Test
    public void reportsInOrderAndStopsAtRemoteException() {
        final List<String> calls = new ArrayList<>();
        // A one-element array lets the anonymous sink read a flag the test changes after the sink
        // is built.
        final boolean[] fail = {false};
        ResultSink sink = new ResultSink() {
            public void reportError(String details) {
                calls.add("error " + details);
            }

            public void reportErrorMessage(int code, String message) throws RemoteException {
                calls.add("message " + code + " " + message);
                // Throwing after the call is recorded keeps the message call in the list, so the
                // list shows exactly where dispatch stopped.
                if (fail[0]) {
                    throw new RemoteException();
                }
            }

            public void reportErrorCode(int code) {
                calls.add("code " + code);
            }
        };
        ResultEvent event = new ResultEvent(3, "ext", "id-1");
        new ResultForwarder(new ServiceBridge(new Object()), sink).dispatch(event);
        assertEquals(Arrays.asList("error " + event.toDetails(), "message 3 ext", "code 3"), calls);
        calls.clear();
        fail[0] = true;
        // A new forwarder over the same event and sink, so the only difference from the first run
        // is the throwing message call.
        new ResultForwarder(new ServiceBridge(new Object()), sink).dispatch(event);
        assertEquals(Arrays.asList("error " + event.toDetails(), "message 3 ext"), calls);
    }
}
