package animation;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import animation.listener.Clickable;
import animation.listener.Container;
import app.animation.Animation;
import app.animation.AnimationScheduler;
import app.animation.ClockAnimation;
import app.animation.VariableAnimation;
import app.callback3.BitmapSource;
import app.callback3.HostBridge;
import app.callback3.InteractionListener;
import app.callback3.SoundPlayer;
import app.media.texture.VideoElement;
import app.media.texture.ElementRegistry;
import app.media.texture.SceneElement;
import app.ui.action.TriggerGroup;
import app.ui.binding.ArrayBinding;
import app.ui.binding.BinderParser;
import app.ui.binding.ValueCallback2;
import app.ui.binding.Variable;
import app.ui.binding.VariableStore;

/**
 * The state of one scene: its variables, named elements, touchable elements, animations, paths
 * and sizes, and the host it calls for bitmaps, sounds, reports and commands. createView reads the
 * scene file, builds its root view and tells the listener that the scene is ready.
 */
public class AnimationConfig {
    public static int screenWidth;
    public static int screenHeight;

    public Context context;
    public HostBridge bridge;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Thread uiThread = Looper.getMainLooper().getThread();
    public VariableStore variables;
    public SoundPlayer soundPlayer;
    public HashMap<String, Container> elementsByName = new HashMap<>();
    public ArrayList<Clickable> interactiveElements = new ArrayList<>();
    public HashMap<BitmapSource, ArrayList<View>> bitmapUsers = new HashMap<>();
    public ElementRegistry root;
    public AnimationScheduler scheduler;
    public TriggerGroup externalCommands;
    /** Folder of the scene file, ending in '/'; element paths are relative to it. */
    public String basePath = "";
    /** Video progress report interval, ms. */
    public long progressInterval = 1000;
    public boolean fixedAspect;
    public boolean released;
    public boolean stopped = true;
    /** Frame interval, ms. */
    public long frameInterval = 16;
    /** Cycle of the clock animation, ms. */
    public long duration = 1000;
    public int width;
    public int height;
    public int count;
    public String label;
    public float scale = 1;

