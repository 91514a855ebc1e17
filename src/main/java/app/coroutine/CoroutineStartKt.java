/*
 * Helpers that start or resume Kotlin coroutines through the cancellable, dispatcher-aware resume.
 * Each public entry point follows the same shape: build or take a continuation, intercept it, and
 * resume it with Unit. On any Throwable it calls resumeWithFailure, which fails the completion
 * continuation and then throws the error on. The handler variant forwards an optional cancellation
 * callback, and a default-argument bridge can clear that callback.
 */
package app.coroutine;

import annotations.NonNull2;
import annotations.Nullable2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.InternalCoroutinesApi;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class CoroutineStartKt {
    // Fails the continuation with the error, then rethrows the error.
    private static final void resumeWithFailure(Continuation<?> receiver, Throwable e) {
        try {
            receiver.resumeWith(ResultKt.createFailure(e));
            // Throwing inside the try sends e to the catch, so the same object leaves through
            // rethrow unwrapped. If resumeWith itself throws, that later error is the one that
            // propagates.
            throw e;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The unchecked generic cast lets a checked Throwable escape without a throws clause or
     * wrapping. The RuntimeException return type is never produced; it only lets callers write
     * throw rethrow(t).
     */
    private static final <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Runs block, and any Throwable it raises fails receiver and is rethrown.
     */
    private static final void invokeSafely(Continuation<?> receiver, Function0<Unit> block) {
        try {
            block.invoke();
        } catch (Throwable e) {
            resumeWithFailure(receiver, e);
        }
    }

    /**
     * Resumes an existing continuation through its interceptor. Dispatch errors go to
     * fatalCompletion instead of the continuation, so the caller chooses who observes the failure.
     */
    public static final void resumeUnintercepted(@NonNull2 Continuation<? super Unit> continuation,
                                                 @NonNull2 Continuation<?> fatalCompletion) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(continuation);
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
        } catch (Throwable e) {
            resumeWithFailure(fatalCompletion, e);
        }
    }

    /**
     * Creates the coroutine bound to completion, intercepts it and starts it with Unit. A failure
     * in any of these steps reaches completion as a failed result and is also rethrown.
     */
    @InternalCoroutinesApi
    public static final <T> void startCoroutineInternal(@NonNull2 Function1<? super Continuation<? super T>, ? extends Object> block,
                                                        @NonNull2 Continuation<? super T> completion) {
        try {
            Continuation created = IntrinsicsKt.createCoroutineUnintercepted(block, completion);
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(created), Unit.INSTANCE, null);
        } catch (Throwable e) {
            resumeWithFailure(completion, e);
        }
    }

    /**
     * Same steps for a block with a receiver, but handler is passed on to resumeCancellableWith;
     * null means no cancellation callback.
     */
    public static final <R, T> void startCoroutineWithHandler(@NonNull2 Function2<? super R, ? super Continuation<? super T>, ? extends Object> block,
                                                              R receiver,
                                                              @NonNull2 Continuation<? super T> completion,
                                                              @Nullable2 Function1<? super Throwable, Unit> handler) {
        try {
            Continuation created = IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(created), Unit.INSTANCE, handler);
        } catch (Throwable e) {
            resumeWithFailure(completion, e);
        }
    }

    // Default-argument bridge: bit 4 of the mask drops the handler.
    public static void startCoroutineWithHandlerDefault(Function2 block,
                                                        Object receiver,
                                                        Continuation completion,
                                                        Function1 handler,
                                                        int mask,
                                                        Object marker) {
        if ((mask & 4) != 0) handler = (Function1) null;
        // marker is never read; only the mask decides whether handler is kept.
        startCoroutineWithHandler(block, receiver, completion, handler);
    }
}
