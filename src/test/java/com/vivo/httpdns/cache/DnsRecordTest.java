/*
 * Checks DnsRecord expiry by TTL and by the configured cache time, and how updateState turns
 * states into flags. All records are built with a creation time moved back by a given number of
 * seconds.
 */
package com.vivo.httpdns.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.httpdns.config.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DnsRecordTest {

    private static DnsRecord ageSeconds(int ttl, int age) {
        // Moves creation back by age seconds so expiry can be checked without waiting. For
        // example, ttl 60 with age 90 gives a record 30 seconds past its TTL.
        return DnsRecord.create("example.com", new String[]{"1.2.3.4"}, ttl, DnsRecord.currentSeconds() - age);
    }

    /** A record outlives its TTL; the cache holds it for the configured cache time, and not at all for 0. */
    @Test
    public void expiresByTtlAndByCacheTime() {
        assertFalse(ageSeconds(60, 30).isExpired());
        assertTrue(ageSeconds(60, 90).isExpired());

        Config config = new Config(RuntimeEnvironment.getApplication(), "cache").setCacheTime(100);
        assertFalse(ageSeconds(0, 50).isCacheExpired(config));
        assertTrue(ageSeconds(0, 150).isCacheExpired(config));
        // With a cache time of 0, even a record of age 0 with a live TTL counts as cache-expired.
        assertTrue(ageSeconds(60, 0).isCacheExpired(config.setCacheTime(0)));
    }

    /** Only the 2 and 4 states are kept as flags. */
    @Test
    public void keepsOnlyTheTwoAndFourFlags() {
        DnsRecord record = ageSeconds(60, 0);
        record.updateState(8);
        record.updateState(2);
        record.updateState(4);
        record.updateState(1);
        // States 8 and 1 add no flag, so the flags are 2 | 4 = 6, while getState is expected to be
        // 1, the value passed last.
        assertEquals(6, record.getFlags());
        assertEquals(1, record.getState());
    }
}
