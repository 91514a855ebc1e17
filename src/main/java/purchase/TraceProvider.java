/*
 * Contract for any object that can supply a trace string on request.
 */
package purchase;

public interface TraceProvider {
    String getTrace();
}
