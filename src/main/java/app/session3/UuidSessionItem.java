/*
 * Request that adds a session id to BaseRequest: each instance gets a fresh lower-case random UUID
 * string, serialized as id and returned by getSessionId.
 */
package app.session3;

import com.google.gson.annotations.SerializedName;
import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.response.PriceConfig;

import java.util.UUID;

import annotations.NonNull2;
import adrequest.BaseRequest;

public class UuidSessionItem extends BaseRequest {

    /**
     * Assigned only after the super constructor returns, so it is still null during BaseRequest's
     * constructor.
     */
    @SerializedName("id")
    public String sessionId = UUID.randomUUID().toString().toLowerCase();

    public UuidSessionItem(@NonNull2 AdSlot adSlot, @NonNull2 PriceConfig priceConfig) {
        super(adSlot, priceConfig);
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }
}
