package com.norvavel.xmzcourse.api;

import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Signs request parameter maps: the signature is the MD5 (lower-case hex) of the parameters as
 * "key=value" joined with "&", in the map's order. The server recomputes it the same way.
 */
public class RequestSigner {

    /** Returns the signature of the map; the caller puts it under "token". */
    public static String signatureOf(LinkedHashMap map) {
        StringBuilder query = new StringBuilder();
        for (Object entry : map.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            // No separator goes before the first pair, and values are appended as text, so null
            // becomes "null". {uid=5, t=9} signs "uid=5&t=9"; another insertion order gives
            // another signature.
            query.append(query.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(query.toString().getBytes("UTF-8"))) {
                // %02x keeps leading zeros, so the result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are always present on the platform, so this is not expected.
            throw new IllegalStateException(e);
        }
    }

    /** Adds the signature under "token" and returns the map. */
    public static LinkedHashMap<String, Object> addSignatureAsToken(LinkedHashMap<String, Object> map) {
        // Signed before "token" is added, so the new value isn't part of its own input. An
        // existing "token" entry is signed and then replaced.
        map.put("token", signatureOf(map));
        return map;
    }

    /** Adds the signature under "sign" and returns the map. */
    public static LinkedHashMap<String, Object> addSignedParams(LinkedHashMap<String, Object> map) {
        // A "token" already in the map is part of the signed string.
        map.put("sign", signatureOf(map));
        return map;
    }
}
