package com.evveza.adreader.view.event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.util.ArrayList;
import java.util.List;

/**
 * Event bus registration for the tab pages: a page is registered once, a page without subscriber
 * methods is skipped, and clear() drops every page it registered. Text events go to the bus as
 * they are.
 */
public class EventBusHelper {

    private static final EventBusHelper INSTANCE = new EventBusHelper();

    private final List<Object> subscribers = new ArrayList<>();

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber == null || EventBus.getDefault().isRegistered(subscriber)) return;
        try {
            EventBus.getDefault().register(subscriber);
            subscribers.add(subscriber);
        } catch (EventBusException e) {
            // The object has no @Subscribe methods.
            e.printStackTrace();
        }
    }

    public synchronized void unregister(Object subscriber) {
        if (subscriber == null) return;
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
        subscribers.remove(subscriber);
    }

    public void post(String event) {
        EventBus.getDefault().post(event);
    }

    public synchronized void clear() {
        for (Object subscriber : subscribers) {
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
        subscribers.clear();
    }
}
