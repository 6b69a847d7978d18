/*
 * Plain holder for the three parts of a reply: a result code and a message, both kept as text, and
 * the payload in datas. Each part is read and written through its own getter and setter, so
 * resultCode must be compared as a string, not as a number.
 */
package com.elnerix.gua.model;

import java.io.Serializable;

/**
 * Envelope of every server reply. datas is the encrypted payload; fastjson fills the fields
 * through the setters.
 */
public class CommonModel implements Serializable {
    private String resultCode;
    private String message;
    private String datas;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDatas() {
        return datas;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }
}
