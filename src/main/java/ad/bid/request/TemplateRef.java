/*
 * Wraps one template id, written to JSON as template_id.
 */
package ad.bid.request;

import com.google.gson.annotations.SerializedName;

public class TemplateRef {

    @SerializedName("template_id")
    public String templateId;

    public TemplateRef(String id) {
        this.templateId = id;
    }
}
