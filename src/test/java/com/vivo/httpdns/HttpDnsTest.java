/*
 * Exercises the HTTP DNS code under Robolectric. It covers the SDK lookup and the manager before
 * any init, a preference store with a short field, and single requests that HttpRequestFactory
 * builds and newCall(...).execute() runs. Each request test follows the same steps: build a
 * Config, read it, hand it to the factory, set flags on the DnsHttpRequest it returns, then check
 * the DnsResult2. The server test points the DNS servers setting at a local HttpServer and clears
 * the setting afterwards, so later tests see no override.
 */
package com.vivo.httpdns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.vivo.httpdns.cache.PreferenceStore;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.config.ConfigManager;
import com.vivo.httpdns.http.DnsHttpRequest;
import com.vivo.httpdns.http.HttpRequestFactory;
import com.vivo.httpdns.resolver.HttpDnsManager;
import com.vivo.httpdns.result.DnsResult2;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpDnsTest {

    @Test
    public void answersNothingBeforeInit() {
        // Before initialisation the sync lookup is expected to give an empty array rather than
        // null; the prefetch call below only has to return without throwing.
        assertArrayEquals(new String[0], HttpDnsSDKService.getIpsByHostSync("some.package", "example.com"));
        new HttpDnsManager().prefetch("example.com");
        // a store read without forcing takes its fields' own values as defaults
        Config fresh = new Config(RuntimeEnvironment.getApplication(), "fresh");
        fresh.readAll();
        assertEquals("", fresh.getDataVersion());
    }

    /**
     * Store class with a PrefEntry name and one short field. The field starts at 7, so a read with
     * nothing stored can be told apart from zero.
     */
    @PreferenceStore.PrefEntry("counts")
    static class ShortStore extends PreferenceStore {
        @PrefField("count")
        short count = 7;

        ShortStore() {
            // Every instance uses the same store name, so the second instance in storesAShortField
            // reads what the first one committed.
            super(RuntimeEnvironment.getApplication(), "shorts");
        }
    }

    /** A short field is read with its own value as the default, and written and read back. */
    @Test
    public void storesAShortField() {
        ShortStore store = new ShortStore();
        store.readAll(true);
        assertEquals(7, store.count);
        store.count = 9;
        // commit() persists 9; the new instance below must get it from storage and not from its
        // own initial 7.
        store.commit();
        ShortStore again = new ShortStore();
        again.readAll();
        assertEquals(9, again.count);
    }

    /** A host off the white list is looked up by the system resolver only. */
    @Test
    public void resolvesThroughTheSystemResolver() throws Exception {
        Config config = new Config(RuntimeEnvironment.getApplication(), "local");
        config.readAll(true);
        HttpRequestFactory factory = new HttpRequestFactory(config, null);
        // createRequest returns a general type, so the cast to DnsHttpRequest is needed to reach
        // the setters below.
        DnsHttpRequest request = (DnsHttpRequest) factory.createRequest("localhost");
        request.setHttpOnly(true);
        // Marking the host as off the white list, together with the flags, is what sends this
        // lookup to the system resolver, as the test's doc says.
        request.setNotWhiteListed(true);
        request.setRequestFlags(14);

        DnsResult2 result = factory.newCall(null, request, null).execute();

        assertEquals(20, result.getCode());
        assertTrue(Arrays.toString(result.getData().getIps()), Arrays.asList(result.getData().getIps()).contains("127.0.0.1"));
    }

    /** The HTTP DNS servers come from the setting, here a server on this machine. */
    @Test
    public void asksTheServerNamedByTheSetting() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system choose a free port; the real port is read back from getAddress()
        // when the setting is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Counts requests, so the test can show that the factory really contacted this server.
            hits.incrementAndGet();
            // Every path is answered with an empty JSON object, so the call gets a reply that
            // carries no addresses.
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(ConfigManager.DNS_SERVERS_SETTING, "http://127.0.0.1:" + server.getAddress().getPort() + "/d");
        try {
            Config config = new Config(RuntimeEnvironment.getApplication(), "server");
            config.readAll(true);
            HttpRequestFactory factory = new HttpRequestFactory(config, null);
            DnsHttpRequest request = (DnsHttpRequest) factory.createRequest("example.com");
            request.setHttpOnly(true);
            request.setRequestFlags(4);

            DnsResult2 result = factory.newCall(null, request, null).execute();

            assertTrue(hits.get() >= 1);
            // An empty reply must leave the result with null or empty data.
            assertTrue(result.getData() == null || result.getData().isEmpty());
        } finally {
            // Clearing the property and stopping the server in finally keeps the override and the
            // port from leaking into later tests, even when an assertion fails.
            System.clearProperty(ConfigManager.DNS_SERVERS_SETTING);
            server.stop(0);
        }
    }
}
