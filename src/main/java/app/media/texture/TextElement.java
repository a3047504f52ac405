/*
 * Renders a single text line whose content comes either once from "text" or from an ExtendParser
 * that passes each new value of "textExp" to onValueChanged. parse reads the base attributes
 * first, then color and size. Only after that does it set the text, so measuring uses the final
 * paint.
 */
package app.media.texture;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.xmlpull.v1.XmlPullParser;

import animation.AnimationConfig;
import app.ui.expression.ExtendParser;

/**
 * Draws one line of text: the "text" attribute as given, or the "textExp" expression kept up to
 * date; "color" (#rrggbb or #aarrggbb, default white) and "size" (default 24, scaled). Without a
 * width the element takes the text's measured size.
 */
public class TextElement extends BaseView implements ExtendParser.ValueListener {
    public String text = "";
    public Paint paint;
    public boolean autoSize;

    public TextElement(AnimationConfig context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }

    public boolean parse(XmlPullParser parser, String tag) {
        try {
            parseAttributes(parser);
            // This must follow parseAttributes because it reads the parsed width.
            autoSize = widthAttribute.getValue() == 0;
            String color = parser.getAttributeValue(null, "color");
            if (color != null) {
                paint.setColor(Color.parseColor(color));
            }
            String size = parser.getAttributeValue(null, "size");
            paint.setTextSize((size != null ? Float.parseFloat(size) : 24) * context.scale);
            String expression = parser.getAttributeValue(null, "textExp");
            if (expression != null) {
                new ExtendParser(context, expression, this);
            } else {
                onValueChanged(parser.getAttributeValue(null, "text"));
            }
            return loadFromXml(parser, tag);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onValueChanged(String value) {
        // Null becomes empty, so drawing and measuring never receive null. With auto sizing, the
        // box becomes the text's advance width by its ascent-to-descent height.
        text = value == null ? "" : value;
        if (autoSize) {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            setSize(paint.measureText(text), metrics.descent - metrics.ascent);
        }
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Ascent is negative, so drawing at y = -ascent puts the top of the text at the element's
        // top edge.
        canvas.drawText(text, 0, -paint.getFontMetrics().ascent, paint);
    }
}
