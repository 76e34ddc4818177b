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
        Pattern sent = Pattern.compile("on(Get|Post|Body)Http\\((?:HttpConstants\\.RequestCode\\.(\\w+)|(\\d+))");
        int ids = 0;
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                Matcher matcher = sent.matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                while (matcher.find()) {
                    int id = matcher.group(2) != null
                            ? HttpConstants.RequestCode.class.getField(matcher.group(2)).getInt(null)
                            : Integer.parseInt(matcher.group(3));
                    String url = RequestUrls.of(id);
                    assertTrue(file + " " + matcher.group(), url.startsWith("/"));
                    ids++;
                }
            }
        }
        assertTrue(ids > 100);
    }

    @Test
    public void pathsFoundByName() {
        assertEquals("/v3/app/cms/a1/getIndexInfo.do", RequestUrls.of(93));
        assertEquals("/mall/bindcard/getBoundCards", RequestUrls.of(162));
        assertEquals("/v4/app/borrower/agreeProtocol", RequestUrls.of(199));
        assertEquals("/v3/app/pay/appCheckLogin/withhold", RequestUrls.of(147));
    }

    @Test
    public void pathsUnderOtherNames() {
        assertEquals(HttpConstants.URL_SUBMIT_AFTER_SERCICE, RequestUrls.of(86));
        assertEquals(HttpConstants.URL_GET_MESSAGE_VERIFY, RequestUrls.of(106));
        assertEquals(HttpConstants.URL_MALL_GET_QUERY_RECORD, RequestUrls.of(181));
        assertEquals(HttpConstants.REPAY.URL_GET_PRODUCT_INFO, RequestUrls.of(153));
    }

    @Test
    public void productionStorageUsesHttps() {
        assertEquals(Global.BUILD_ENV.PUBLISH, Global.getReleaseEnv());
        assertTrue(HttpConstants.URL_ALI, HttpConstants.URL_ALI.startsWith("https://"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownIdHasNoPath() {
        RequestUrls.of(9999);
    }
}
