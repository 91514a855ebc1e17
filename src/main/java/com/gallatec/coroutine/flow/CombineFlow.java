/*
 * Combines several source flows into one Integer flow whose emission depends on how the sources
 * finish. Building it subscribes to every source so each value counts as a success. Executing it
 * runs a task that wraps each source's error callback in an ErrorForwarder and then starts the
 * source, so errors count as finishes too. Every finish reaches the synchronized onSourceDone,
 * which updates shared counters and, by mode, emits a count, cancels the other sources or reports
 * an error.
 */
package com.gallatec.coroutine.flow;

import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.handler.Scheduler;
import annotations.NonNull2;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

public class CombineFlow extends CoroutineFlow<Integer>{
    AtomicInteger finishedCount = new AtomicInteger();
    AtomicInteger successCount = new AtomicInteger();
    /**
     * Set once by the constructor; cancel clears it to null, after which every branch of
     * onSourceDone emits nothing.
     */
    CoroutineFlow<?>[] sources;

    private int mode = 1; // 1 all , 2 first , 3 first success
    /**
     * Default true, so combineAll and combineFirstCancel keep it; only combineFirst and
     * combineFirstSuccess overwrite it.
     */
    private volatile boolean cancelOthers = true;

    protected CombineFlow() {}
    CombineFlow(CoroutineFlow<?>[] sources) {
        this.sources = sources;
        this.troubles = new LinkedBlockingDeque<>();
    }

    /**
     * Reads the source's current callback before replacing it, so the forwarder can still call it;
     * with no error dispatcher the source's main dispatcher is used.
     */
    private void attachErrorHandler(CoroutineFlow<?> source) {
        ErrorCallback<Throwable> error = source.getError();

        Dispatcher errDispatcher = source.getErrorDispatcher();
        if (errDispatcher == null) errDispatcher = source.getDispatcher();
        source.error(
                errDispatcher,
                new ErrorForwarder(source, error, errDispatcher, this)
        );
    }

    /**
     * Error callback installed on each source: passes the error to the source's earlier callback,
     * then counts the source as finished in its owner.
     */
    static class ErrorForwarder implements ErrorCallback<Throwable>{
        private final ErrorCallback<?> callback;
        private final Dispatcher dispatcher;
        private final CombineFlow owner;
        final CoroutineFlow<?> source;

        ErrorForwarder(
                CoroutineFlow<?> source,
                ErrorCallback<?> callback,
                Dispatcher dispatcher,
                CombineFlow owner
        ){
            this.callback = callback;
            this.dispatcher = dispatcher;
            this.owner = owner;
            this.source = source;
        }

        @SuppressWarnings("unchecked")
        private static void invokeCallback(
                ErrorCallback callback,
                Throwable e
        ) {
            callback.onError(e);
        }

        @Override
        public void onError(Throwable e) {
            // With a dispatcher the earlier callback is posted and runs later, while onSourceDone
            // below runs at once; without one both run here in order.
            if (callback != null) {
                if (dispatcher != null) {
                    Scheduler.DEFAULT.post(
                            dispatcher,
                            () -> invokeCallback(callback, e)
                    );
                } else {
                    @SuppressWarnings("unchecked")
                    ErrorCallback<Throwable> c = (ErrorCallback<Throwable>) callback;
                    c.onError(e);
                }
            }
            owner.onSourceDone(e, source);
        }
    }

    @NonNull2
    public static CombineFlow combineAll(CoroutineFlow<?>...sources){
        CombineFlow  combineResult = createCombined(sources);
        combineResult.mode = 1;
        return combineResult;
    }

    /**
     * get first result or first error
     * @param cancelOthers cancelOthers
     * @param sources sources
     * @return combined flow
     */
    @NonNull2
    public static CombineFlow combineFirst(
            boolean cancelOthers,
            CoroutineFlow<?>...sources
    ){
        CombineFlow combineResult = createCombined(sources);
        // Mode 2 emits on the first finish of any kind, so a first source that fails yields 0 and
        // a first that emits yields 1.
        combineResult.mode = 2;
        combineResult.cancelOthers = cancelOthers;
        return combineResult;
    }

    @NonNull2
    public static CombineFlow combineFirstCancel(
            CoroutineFlow<?>...sources
    ){
        CombineFlow combineResult = createCombined(sources);
        combineResult.mode = 2;
        return combineResult;
    }

