/*
 * Holds the server's error message, read through its getter.
 */
package com.belvavan.haoyun.business.ware_owner.contract;

/**
 * @Description: 服务器返回的错误信息
 */
public class ResponseParams {

    private String message; // 错误描述

    public String getMessage() {
        return message;
    }
}
