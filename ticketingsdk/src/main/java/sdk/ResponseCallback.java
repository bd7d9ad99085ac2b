package sdk;

import android.os.Handler;
import android.os.Message;

/**
 * Hands the SDK's answers to the caller's Handler; without a Handler they are dropped.
 */
public class ResponseCallback {
    private final Handler handler;

    public ResponseCallback(Handler handler) {
        this.handler = handler;
    }

    public void send(Message message) {
        if (handler != null) handler.sendMessage(Message.obtain(handler, message.what, message.arg1, message.arg2, message.obj));
    }

    public void onResponse(Message message) {
        send(message);
    }
}
