/*
 * Ad request that keeps a report record built from the slot's app id, title, position, height and
 * timeout, plus a local request object. It uses 32-character ids with no hyphens.
 */
package app.ad;

import androidx.annotation.NonNull;

import app.data.report.ReportRecord;

import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.response.PriceConfig;

import adrequest.BaseRequest;
import com.evveza.sea.local.LocalAdRequest;

import java.util.UUID;

public class LadRequest extends BaseRequest {

    public ReportRecord settings;
    // 本地广告请求
    public LocalAdRequest request = new LocalAdRequest();
    public LadRequest(@NonNull AdSlot slot, @NonNull PriceConfig config) {
        super(slot, config);
        settings = new ReportRecord(slot.appId, slot.title, slot.position, slot.height, slot.timeout);
    }

    @Override
    public String generateId() {
        // A UUID such as 8-4-4-4-12 hex groups loses its four hyphens, leaving 32 lowercase hex
        // characters.
        return UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }
}
