/*
 * Process-wide singleton that binds to DLBookService and passes its download callbacks on to
 * per-book subscribers. bindService must run first: it stores the context, creates the subscriber
 * list that addSubscriber, unregister and unregisterAll use, and starts the bind. When the binder
 * arrives, one DownloadListener2 is registered under that context, and each event goes to every
 * subscriber whose bookId matches. unbindService removes that listener and releases the binding,
 * and cancelDownload does nothing until the binder has arrived.
 */
package com.evveza.adreader.service.shelf;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evveza.adreader.service.download.book.DLBookService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BookShelfManager {
    @SuppressLint("StaticFieldLeak")
    private static BookShelfManager instance = null;
    private static final String TAG = "BookDownloadEngine";
    /**
     * Null until onServiceConnected accepts a TaskService; exposed both as this public field and
     * through two getters that return the same value.
     */
    public DLBookService.TaskService downloadBinder;
    private Context context;
    private ServiceConnection serviceConnection;
    /**
     * Created anew by each bindService call, which drops any earlier subscribers.
     */
    private List<DownloadSubscriber> subscribers;

    private BookShelfManager() {

    }

    /**
     * Creates the instance lazily. The lock is taken only while no instance exists, and the inner
     * check stops two threads from each creating one.
     */
    public static BookShelfManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (BookShelfManager.class) {
            if (instance == null) {
                instance = new BookShelfManager();
            }
        }
        return instance;
    }

    public void bindService(Context context) {
        this.context = context;
        subscribers = new ArrayList<>();

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Binders of any other type are ignored, leaving downloadBinder unset.
                if (!(service instanceof DLBookService.TaskService)) {
                    return;
                }

                downloadBinder = (DLBookService.TaskService) service;

                // Forward download events to the subscribers of the matching book
                downloadBinder.addListener(context, 0, new DLBookService.DownloadListener2() {
                    @Override
                    public void onDownloadChange(int bookId, int chapterCount, int currentChapterId, int status) {
                        // Several subscribers for one book each receive the event, in the order
                        // they were added.
                        for (DownloadSubscriber subscriber : subscribers) {
                            if (subscriber.bookId != bookId) {
                                continue;
                            }
                            subscriber.listener.onDownloadChange(bookId, chapterCount, currentChapterId, status);
                        }
                    }

                    @Override
                    public void onDownloadResponse(int bookId, int chapterCount, int currentChapterId, int status, String message) {
                        for (DownloadSubscriber subscriber : subscribers) {
                            if (subscriber.bookId != bookId) {
                                continue;
                            }
                            subscriber.listener.onDownloadResponse(bookId, chapterCount, currentChapterId, status, message);
                        }
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };

        Intent intent = new Intent(context, DLBookService.class);
        intent.putExtra("source", "BookshelfView");
        // BIND_AUTO_CREATE starts the service if needed. The connection callback arrives later, so
        // downloadBinder is still null right after this returns.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Removes only the first subscriber registered with this exact context object, compared by
     * identity rather than equals; unregisterAll drops every one.
     */
    public void unregister(Context context) {
        int deleteIndex = -1;
        for (int i = 0; i < subscribers.size(); i++) {
            if (subscribers.get(i).context == context) {
                deleteIndex = i;
                break;
            }
        }

        if (deleteIndex >= 0) {
            subscribers.remove(deleteIndex);
        }
    }

    public void cancelDownload(int bookId) {
        // Before the binder arrives, the cancel request is dropped.
        if (downloadBinder != null) {
            downloadBinder.deleteTask(bookId);
        }
    }

    public DLBookService.TaskService getTaskService() {
        return downloadBinder;
    }

    public DLBookService.TaskService getDownloadBinder() {
        return downloadBinder;
    }

    public void addSubscriber(Context context, int bookId, DLBookService.DownloadListener2 listener) {
        subscribers.add(new DownloadSubscriber(context, bookId, listener));
    }

    /**
     * Removes the listener registered for the stored context, unbinds, and sets the connection to
     * null so a second call does nothing. Any exception, including a null binder when the service
     * never connected, is printed and leaves serviceConnection set.
     */
    public void unbindService() {
        try {
            if (serviceConnection != null) {
                downloadBinder.removeListener(context);
                context.unbindService(serviceConnection);
                serviceConnection = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void unregisterAll(Context context) {
        // Removing through the iterator allows deleting several entries in one pass without
        // ConcurrentModificationException.
        for (Iterator<DownloadSubscriber> it = subscribers.iterator(); it.hasNext(); ) {
            DownloadSubscriber subscriber = it.next();
            if (subscriber.context == context)
                it.remove();
        }
    }

    /**
     * Links a listener to the bookId it filters on and to the context that unregister and
     * unregisterAll match by identity.
     */
    public class DownloadSubscriber {
        public Context context;
        public int bookId;
        public DLBookService.DownloadListener2 listener;

        public DownloadSubscriber(Context context, int bookId, DLBookService.DownloadListener2 listener) {
            this.context = context;
            this.bookId = bookId;
            this.listener = listener;
        }
    }
}
