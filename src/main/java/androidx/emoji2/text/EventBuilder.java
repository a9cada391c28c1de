package androidx.emoji2.text;

import android.os.Bundle;

// Builds the parameters of one logged event.
public final class EventBuilder {
    public final Bundle build(String name) {
        Bundle event = new Bundle();
        event.putString("name", name);
        return event;
    }
}
