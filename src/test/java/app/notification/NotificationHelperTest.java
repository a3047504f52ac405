/*
 * Tests NotificationHelper's per-app notifications through Robolectric's NotificationManager
 * shadow, where each notification is keyed by idFor(appName). Setup puts the platform manager into
 * the helper's field directly, so posted notifications land where the shadow can read them.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    private NotificationHelper helper;
    private NotificationManager manager;

    @Before
    public void create() {
        Context context = RuntimeEnvironment.getApplication();
        helper = new NotificationHelper(context);
        // the service is looked up under a hidden name ("" here), which finds none
        manager = context.getSystemService(NotificationManager.class);
        helper.notificationManager = manager;
    }

    private Notification shown(String appName) {
        // Returns the notification posted under the id the helper derives from the app name.
        return shadowOf(manager).getNotification(helper.idFor(appName));
    }

    @Test
    public void defaultNotificationAfterAStyledOneShowsItsProgress() {
        // Only the fourth argument differs between the calls: 2 for the first and 0 for the
        // second. The later notification must still take progress updates.
        helper.show("A", "", "a", 2, 1);
        helper.show("B", "", "b", 0, 2);
        helper.updateProgress(40, "b");
        assertEquals(40, shown("b").extras.getInt(Notification.EXTRA_PROGRESS));
    }

    @Test
    public void progressOfOneDownloadKeepsItsOwnTitle() {
        // Both calls use the same fourth argument, and updating a's progress must not replace its
        // title with B's.
        helper.show("A", "", "a", 2, 1);
        helper.show("B", "", "b", 2, 2);
        helper.updateProgress(40, "a");
        assertEquals("A", shown("a").extras.getString(Notification.EXTRA_TITLE));
    }
}
