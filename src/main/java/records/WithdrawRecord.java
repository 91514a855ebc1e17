package records;

/** A withdrawal; amount is in cents. */
public class WithdrawRecord extends RecordItem {
    public String title;
    public String time;
    public int amount;
}
