/*
 * Checks the request envelope that RequestBuilder produces: buildSortedParams orders a JSON
 * object's keys, and buildRequestBody wraps the data with an xClient block, a rid and a sign. The
 * two private helpers rebuild the expected sign on their own terms: MD5 over the sorted data, the
 * sorted client block, the rid and the app key, joined by "&". The tests share the AppSession
 * singleton, so each one sets the app key (and uid) before it builds a body.
 */
package com.gartavel.global.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.gartavel.global.session.AppSession;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONStringer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every request's envelope {rid, xClient, data, sign}, which the backend checks. */
@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest {

    /** The object with its keys in String order, as JSON text. */
    private static String sorted(JSONObject object) throws Exception {
        // JSONObject's key iteration order is not fixed, so the keys are copied out and sorted to
        // make the text repeatable.
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = object.keys(); it.hasNext();) {
            keys.add(it.next());
        }
        // Natural String order compares UTF-16 code units, so upper case sorts before lower case:
        // "B" (0x42) comes ahead of "app" (0x61).
        Collections.sort(keys);
        JSONStringer stringer = new JSONStringer().object();
        for (String key : keys) {
            // Only the top-level keys are reordered; nested values are written as they stand.
            stringer.key(key).value(object.get(key));
        }
        return stringer.endObject().toString();
    }

    private static String md5(String text) throws Exception {
        byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
        // Signum 1 keeps the digest positive, and %032x zero-pads, so a 16-byte hash with leading
        // zero bytes still gives 32 hex digits.
        return String.format("%032x", new BigInteger(1, hash));
    }

    @Test
    public void paramsAreSortedByKey() throws Exception {
        JSONObject data = new JSONObject().put("uid", 1).put("app", "x").put("B", true).put("dpi", 2);
        // The expected text puts "B" first, then "app", "dpi" and "uid", which is the code-unit
        // order traced in sorted().
        assertEquals("{\"B\":true,\"app\":\"x\",\"dpi\":2,\"uid\":1}",
                RequestBuilder.buildSortedParams(data).toString());
    }

    @Test
    public void signCoversDataClientRidAndAppKey() throws Exception {
        // The builder reads the uid and the key from the session, so both must be set before
        // buildRequestBody runs.
        AppSession.getInstance().setUid(42);
        AppSession.getInstance().setAppKey("test-key");
        JSONObject data = new JSONObject().put("videoId", "v9").put("page", 2);

        JSONObject body = RequestBuilder.buildRequestBody(data, RuntimeEnvironment.getApplication());

        JSONObject client = body.getJSONObject("xClient");
        assertEquals(42, client.getLong("uid"));
        assertEquals("Android", client.getString("os"));
        // The envelope carries the data in its own form; sorting applies only to the text that is
        // signed.
        assertEquals(data.toString(), body.getJSONObject("data").toString());
        // The rid differs per request, so it is read back from the body rather than predicted.
        String rid = body.getString("rid");
        assertEquals(md5(sorted(data) + "&" + sorted(client) + "&" + rid + "&test-key"), body.getString("sign"));

        // Recomputing with the old key after a key change must no longer match, which shows the
        // key is part of the signed text.
        AppSession.getInstance().setAppKey("other-key");
        JSONObject resigned = RequestBuilder.buildRequestBody(data, RuntimeEnvironment.getApplication());
        assertNotEquals(md5(sorted(data) + "&" + sorted(resigned.getJSONObject("xClient")) + "&"
                + resigned.getString("rid") + "&test-key"), resigned.getString("sign"));
    }

    @Test
    public void bodyWithoutDataSignsAnEmptyData() throws Exception {
        AppSession.getInstance().setAppKey("test-key");
        JSONObject body = RequestBuilder.buildRequestBody(null, RuntimeEnvironment.getApplication());

        // With null data the body gets no data key, and the signed text starts with "&" because
        // the data part is empty.
        assertFalse(body.has("data"));
        assertEquals(md5("&" + sorted(body.getJSONObject("xClient")) + "&" + body.getString("rid") + "&test-key"),
                body.getString("sign"));
    }
}
