package game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.floating.view.DragFloatView;

/**
 * The floating ball, shown once a process a few seconds after the start. The extra instrumented
 * package gives this class a sandbox of its own, so the start here is the process's first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.floating.view")
public class FloatMenuStartTest {

    @Test
    public void ballIsAttachedOverTheGameAfterStart() {
        ActivityController<LayaWbActivity> game = Robolectric.buildActivity(LayaWbActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        WindowManager windows = (WindowManager) game.get().getSystemService(Context.WINDOW_SERVICE);
        boolean attached = false;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            attached |= view instanceof DragFloatView;
        }
        assertTrue(attached);
        game.pause().stop().destroy();
    }
}
