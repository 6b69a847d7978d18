/*
 * Names four HTTP status codes and maps each one to its number through getValue.
 */
package com.elnerix.gua.network;

/**
 * HTTP状态码
 */
public enum StatusCode {
    OK(200),
    CREATED(201),
    UNAUTHORIZED(401),
    FORBIDDEN(403);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
