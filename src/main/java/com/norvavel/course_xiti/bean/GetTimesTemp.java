package com.norvavel.course_xiti.bean;

/**
 * The server time (seconds) used to sign exam requests.
 */
public class GetTimesTemp {

    /**
     * Seconds as text; parse to long and compare with System.currentTimeMillis() / 1000, e.g.
     * 12345000 ms is 12345 s.
     */
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }
}
