package com.evveza.sea.api.control;

import com.evveza.sea.local.LocalAdRequest;

/**
 * How a slot is served; for local ads, the local ad it stands for.
 */
public class AdStrategy {
    public LocalAdRequest config;
}
