/*
 * Mutable set of named string fields: each setter stores one key in an insertion-ordered map that
 * ReportManager reads directly from the same package.
 */
package com.elvano.sdk.platform.common.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An error report of a scanned QR payment; ReportManager sends its fields.
 */
public class QrErrorInfo {

    /**
     * LinkedHashMap keeps the order of first insertion; calling a setter again replaces the value
     * but keeps its position, and unset fields are left out of the report.
     */
    final Map<String, String> fields = new LinkedHashMap<>();

    public void setType(String type) {
        fields.put("type", type);
    }

    public void setSource(String source) {
        fields.put("source", source);
    }

    public void setOwner(String owner) {
        fields.put("owner", owner);
    }

    public void setCode(String code) {
        fields.put("code", code);
    }

    public void setMessage(String message) {
        fields.put("message", message);
    }

    public void setDetail(String detail) {
        fields.put("detail", detail);
    }

    public void setFlag(String flag) {
        fields.put("flag", flag);
    }

    public void setExtra(String extra) {
        fields.put("extra", extra);
    }
}
