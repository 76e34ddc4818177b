/*
 * Checks RequestUrls.of, which turns request ids into paths, without Robolectric or the backend.
 * One test scans the app's sources for each onGetHttp, onPostHttp and onBodyHttp call and resolves
 * its id, either from a literal or from a RequestCode field read by reflection. Each id must map
 * to a path starting with a slash. The other tests pin paths for ids looked up by name, ids whose
 * URL constants go by other names, the release storage URL, and an unknown id.
 */
package com.ralteno.huolicard.http;

import com.ralteno.huolicard.Global;

import org.junit.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every request id that the app sends has a path.
 */
public class RequestUrlsTest {

    @Test
    public void everySentIdHasAPath() throws IOException, ReflectiveOperationException {
        // Group 2 takes a literal id, and group 3 takes a RequestCode field name with or without
        // the HttpConstants prefix. The \s* lets the id sit on the next line. For example,
        // onPostHttp(RequestCode.GET_INDEX_INFO matches with GET_INDEX_INFO in group 3.
        Pattern sent = Pattern.compile("on(Get|Post|Body)Http\\(\\s*(?:(\\d+)|(?:HttpConstants\\.)?RequestCode\\.(\\w+))");
        int ids = 0;
        // The path is relative, so the test must run from the directory that holds src/main/java.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                Matcher matcher = sent.matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                while (matcher.find()) {
                    int id = matcher.group(2) != null ? Integer.parseInt(matcher.group(2))
                            : HttpConstants.RequestCode.class.getField(matcher.group(3)).getInt(null);
                    String url = RequestUrls.of(id);
                    // The failure message names the file and the matched call.
                    assertTrue(file + " " + matcher.group(), url.startsWith("/"));
                    ids++;
                }
            }
        }
        // Guards against a scan that silently finds few or no calls.
        assertTrue(ids > 100);
    }

    @Test
    public void pathsFoundByName() {
        assertEquals("/v3/app/cms/a1/getIndexInfo.do", RequestUrls.of(HttpConstants.RequestCode.GET_INDEX_INFO));
        assertEquals("/mall/bindcard/getBoundCards", RequestUrls.of(HttpConstants.RequestCode.GET_MALL_GET_BIND_CARDS));
        assertEquals("/v4/app/borrower/agreeProtocol", RequestUrls.of(HttpConstants.RequestCode.POST_AGREE_PROTOCOL));
        assertEquals("/v3/app/pay/appCheckLogin/withhold", RequestUrls.of(HttpConstants.RequestCode.REPAY_BANK));
    }

    @Test
    public void pathsUnderOtherNames() {
        // These request codes and their URL constants go by different names, so each mapping is
        // compared with the constant itself.
        assertEquals(HttpConstants.URL_SUBMIT_AFTER_SERCICE, RequestUrls.of(HttpConstants.RequestCode.SUBMIT_AFTER_SERVICE));
        assertEquals(HttpConstants.URL_GET_MESSAGE_VERIFY, RequestUrls.of(HttpConstants.RequestCode.GET_MASSAGE_VERIFY));
        assertEquals(HttpConstants.URL_MALL_GET_QUERY_RECORD, RequestUrls.of(HttpConstants.RequestCode.GET_MALL_FIND_SEARCH_HISTORY));
        assertEquals(HttpConstants.REPAY.URL_GET_PRODUCT_INFO, RequestUrls.of(HttpConstants.RequestCode.GET_ORDER_FEE_RATIO));
    }

    @Test
    public void productionStorageUsesHttps() {
        // The build must be in the PUBLISH environment, so the https check applies to the release
        // storage URL.
        assertEquals(Global.BUILD_ENV.PUBLISH, Global.getReleaseEnv());
        assertTrue(HttpConstants.URL_ALI, HttpConstants.URL_ALI.startsWith("https://"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownIdHasNoPath() {
        // An id with no path makes of throw IllegalArgumentException.
        RequestUrls.of(9999);
    }
}
