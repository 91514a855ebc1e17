package com.evveza.sea.api.response;

/**
 * 空数据
 */
public class EmptyModel {
}
