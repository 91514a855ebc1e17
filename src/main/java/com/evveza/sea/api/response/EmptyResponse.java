package com.evveza.sea.api.response;

// 空数据
public abstract class EmptyResponse {
}
