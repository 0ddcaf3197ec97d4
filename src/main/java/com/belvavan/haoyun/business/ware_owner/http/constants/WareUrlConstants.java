/*
 * Builds each server endpoint URL by appending a fixed path word to one host prefix. Public
 * getters return these precomputed strings.
 */
package com.belvavan.haoyun.business.ware_owner.http.constants;

public class WareUrlConstants {
    private static final String SERVER_HOST = System.getProperty("haoyun.server", "http://203.0.113.10:8080/haoyunserver/api/");

    /**
     * Every URL below is fixed during static initialization, so setting the property after this
     * class loads changes nothing.
     */
    private static final String BASE = SERVER_HOST + "supply";
    private static final String CONTRACT_BASE = SERVER_HOST + "contract";
    private static final String AUCTION_BASE = SERVER_HOST + "bidinfo";
    private static final String VEHICLE_BASE = SERVER_HOST + "veh";
    private static final String LEAVE_BASE = SERVER_HOST + "leave";
    private static final String SESSION_BASE = SERVER_HOST + "session";
    private static final String NOTICE_BASE = SERVER_HOST + "notice";
    private static final String FEEDBACK_BASE = SERVER_HOST + "feedback";
    private static final String CONTRACT_REQUEST = SERVER_HOST + "request";
    private static final String DRIVER_BASE = SERVER_HOST + "driver";
    private static final String FINDPASS = SERVER_HOST + "findpass";
    private static final String GETVERTIFY = SERVER_HOST + "seccode";
    private static final String GET_VERSION = SERVER_HOST + "apps";

    /**
     * Returns the supply endpoint. All getters hand back the stored strings without adding query
     * parameters.
     */
    public static String getBaseUrl() {
        return BASE;
    }

    public static final String getContractUrl() {
        return CONTRACT_BASE;
    }

    public static final String getAuctionUrl() {
        return AUCTION_BASE;
    }

    public static final String getVehicleUrl() {
        return VEHICLE_BASE;
    }

    public static final String getLeaveUrl() {
        return LEAVE_BASE;
    }

    public static final String getSessionUrl() {
        return SESSION_BASE;
    }

    public static final String getNoticeUrl() {
        return NOTICE_BASE;
    }

    public static final String getFeedbackUrl() {
        return FEEDBACK_BASE;
    }

    public static final String getContractRequestUrl() {
        return CONTRACT_REQUEST;
    }

    public static final String getDriverUrl() {
        return DRIVER_BASE;
    }

    public static String getFindpass() {
        return FINDPASS;
    }

    public static String getVertifyCode() {
        return GETVERTIFY;
    }

    /**
     * Returns the apps endpoint, which serves version lookups.
     */
    public static String getGetVersion() {
        return GET_VERSION;
    }
}
