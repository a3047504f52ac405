/* Stand-in for vivo VirtualView's IEventProcessor: takes an event of a virtual view. */
package com.vivo.advv.vaf.virtualview.event;

public interface IEventProcessor {
    /** Whether the event was taken. */
    boolean process(EventData data);
}
