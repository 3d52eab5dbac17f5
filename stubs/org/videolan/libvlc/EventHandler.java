// Stand-in for LibVLC's EventHandler: the handlers that get the player's events. Each event is
// a Message whose data Bundle holds the int "event" (the codes below).
package org.videolan.libvlc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventHandler {

    public static final int MediaPlayerPlaying = 0x104;
    public static final int MediaPlayerEndReached = 0x109;
    public static final int MediaPlayerEncounteredError = 0x10a;
    public static final int MediaPlayerPositionChanged = 0x10c;

    private static final EventHandler instance = new EventHandler();

    private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

    public static EventHandler getInstance() {
        return instance;
    }

    public void addHandler(Handler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    void callHandlers(int event) {
        for (Handler handler : handlers) {
            Bundle data = new Bundle();
            data.putInt("event", event);
            Message message = Message.obtain(handler);
            message.setData(data);
            message.sendToTarget();
        }
    }
}
