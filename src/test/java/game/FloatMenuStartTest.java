package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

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
        shadowOf(Looper.getMainLooper()).idleFor(12, TimeUnit.SECONDS);
        ShadowWindowManagerImpl windows = Shadow.extract(game.get().getSystemService(Context.WINDOW_SERVICE));
        View ball = null;
        for (View view : windows.getViews()) {
            if (view instanceof DragFloatView) {
                ball = view;
            }
        }
        assertNotNull(ball);

        // The ball's menu, a window of its own, pops up by itself after the ball shows; a tap
        // closes it and the next tap opens it again.
        int open = windows.getViews().size();
        ball.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(open - 1, windows.getViews().size());
        ball.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(open, windows.getViews().size());
        game.pause().stop().destroy();
    }
}
