/*
 * Base for a typed API call that runs as a CoroutineSupplier: chained setters collect url, path,
 * params, headers and mode, and submit picks one of three ApiClient request methods from mode and
 * path. The response class comes from the subclass's type argument. When the client throws a
 * RequestException with code -2, the request is parked in the static PENDING queue and submit
 * returns null. Any other finished submit takes the oldest parked request and runs it through its
 * observable.
 */
package com.gallatec.coroutine.flow.net;

import com.gallatec.coroutine.flow.CoroutineSupplier;

import task.TaskPriority;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public abstract class ApiRequest<B> extends CoroutineSupplier<B> {
    /**
     * Shared by all ApiRequest instances and guarded by locking the deque itself; requests are
     * added at the tail and taken from the head, so they run first-in first-out.
     */
    static final ArrayDeque<ApiRequest<?>> PENDING = new ArrayDeque<>();
    private Map<String, String> headers;
    //api基地址
    private String url;
    //请求路径
    private String path;
    //请求参数
    protected Map<String, String> params;
    //请求方式，0 走默认请求
    private int mode;

    protected ApiClient client;

    public ApiRequest(String url) {
        super(TaskPriority.BACKGROUND);
        this.url = url;
    }

    public ApiRequest(String url, TaskPriority dispatchMode) {
        super(dispatchMode);
        this.url = url;
    }

    public ApiRequest() {
    }

    /**
     * Takes only the head request and runs its observable while still holding the PENDING lock; an
     * empty queue does nothing.
     */
    public static void drainPending() {
        //取出首个等待中的请求并执行
        synchronized (PENDING) {
            ApiRequest<?> pending = PENDING.pollFirst();
            if (pending != null) {
                pending.getObservable().execute();
            }
        }
    }

    public ApiRequest<B> addParam(String key, String value) {
        if (params == null) params = new HashMap<>();
        params.put(key, value);
        return this;
    }

    public ApiRequest<B> addHeader(String key, String value) {
        if (headers == null) headers = new HashMap<>();
        headers.put(key, value);
        return this;
    }

    public int getMode() {
        return mode;
    }

    public ApiClient getClient() {
        return client;
    }

    public ApiRequest<B> setPath(String path) {
        this.path = path;
        return this;
    }

    public ApiRequest<B> setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public void setClient(ApiClient client) {
        this.client = client;
    }

    public ApiRequest<B> setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public B submit() {
        /////api请求提交器中 获取泛型类型
        Type genericSuperclass = getClass().getGenericSuperclass();
        //从具体实现类中 取实现的泛型
        Type type = ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
        // The casts above need the concrete class to extend ApiRequest directly with a concrete
        // type argument; for a subclass declared with ApiRequest<String>, this ends up as
        // String.class.
        Class type_class;
        //判断泛型中的具体类型是泛型还是class
        if (type instanceof ParameterizedType) {
            //获取泛型中的class rawtype 例如WResult<String> 那么取出的就是WResult
            type_class = (Class) ((ParameterizedType) type).getRawType();
        } else {
            type_class = (Class) type;
        }
        boolean queued = false;
        // mode defaults to 0, so requestDefault is used and path is ignored unless setMode chose
        // another value; client must be set through setClient before submit.
        try {
            //开始请求 先检测请求类型
            if (mode == 0) return (B) client.requestDefault(url, headers, type_class, params, observable.hashCode());
            //如果设置有path参数 走带path的请求
            if (path != null)
                return (B) client.requestWithPath(url, headers, path, type_class, params, observable.hashCode());
            else return (B) client.request(url, headers, type_class, params, observable.hashCode());
        } catch (RequestException e) {
            //错误码为 -2 时加入等待队列
            if (e.getCode() == -2) {
                synchronized (PENDING) {
                    PENDING.add(this);
                    queued = true;
                }
            } else throw e;
        } finally {
            // Every submit that did not just queue itself ends by starting at most one queued
            // request, whether it succeeded or threw.
            if (!queued) drainPending();
        }
        // Reached only when the request was queued, so the caller gets null instead of a result.
        return null;
    }

}
