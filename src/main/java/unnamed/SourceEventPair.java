/*
 * Immutable pairing of an event with its source object. Both values go through Checks.checkNotNull
 * in the constructor, and toString prints them under the labels source and event.
 */
package unnamed;

import com.google.common.eventbus.ElementTypesAreNonnullByDefault;

/**
 * 封装事件的源头以及事件本身。
 */
@ElementTypesAreNonnullByDefault
public class SourceEventPair {
    private final Object source;
    private final Object event;

    public SourceEventPair(Object source, Object event) {
        this.source = Checks.checkNotNull(source);
        this.event = Checks.checkNotNull(event);
    }

    @Override
    public String toString() {
        return ToStringHelpers.toStringHelper(this).add("source", source).add("event", event).toString();
    }

    public Object getEvent() {
        return event;
    }

    public Object getSource() {
        return source;
    }
}
