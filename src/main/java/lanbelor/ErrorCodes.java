/*
 * Error codes and messages, as interface constants. The literal messages are fixed, while the
 * later messages are loaded from Android string resources through AdManager's context.
 */
package lanbelor;

import com.evveza.common.YYUtils;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.R;

public interface ErrorCodes {
    int ERROR_20000 = 20000;
    int ERROR_20001 = 20001;
    int ERROR_20003 = 20003;
    int ERROR_20004 = 20004;
    int ERROR_20005 = 20005;
    int ERROR_20006 = 20006;
    int ERROR_20007 = 20007;
    int ERROR_20008 = 20008;
    String NO_ACCESS_CP_MESSAGE = "no access this cp";
    int ERROR_20009 = 20009;
    int ERROR_20010 = 20010;
    String INIT_NOT_SUCCESS_MESSAGE = "init sdk not success";
    int ERROR_20011 = 20011;
    String CONFIG_LOAD_FAIL_MESSAGE = "config load fail";

    int ERROR_20012 = 20012;
    String AD_CONFIG_INVALID_MESSAGE = "ad config invalid";

    int ERROR_30000 = 30000;
    int ERROR_30001 = 30001;

    /**
     * This is resolved once, when the interface is initialized by the first read of a
     * resource-backed field here; the context must be available by then, and later resource
     * changes are not picked up.
     */
    String NO_SLOT_MESSAGE = YYUtils.getString(AdManager.getContext(), R.string.yyad_no_slot);

    /**
     * Holds a resource id rather than text, so callers resolve the message themselves.
     */
    int NO_SCENE_RES_ID = R.string.yyad_no_scene;

    String TYPE_ERROR_MESSAGE = YYUtils.getString(AdManager.getContext(), R.string.yyad_type_error);

    String NO_FIT_AD_MESSAGE = YYUtils.getString(AdManager.getContext(), R.string.yyad_no_fit_ad);

    String CONTEXT_NULL_MESSAGE = YYUtils.getString(AdManager.getContext(), R.string.yyad_context_null);

    String CALL_FUNCTION_ERROR_MESSAGE = YYUtils.getString(AdManager.getContext(), R.string.yyad_call_function_error);

}
