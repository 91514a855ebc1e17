package records;

/** A coin recharge: coins received, when, from where and for how much. */
public class RechargeRecord extends RecordItem {
    public int coins;
    public String time;
    public String source;
    public String amount;
}
