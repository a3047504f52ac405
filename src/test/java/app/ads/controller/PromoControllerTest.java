/*
 * Tests PromoController's static quota and config lookups against a ConfigResponse installed in
 * AdController.adConfig. Setup points SdkCore at the Robolectric application, zeroes the stored
 * show counter and re-enables the controller. Teardown removes that counter from the "mmkv_store"
 * preferences and clears the config, because all of this state is static and would otherwise carry
 * into the next test. The assertions show that count caps the total shows and code caps the daily
 * shows, both measured against the same counter.
 */
package app.ads.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.controller.config.ConfigResponse;
import app.asset.loader.MmkvStore;
import app.bridge.stats.SdkCore;

/** Hidden strings name both show counters alike here, so one counter stands for the total and the daily one. */
@RunWith(RobolectricTestRunner.class)
public class PromoControllerTest {

    private ConfigResponse config;

    @Before
    public void setUp() {
        SdkCore.getInstance().setApplication(RuntimeEnvironment.getApplication());
        // The counter starts each test at zero shows.
        MmkvStore.putInt("", 0);
        config = new ConfigResponse();
        AdController.adConfig = config;
        PromoController.enabled = true;
    }

    @After
    public void tearDown() {
        SdkCore.getInstance().getContext().getSharedPreferences("mmkv_store", Context.MODE_PRIVATE)
                .edit().remove("").commit();
        AdController.adConfig = null;
        PromoController.enabled = true;
    }

    @Test
    public void quotasRunOutAsAdsAreShown() {
        config.count = 2;
        config.code = 5;
        assertTrue(PromoController.shouldShow(true, "m", "i"));
        // After one show the counter is 1, below the total cap of 2. After the second show it
        // reaches 2, so the total quota is gone while the daily cap of 5 still has room.
        PromoController.incrementCounters();
        assertTrue(PromoController.hasTotalQuota());
        PromoController.incrementCounters();
        assertFalse(PromoController.hasTotalQuota());
        assertTrue(PromoController.hasDailyQuota());
        // shouldShow fails as soon as either quota is used up.
        assertFalse(PromoController.shouldShow(true, "m", "i"));

        // The counter stays at 2: raising the total cap to 10 reopens that quota, while a daily
        // cap of 2 is now reached.
        config.count = 10;
        config.code = 2;
        assertTrue(PromoController.hasTotalQuota());
        assertFalse(PromoController.hasDailyQuota());

        config.code = 5;
        // Even with both quotas open, the enabled flag alone blocks showing.
        PromoController.enabled = false;
        assertFalse(PromoController.shouldShow(true, "m", "i"));
    }

    @Test
    public void noConfigMeansNoAd() {
        // With no config, every quota check is false, getLimit gives 0 and resolveValue gives -1.
        AdController.adConfig = null;
        assertFalse(PromoController.hasTotalQuota());
        assertFalse(PromoController.hasDailyQuota());
        assertEquals(0, PromoController.getLimit("m", "i"));
        assertEquals(-1, PromoController.resolveValue("m", "i"));
    }

    /** A module's own value wins; a module without one, or no module, falls back to the item's. */
    @Test
    public void moduleValuesFallBackToTheItem() {
        config.items = new ConfigResponse.ItemGroup();
        ConfigResponse.ItemInfo item = new ConfigResponse.ItemInfo();
        item.offsetY = 30;
        item.limit = 7;
        item.margin = 4;
        config.items.itemMap.put("i", item);
        ConfigResponse.ModuleInfo module = new ConfigResponse.ModuleInfo();
        module.priority = 80;
        module.startPage = 9;
        config.moduleMap.put("m", module);
        ConfigResponse.ModuleInfo bare = new ConfigResponse.ModuleInfo();
        config.moduleMap.put("bare", bare);

        // The module's priority of 80 overrides the item's offsetY of 30. A module without a
        // value, or an unknown module, falls back to 30, and an unknown item gives 0.
        assertEquals(80, PromoController.getLimit("m", "i"));
        assertEquals(30, PromoController.getLimit("bare", "i"));
        assertEquals(30, PromoController.getLimit("other", "i"));
        assertEquals(0, PromoController.getLimit("other", "none"));

        // resolveValue reads the module's endPage when it is set and the item's limit otherwise: 7
        // before endPage is set, 3 after.
        assertEquals(7, PromoController.resolveValue("bare", "i"));
        bare.endPage = 3;
        assertEquals(3, PromoController.resolveValue("bare", "i"));

        // getWeight reads the module's startPage, falling back to the item's margin: 9 for m and 4
        // for an unknown module.
        assertEquals(9, PromoController.getWeight("m", "i", "x"));
        assertEquals(4, PromoController.getWeight("other", "i", "x"));
    }

    /** Without the weight check the show also needs the module's chance, in percent. */
    @Test
    public void chanceDecidesWhenWeightIsNotUsed() {
        config.count = 10;
        config.code = 10;
        ConfigResponse.ModuleInfo module = new ConfigResponse.ModuleInfo();
        config.moduleMap.put("m", module);
        // Priority 100 passes on every call and 0 on none, so the 20 repeats check both ends
        // without a random failure.
        module.priority = 100;
        for (int i = 0; i < 20; i++) {
            assertTrue(PromoController.shouldShow(false, "m", "i"));
        }
        module.priority = 0;
        for (int i = 0; i < 20; i++) {
            assertFalse(PromoController.shouldShow(false, "m", "i"));
        }
    }
}
