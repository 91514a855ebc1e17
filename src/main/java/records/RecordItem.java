package records;

/**
 * One row of a record list (VIP purchases, recharges, coin spending, chapter reads, withdrawals).
 * The list's own footer rows use the ids "-1" and "-2".
 */
public class RecordItem {
    public String id;
}