    public AnimationConfig(Context context, final HostBridge host) {
        this.context = context;
        this.bridge = host;
        this.variables = new VariableStore(this);
        this.scheduler = new AnimationScheduler(this);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        width = screenWidth;
        height = screenHeight;
        this.soundPlayer = new SoundPlayer() {
            @Override
            public void play(String path, float volume, boolean loop, boolean keepCurrent) {
                host.playSound(path, volume, loop, keepCurrent);
            }

            @Override
            public void load(String path) {
                host.loadSound(path);
            }

            /** The host has no video callbacks; the video sets <name>.play itself. */
            @Override
            public void onPlay(String name) {
            }

            @Override
            public void onPause(String name) {
            }
        };
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Reads the scene at uri (a folder holding manifest.xml, or the XML file itself) and returns
     * its root view. The root tag may give the design width ("screenWidth"), which sets the
     * scale, and a "name", kept as the label. The listener is the host's; it is reached through
     * the HostBridge.
     */
    public View createView(String uri, InteractionListener listener) {
        root = new ElementRegistry(this);
        File file = new File(uri);
        if (file.isDirectory()) {
            file = new File(file, "manifest.xml");
        }
        basePath = file.getParent() == null ? "" : file.getParent() + "/";
        try (InputStream in = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int event = parser.next();
            while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
                event = parser.next();
            }
            if (event == XmlPullParser.START_TAG) {
                parseRoot(parser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        count = elementsByName.size();
        addAnimation(new ClockAnimation(this));
        start();
        if (listener != null) {
            listener.onReady();
        }
        return root;
    }

    public final void parseRoot(XmlPullParser parser) {
        String rootTag = parser.getName();
        String designWidth = parser.getAttributeValue(null, "screenWidth");
        if (designWidth != null) {
            scale = Math.min(screenWidth, screenHeight) / Float.parseFloat(designWidth);
        }
        label = parser.getAttributeValue(null, "name");
        SceneElement scene = new SceneElement(this);
        scene.parsers.put("Video", p -> {
            VideoElement video = new VideoElement(this);
            if (video.loadFromXml(p, "Video")) {
                root.addView(video);
                video.onAttach();
                if (video.getName() != null) {
                    elementsByName.put(video.getName(), video);
                }
            }
            return null;
        });
        scene.parsers.put("VarArray", p -> {
            new ArrayBinding(this).parse(p);
            return null;
        });
        scene.parsers.put("VariableBinders", p -> {
            new BinderParser(this).parse(p, "VariableBinders");
            return null;
        });
        scene.parsers.put("VariableAnimation", p -> {
            String name = p.getAttributeValue(null, "name");
            Variable variable = variables.getVariable(name);
            if (variable == null) {
                variable = new Variable(this, name);
                variables.addVariable(variable);
            }
            VariableAnimation animation = new VariableAnimation(this, variable);
            if (animation.parse(p)) {
                addAnimation(animation);
            }
            return null;
        });
        scene.parsers.put("ExternalCommands", p -> {
            TriggerGroup group = new TriggerGroup(this);
            if (group.parseTriggers(p, "ExternalCommands")) {
                externalCommands = group;
            }
            return null;
        });
        if (scene.parseScene(parser, rootTag)) {
            root.register(scene);
        }
    }

    public void addAnimation(Animation animation) {
        scheduler.addAnimation(animation);
    }

    /** Runs the animations (again) and fires the "resume" external commands. */
    public void start() {
        if (!stopped) {
            return;
        }
        stopped = false;
        for (Animation animation : scheduler.animations) {
            animation.start();
        }
        scheduler.resume();
        if (externalCommands != null) {
            externalCommands.fire("resume");
        }
    }

    /** Holds the animations where they are and fires the "pause" external commands. */
    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        scheduler.pause();
        if (externalCommands != null) {
            externalCommands.fire("pause");
        }
    }

    /** Restarts every animation from its beginning. */
    public void reset() {
        for (Animation animation : scheduler.animations) {
            animation.stop();
            animation.start();
        }
    }

    public void setVisible(boolean visible) {
        if (root != null) {
            root.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Published to the scene as the variable "mode". */
    public void setMode(int mode) {
        variables.setValue("mode", mode + "");
    }

    /** Frames per second of the animations. */
    public void setSpeed(int speed) {
        frameInterval = speed > 0 ? Math.max(4, 1000 / speed) : 16;
    }

    public View findView(String name) {
        Container element = elementsByName.get(name);
        return element instanceof View ? (View) element : null;
    }

    /** The view's bounds in the root, translation included. */
    public Rect getViewBounds(View view) {
        int left = (int) (view.getLeft() + view.getTranslationX());
        int top = (int) (view.getTop() + view.getTranslationY());
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }

    /** Width of the text with the default paint, scaled. */
    public float measureWidth(String content) {
        return new Paint().measureText(content) * scale;
    }

    /**
     * The host's bitmap for a path under basePath; the view is redrawn when the host reports the
     * bitmap updated (onBitmapUpdated).
     */
    public BitmapSource loadBitmap(String path, View user, int policy) {
        BitmapSource source = bridge.createSprite(basePath + path, scale, policy);
        if (source != null && user != null) {
            ArrayList<View> users = bitmapUsers.get(source);
            if (users == null) {
                users = new ArrayList<>();
                bitmapUsers.put(source, users);
            }
            if (!users.contains(user)) {
                users.add(user);
            }
        }
        return source;
    }

    /** The bitmap of this source changed: its views are redrawn. */
    public void onBitmapUpdated(BitmapSource source) {
        ArrayList<View> users = bitmapUsers.get(source);
        if (users != null) {
            for (View view : users) {
                view.postInvalidate();
            }
        }
    }

    public void setVariable(String name, String value) {
        variables.setValue(name, value);
    }

    public void addVariableListener(String name, ValueCallback2 callback) {
        variables.addListener(name, callback);
    }

    public void vibrate(int millis) {
        bridge.vibrate2(millis);
    }

    public final VideoElement findVideo(String name) {
        Container element = elementsByName.get(name);
        return element instanceof VideoElement ? (VideoElement) element : null;
    }

    /** Publishes a video element's sound level as <name>.sound. */
    public void setFloatValue(String name, float value) {
        variables.setValue(name + ".sound", value + "");
    }

    /** Applies a sound level to the video element of that name. */
    public void notifyFloatChanged(String name, float value) {
        VideoElement video = findVideo(name);
        if (video != null) {
            video.setVolume(value);
        }
    }

    /** Loads a new source into the video element of that name, with its report settings. */
    public void loadVideo(String name, String path, String scene, int sceneType, String extend, String report) {
        VideoElement video = findVideo(name);
        if (video != null) {
            video.configure(path, sceneType, scene, extend, report);
        }
    }

    /** Plays or pauses the video element of that name; reset restarts or frees the player. */
    public void setElementState(String name, boolean play, boolean reset) {
        VideoElement video = findVideo(name);
        if (video != null) {
            video.setActive(play, reset);
        }
    }
}