    /**
     * get first success result
     * @param cancelOthers cancelOthers
     * @param sources sources
     * @return combined flow
     */
    @NonNull2
    public static CombineFlow combineFirstSuccess(
            boolean cancelOthers,
            CoroutineFlow<?>...sources
    ){
        CombineFlow combineResult = createCombined(sources);
        // Mode 3 emits 1 on the first value and raises an error only if all sources fail.
        combineResult.mode = 3;
        combineResult.cancelOthers = cancelOthers;
        return combineResult;
    }

    @NonNull2
    private static CombineFlow createCombined(CoroutineFlow<?>... sources){
        CombineFlow combineResult = new CombineFlow(sources);
        CoroutineFlow<?>[] srcArr = combineResult.sources;
        // A null or empty source list subscribes nothing, so no value can ever reach onSourceDone
        // through this path.
        if (srcArr != null && srcArr.length > 0){

            for (CoroutineFlow<?> source : srcArr)
                source.subscribe(anyValue -> {
                    onSourceEmit(combineResult, source, anyValue);
                });

        }
        return combineResult;
    }

    private static void onSourceEmit(
            CombineFlow combineResult,
            CoroutineFlow source,
            Object anyValue){
        combineResult.onSourceDone(null, source);
    }

    private synchronized void onSourceDone(
            Throwable e,
            CoroutineFlow source){
        finishedCount.incrementAndGet();
        if (e == null)
            successCount.incrementAndGet();
        switch (mode){
            case 1:{
                if (sources != null && finishedCount.get() >= sources.length) {
                    onSubscribe(successCount.get());
                }
                break;
            }
            case 2:{
                // finishedCount reaches 1 only on the first finish, so later finishes neither emit
                // nor cancel again.
                if (sources != null && finishedCount.get() == 1) {
                    onSubscribe(successCount.get());
                    if (cancelOthers) {
                        for (CoroutineFlow<?> source1 : sources)
                            if (source1 != source)
                                source1.cancel();
                    }
                }
                break;
            }
            case 3:{
                if (sources != null && successCount.get() == 1) {
                    onSubscribe(1);
                    if (cancelOthers) {
                        for (CoroutineFlow<?> source1 : sources)
                            if (source1 != source)
                                source1.cancel();
                    }
                }
                // With three sources that all fail, the third finish makes finishedCount 3 and
                // successCount 0, so the error is raised instead of a value.
                if (sources != null && finishedCount.get() >= sources.length) {
                    if (successCount.get() == 0){
                        onError(new CoroutineFlowException("all streams are error!"));
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onSubscribe(Integer t) {
        // Drops the -1 returned by the task built in getTask, so running that task itself emits
        // nothing.
        if (t < 0) return;
        if (dispatcher == null){
            dispatcher = getDispatcher();
            if (dispatcher == null){
                dispatcher = getTaskDispatch();
            }
        }
        super.onSubscribe(t);
    }

    @Override
    public synchronized void cancel() {
        CoroutineFlow<?>[] srcArr = this.sources;
        if(srcArr != null && srcArr.length > 0){
            for (CoroutineFlow<?> s:srcArr){
                s.cancel();
            }
            this.sources = null;
        }
        super.cancel();
    }

    @Override
    public synchronized CoroutineFlow<Integer> execute() {
        if (getTaskDispatch() == null){
            thread(Dispatcher.MAIN);
        }
        return super.execute();
    }

    /**
     * Error forwarders are attached before each source executes, so an error raised during that
     * run is counted.
     */
    private synchronized void executeSources(){
        CoroutineFlow<?>[] srcArr = sources;
        if (srcArr != null && srcArr.length > 0){
            for (CoroutineFlow<?> s : srcArr) {
                attachErrorHandler(s);
                s.execute();
            }
        }
    }

    @Override
    protected synchronized CoroutineSupplier<?> getTask() {
        CoroutineFlow<?> preCoroF = preObservable;
        if (preCoroF != null) {
            return preCoroF.getTask();
        }
        // The task is created once and bound to this flow via setObservable, so its run reports
        // through this onSubscribe.
        if (task == null) {
            task = new CoroutineSupplier<Integer>() {

                @Override
                public Integer submit() {
                    executeSources();
                    return -1;
                }
            };
            task.setObservable(this);
        }
        return task;
    }

    @Override
    public synchronized <F> CoroutineFlow<F> map(Mapper<Integer, F> mapper) {
        return super.map(mapper);
    }
}
