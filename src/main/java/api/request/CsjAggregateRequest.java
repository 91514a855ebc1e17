/*
 * Signed request whose fields serialize to snake_case JSON keys through Gson's @SerializedName.
 * The constructor wraps the slot's appId in a ProductInfo, serializes it into data, takes app_id
 * from the slot name, then signs. timestamp and reqId come from field initializers, which run
 * after super() and before the constructor body, so both exist when the signature is built.
 */
package api.request;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.YYUtils;
import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.response.PriceConfig;
import com.evveza.sea.api.utils.JsonUtils;

import java.util.UUID;

import adrequest.BaseRequest;
import nullability.NonNull;
import product.device.ProductInfo;

public class CsjAggregateRequest extends BaseRequest {
    @SerializedName("app_id")
    public String appId;
    @SerializedName("data")
    public String data;
    @SerializedName("timestamp")
    public long timestamp = System.currentTimeMillis() / 1000;
    @SerializedName("sign")
    public String sign;
    @SerializedName("version")
    public String version = "1";
    @SerializedName("sign_type")
    public String signType = "MD5";
    @SerializedName("req_id")
    public String reqId = UUID.randomUUID().toString().toLowerCase();


    public CsjAggregateRequest(@NonNull AdSlot slot, @NonNull PriceConfig price) {
        super(slot, price);
        ProductInfo productInfo = new ProductInfo();
        productInfo.materialId = slot.appId;
        this.appId = slot.slotName;
        this.data = JsonUtils.toJson(productInfo);
        // This must stay last. The signature covers appId, data, reqId and timestamp, so changing
        // any of them afterward leaves sign stale.
        this.sign = buildSign();
    }

    @Override
    public String getReqId() {
        return reqId;
    }

    private static final String csjRequestKey = "YOUR_SIGN_KEY";

    /**
     * Joins four fields in alphabetical key order with "&", appends the key with no separator, and
     * returns the MD5 digest. For example, A, D, R and 1700 give
     * "app_id=A&data=D&req_id=R&timestamp=1700" plus the key. version and sign_type are not
     * signed.
     */
    public String buildSign() {
        StringBuilder builder = new StringBuilder();
        builder.append("app_id=").append(appId).append("&")
                .append("data=").append(data).append("&")
                .append("req_id=").append(reqId).append("&")
                .append("timestamp=").append(timestamp)
                .append(csjRequestKey);

        return YYUtils.md5(builder.toString());
    }
}
