package records;

/** A VIP purchase: days bought, when, from where and for how much. */
public class VipRecord extends RecordItem {
    public int days;
    public String buyTime;
    public String source;
    public String amount;
}
