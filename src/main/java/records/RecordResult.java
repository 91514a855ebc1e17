package records;

/** One page of records as the record endpoints send it. */
public class RecordResult<T> {
    public T list;
}
