package adrequest;

import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.response.PriceConfig;

import java.util.UUID;

import com.evveza.sea.api.utils.JsonUtils;

/**
 * Base of the API partners' request bodies. The slot and price config it was built from are
 * transient, so only the subclass's own fields go into the JSON body.
 */
public abstract class BaseRequest {
    protected transient AdSlot adSlot;
    protected transient PriceConfig priceConfig;
    private transient String defaultId;

    public BaseRequest(AdSlot adSlot, PriceConfig priceConfig) {
        this.adSlot = adSlot;
        this.priceConfig = priceConfig;
    }

    /**
     * The id the request is tracked under; subclasses that send their own id return it.
     */
    public String getRequestId() {
        return getReqId();
    }

    public String getReqId() {
        return getSessionId();
    }

    public String getSessionId() {
        return getDefaultPath();
    }

    public String getRequestPath() {
        return getRequestId();
    }

    public String getId() {
        return getRequestId();
    }

    // 默认请求Id
    public String getDefaultPath() {
        if (defaultId == null) {
            defaultId = generateId();
        }
        return defaultId;
    }

    public String generateId() {
        return UUID.randomUUID().toString();
    }

    public String getBody() {
        return buildBody();
    }

    public String getRequestBody() {
        return buildRequestBody();
    }

    protected String buildBody() {
        return JsonUtils.toJson(this);
    }

    protected String buildRequestBody() {
        return buildBody();
    }
}
