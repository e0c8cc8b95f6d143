package com.elvano.sdk.platform.entity;

/**
 * The anti-addiction answer: is_forbid 1 restricts, forbid_status indexes the pay tips.
 */
public class FCMPayStatus {
    public int is_forbid;
    public int forbid_status;
}
