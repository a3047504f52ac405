/*
 * Switches an ImageElement's bitmap over time without interpolation. parse reads Source elements,
 * each with src and time, and keeps the largest time as the duration. update picks the source for
 * the current offset and calls loadBitmap only when the chosen src differs from currentSource.
 * This avoids reloading the same image on every tick.
 */
package app.animation;

import app.media.texture.ImageElement;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SourcesAnimation extends Animation {
    public ImageElement listener;
    public ArrayList<Source> sources;
    public String currentSource;
    public long duration;

    public SourcesAnimation(ImageElement listener) {
        this.listener = listener;
        sources = new ArrayList<Source>();
        currentSource = "";
    }

    public static class Source {
        public String src;
        public long time;

        public Source(String src, long time) {
            this.src = src;
            this.time = time;
        }
    }

    public final void addSource(String src, long time) {
        Source source = new Source(src, time);
        sources.add(source);
    }

    @Override
    public void update(long elapsedTime) {
        int count = sources.size();
        int index = 0;
        // First source whose time is not yet passed, else the last one
        for (int i = 0; i < count; ++i) {
            index = i;
            if (elapsedTime <= sources.get(i).time) {
                break;
            }
        }
        Source source = sources.get(index);
        // Comparing by string means two consecutive entries with the same src cause only one load.
        if (!currentSource.equals(source.src)) {
            currentSource = source.src;
            listener.loadBitmap(currentSource);
        }
    }

    @Override
    public boolean parse(XmlPullParser parser) {
        try {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if ((parser.getName()).equals("Source")) {
                            String src = parser.getAttributeValue(null, "src");
                            // A missing or non-numeric time throws NumberFormatException, which is
                            // not caught here.
                            long time = Long.parseLong(parser.getAttributeValue(null, "time"));
                            // The duration is the largest source time, so tick wraps to offset 0
                            // after the last source's time.
                            if (time > duration) {
                                duration = time;
                            }
                            addSource(src, time);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Returns true only at the closing SourcesAnimation tag. A parser error or
                        // the end of the document yields false.
                        if (parser.getName().equals("SourcesAnimation")) {
                            return true;
                        }
                        break;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public long getDuration() {
        return duration;
    }
}
