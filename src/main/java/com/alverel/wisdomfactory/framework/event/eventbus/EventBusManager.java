/*
 * A singleton wrapper over the default EventBus. register checks for an existing registration
 * first, since EventBus throws when a subscriber is registered twice.
 */
package com.alverel.wisdomfactory.framework.event.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's access to the default EventBus.
 */
public final class EventBusManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final EventBusManager INSTANCE = new EventBusManager();

    private EventBusManager() {
    }

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
