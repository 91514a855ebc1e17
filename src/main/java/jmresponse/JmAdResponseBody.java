package jmresponse;

import com.evveza.sea.api.response.EmptyResponse;

import java.util.List;

import jmad.JmAd;

/**
 * Body of a jm ad response: status and the ads (JmNativeAdResponse exposes the first one).
 */
public class JmAdResponseBody extends EmptyResponse {
    public int code;
    public String message;
    public boolean success;
    public List<JmAd> ads;
}
