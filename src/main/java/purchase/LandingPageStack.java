/*
 * Holds an ordered registry of arbitrary objects, such as pages and windows, and sends them events
 * by calling public methods by name through reflection. The notify methods reach every registered
 * object. The top-view methods act only on the last registered object, and only if it is one of
 * the listed activity or window types. An object lacking the named method just logs the exception,
 * so the other objects still receive the event. clear empties the list and drops the singleton, so
 * the next getInstance builds a fresh, empty stack.
 */
package purchase;

import com.evveza.adreader.activity.BenefitActivity;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.view.dlg.AlertWindow;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LandingPageStack {

    /**
     * Registration order matters: the last element is the top view. Copy-on-write lets a broadcast
     * iterate a snapshot even if a callback registers or unregisters during it.
     */
    private List<Object> views;
    private static LandingPageStack instance;

    private LandingPageStack(){
        views = new CopyOnWriteArrayList<>();
    }

    public static LandingPageStack getInstance(){
        if(instance == null){
            synchronized (LandingPageStack.class){
                if(instance == null){
                    instance = new LandingPageStack(); 
                }
            }
        }
        return instance;
    }

    public void register(Object object){
        // Duplicates are found by identity, so registering the same object again keeps its old
        // position instead of moving it to the top.
        int index = indexOfView(object);
        if(index >= 0){
            return;
        }
        views.add(object);
    }

    public void unregister(Object object){
        int index = indexOfView(object);
        if(index < 0){
            return;
        }
        // Removal is by index from the identity search, so only the exact registered instance is
        // removed.
        views.remove(index);
    }

    /** 购买成功后执行 */
    public void notifyBuy() {
        for (Object view : views) {
            // A view without a public no-arg buy method only logs the failure, and the loop goes
            // on to the next view.
            invokeNoArgMethod(view, "buy");
        }
    }

    /** 刷新网页 */
    public void notifyReloadDataByJs() {
        for (Object view : views) {
            invokeNoArgMethod(view, "reloadDataByJs");
        }
    }

    /** 开始着陆页 */
    public void notifyStartLanding() {
        for (Object view : views) {
            invokeNoArgMethod(view, "startLanding");
        }
    }

    /** 结束着陆页 */
    public void notifyCloseLanding() {
        for (Object view : views) {
            invokeNoArgMethod(view, "closeLanding");
        }
    }

    /** 禁用webview刷新 */
    public void notifyDisableWebviewRefresh() {
        for (Object view : views) {
            invokeNoArgMethod(view, "disableWebviewRefresh");
        }
    }

    /** 关闭当前弹窗 */
    public void closeTopView() {
        if (views.size() <= 0)
            return;
        // Only the most recently registered object is checked; if it is another type nothing
        // happens, even when an older entry would match.
        Object object = views.get(views.size() - 1);
        if ((object instanceof WebViewActivity) || (object instanceof AlertWindow)) {
            invokeNoArgMethod(object, "closeView");
        }
    }

    /** 进入view */
    public void notifyEnteringView(String view) {
        for (Object object : views) {
            invokeOneArgMethod(object, "enteringView", view);
        }
    }

    /** 离开view */
    public void goBackTopView() {
        if (views.size() <= 0)
            return;
        Object object = views.get(views.size() - 1);
        if ((object instanceof WebViewActivity) || (object instanceof AlertWindow) ||
                (object instanceof BenefitActivity)) {
            invokeNoArgMethod(object, "goBack");
        }
    }

    /** 按动作刷新 */
    public void notifyRefreshByAction(String action) {
        for (Object view : views) {
            invokeOneArgMethod(view, "refreshByAction", action);
        }
    }
    
    /* 批量清理 */
    public void clear(){
        try {
            views.clear();
            // Callers still holding the old reference keep an emptied stack, while getInstance
            // creates a new one.
            instance = null;
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * getMethod finds public methods only, inherited ones included. The lookup is for zero
     * parameters, and the callers here pass no args.
     */
    private void invokeNoArgMethod(Object object, String method, Object... args) {
        try {
            Method m = object.getClass().getMethod(method);
            m.invoke(object, args);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks up a method taking exactly one String and forwards args as its arguments, so a single
     * value is expected. A null value still resolves, because the lookup uses the declared type.
     */
    private void invokeOneArgMethod(Object object, String method, Object... args) {
        try {
            Method m = object.getClass().getMethod(method, String.class);
            m.invoke(object, args);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** 通知提现成功 */
    public void notifyWithdrawSuccess() {
        for (Object view : views) {
            invokeNoArgMethod(view, "withdrawSuccess");
        }
    }

    /** 展示注销用户提示 */
    public void showCancelUserOnTop(String title, String content, String url) {
        if (views.size() <= 0)
            return;
        Object object = views.get(views.size() - 1);
        if ((object instanceof WebViewActivity) || (object instanceof AlertWindow)) {
            // Reaches only the top view, and only if that view declares a public
            // showCancelUser(String, String, String).
            invokeThreeStringMethod(object, "showCancelUser", title, content, url);
        }
    }

    private void invokeThreeStringMethod(Object object, String method, Object... args) {
        try {
            Method m = object.getClass().getMethod(method, String.class, String.class, String.class);
            m.invoke(object, args);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private int indexOfView(Object object) {
        // Uses == rather than equals, so distinct but equal objects count as separate entries.
        for(int i = 0; i < views.size(); i++){
            Object o = views.get(i);
            if(o == object){
                return i;
            }
        }
        return -1;
    }
}
