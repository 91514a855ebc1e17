/*
 * Builds a plain request that holds an enabled flag and a count. build copies the builder's
 * current values into a new object, so later setter calls leave requests that were already built
 * unchanged.
 */
package ads.options;

public class NetworkAdRequest {
    public boolean enabled;
    public int count;

    public static class NetworkAdRequestBuilder {
        public boolean enabled;
        public int count;


        public NetworkAdRequestBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public NetworkAdRequestBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        public NetworkAdRequest build() {
            NetworkAdRequest request = new NetworkAdRequest();
            request.enabled = enabled;
            request.count = count;
            return request;
        }
    }
}
