/*
 * Draws the view's text itself, one character at a time, so that lines wrapped by the layout are
 * stretched to fill the content width. onDraw clears the per-pass fields, reads each line's
 * character range from the TextView Layout, and walks the lines top to bottom. For each line it
 * chooses a justified draw, a plain draw, or a split draw that keeps the first two characters of a
 * numbered item together. The fields are state shared by these helpers: lineY is the current
 * baseline, lineWidth is the current line's natural width, and extraSpacing is the gap carried
 * from the last justified line into later plain lines. The final two lines are handled together,
 * and the last line is always drawn plain.
 */
package com.calviria;

import app.asset.loader.DebugLog;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class JustifiedTextView extends TextView {

    /**
     * Gap added after each character; drawJustifiedLine's return value is stored here so that
     * later plain lines reuse the same letter spacing.
     */
    private float extraSpacing = 0;
    /**
     * viewWidth is the width inside the horizontal padding. lineY is a baseline in
     * padding-translated coordinates, and lineIndex is the loop cursor in onDraw.
     */
    private int viewWidth, lineY, lineIndex = 0, lineCount, lineHeight, lineEnd, lineStart;
    /**
     * Used only when onDraw reaches the last two lines, where the final line is read ahead of
     * drawing.
     */
    private int nextLineStart, nextLineIndex = 0, nextLineEnd;
    private float lineWidth;
    private String lineText, nextLineText;
    /**
     * Each constructor only passes its arguments to TextView; the four-argument form needs API 21.
     */
    public JustifiedTextView(Context context){
        super(context);
    }

    public JustifiedTextView(Context context, AttributeSet attrs){
        super(context, attrs);
    }


    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Draws the line character by character, spreading the width left over in the view between the characters.
    private float drawJustifiedLine(Canvas canvas, String line, float lineWidth, int y, float x) {
        // For a line of four or more characters that starts with two spaces, a decoded string is
        // drawn at x, x advances by the width of another decoded string, and the first three
        // characters are dropped.
        if(hasIndent(line)) {
            canvas.drawText(StringDecryptor.decodeString(new byte[]{}, 90), x, y, getPaint());
            x += StaticLayout.getDesiredWidth(StringDecoder.decode(new byte[]{}, 20), getPaint());
            line = line.substring(3);
        }
        int start = 0;
        int end = line.length() - 1;
        // Two leading ideographic spaces are drawn as one run at their natural width, and
        // stretching starts after them.
        if(line.length() > 2 && line.charAt(0) == '　' && line.charAt(1) == '　'){
            String hangingIndent = line.substring(0, 2);
            float hangingWidth = StaticLayout.getDesiredWidth(hangingIndent, getPaint());
            canvas.drawText(hangingIndent, x, y, getPaint());
            x += hangingWidth;
            start = 2;
        }
        // The leftover width is split over length minus one gaps. With viewWidth 300, lineWidth
        // 280 and an 11-character line, the gap is 20 / 10 = 2. lineWidth is the caller's measure
        // of the whole line, even when indent characters were drawn separately.
        float spaceWidth = (this.viewWidth - lineWidth) / end;
        for (int i = start; i < line.length(); i++) {
            String currentChar = String.valueOf(line.charAt(i));
            float charWidth = StaticLayout.getDesiredWidth(currentChar, getPaint());
            canvas.drawText(currentChar, x, y, getPaint());
            x += charWidth + spaceWidth;
        }
        return spaceWidth;
    }

    // Shrinks the spacing by a third when the spaced-out text would not fit into the view.
    private float computeSpacing(String input, float charsWidth, float justifiedSpacing) {
        // The sum starts at the caller's x offset and adds every character's width plus the gap.
        // The last character's width is then counted again in the test. With a start of 0, ten
        // characters 28 wide and a gap of 3, the total is 310 + 28 = 338; if that is 300 or more,
        // the gap drops to 2. The gap is reduced only once, and null or empty input returns it
        // unchanged.
        if (input != null && !TextUtils.isEmpty(input)) {
            float lastCharWidth = StaticLayout.getDesiredWidth(input.substring(input.length() - 1), getPaint());
            for (int i = 0; i < input.length(); i++) {
                charsWidth += StaticLayout.getDesiredWidth(String.valueOf(input.charAt(i)), getPaint()) + justifiedSpacing;
            }
            if (charsWidth + lastCharWidth >= this.viewWidth) {
                justifiedSpacing -= justifiedSpacing / 3;
            }
        }
        return justifiedSpacing;
    }

    /**
     * Fields persist between draws, so without this call lineY and lineIndex would start where the
     * previous pass stopped.
     */
    private void resetState(){
        lineY = 0;
        extraSpacing = 0;
        lineStart = 0;lineEnd = 0;nextLineStart = 0;nextLineEnd = 0;
        lineWidth = 0;
        lineText = "";
        nextLineText = "";
        lineHeight = 0;
        lineIndex = 0;
        nextLineIndex = 0;
    }

    // Draws the first two characters as they are and lays out the rest of the line after them.
    private void drawLeadingAndRest(Canvas canvas, String line, float y) {
        // Lines shorter than two characters draw nothing.
        if (line == null || line.isEmpty() || line.length() < 2) return;
        String prefix = line.substring(0, 2);
        String rest = line.substring(2);
        canvas.drawText(prefix, 0, y, getPaint());
        // The prefix width is the sum of its characters measured one by one, matching how the rest
        // is advanced.
        float prefixWidth = StaticLayout.getDesiredWidth(prefix.substring(0, 1), getPaint()) + StaticLayout.getDesiredWidth(prefix.substring(1,2), getPaint());
        // The rest is stretched using the field lineWidth of the whole line, prefix included. It
        // is stretched only when it was wrapped by width and is not the final line.
        if (isSoftWrapped(rest) && lineIndex != lineCount - 1) {
            extraSpacing = drawJustifiedLine(canvas, rest, lineWidth, lineY, prefixWidth);
        } else {
            drawPlainLine(canvas, rest, prefixWidth);
        }
    }

    /**
     * True for four or more characters beginning with two ASCII spaces.
     */
    private boolean hasIndent(String line){
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    private void drawPlainLine(Canvas canvas, String line, float xStart) {
        // A negative carried gap is clamped to zero, then narrowed by computeSpacing if it would
        // overflow from xStart. As a result, a paragraph's last line keeps the spacing of the
        // justified line above it.
        float sp = extraSpacing < 0 ? 0 : extraSpacing;
        extraSpacing = sp;
        extraSpacing = computeSpacing(line, xStart, sp);
        for (int i = 0; i < line.length(); i++) {
            String cs = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(cs, getPaint());
            canvas.drawText(cs, xStart, lineY, getPaint());
            xStart += cw + extraSpacing;
        }
    }
    /**
     * Requires more than two characters, a digit first and a dot second. "1. a" matches, while
     * "10. a" does not, because its second character is '0'.
     */
    private boolean isNumberedItem(String s) {
        if (s == null) return false;
        if (s.isEmpty()) return false;
        if (s.length() <= 2) return false;
        char firstChar = s.charAt(0);
        char secondChar = s.charAt(1);
        return Character.isDigit(firstChar) && (secondChar == '.');
    }

    /**
     * A line that does not end in '\n' was broken by width rather than at a paragraph end; only
     * such lines are stretched.
     */
    private boolean isSoftWrapped(String line) {
        return line != null && line.length() != 0 && line.charAt(line.length() - 1) != '\n';
    }


    @Override
    public void onDraw(Canvas canvas) {
        resetState();

        TextPaint paint = getPaint();
        // The text is drawn directly with the paint, so its colour and state must be copied from
        // the view first.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // After translating by the padding, x = 0 is the content's left edge, and the first
        // baseline sits one text size below the top.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        String text = getText().toString();
        lineY += getTextSize();
        DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 79) + (text != null ? text.length() + "" : StringDecoder.decode(new byte[]{}, 188)));

        final Layout layout = getLayout();
        // Before layout has run there are no line bounds, so nothing is drawn.
        if (layout == null)
            return;

        final Paint.FontMetrics fm = paint.getFontMetrics();

        // The height comes from the font's ascent-to-descent span, rounded up, then scaled like
        // the layout's spacing. For example, a span of 37.4 becomes 38, and with a multiplier of
        // 1.2 and an add of 0 that becomes 45; the int cast truncates.
        lineHeight = (int) Math.ceil((fm.descent - fm.ascent));
        lineHeight = (int) (lineHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
        lineCount = layout.getLineCount();

        String totalLineCount = (StringDecryptor.decodeString(new byte[]{}, 89) + lineCount);

        DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 162), totalLineCount);

        // A single line is drawn whole, with no stretching.
        if(lineCount == 1){

            canvas.drawText(text, 0, lineY, getPaint());
            return;

        }else if(lineCount > 1) {
            boolean isDoubleLine = lineCount == 2;

            while (lineIndex < lineCount) {
                nextLineIndex = lineIndex + 1;

                // The last two lines are drawn together and end the loop.
                boolean isLastLine = nextLineIndex == lineCount - 1;

                // The check becomes true when lineIndex reaches lineCount - 2, so every text with
                // two or more lines ends through this branch.
                if(isLastLine) {

                    DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 82));

                    lineStart = layout.getLineStart(lineIndex);
                    lineEnd = layout.getLineEnd(lineIndex);

                    nextLineStart = layout.getLineStart(nextLineIndex);
                    nextLineEnd = layout.getLineEnd(nextLineIndex);

                    String debugLineNumber = StringDecoder.decode(new byte[]{}, 191) + lineStart + (
                            StringDecryptor.decodeString(new byte[]{}, 227)) + lineEnd;

                    DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 85), debugLineNumber);


                    String debugNextLineNumber = StringDecryptor.decodeString(new byte[]{}, 109) + nextLineStart + (
                            StringDecryptor.decodeString(new byte[]{}, 148)) + nextLineEnd + StringDecoder.decode(new byte[]{}, 29) + (nextLineEnd - nextLineStart);
                    DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 153), debugNextLineNumber);

                    // When the final line holds fewer than three characters, the previous line's
                    // last character moves down to it. For example, ranges 0-20 and 20-22 become
                    // lineText 0-19 and nextLineText 19-22.
                    if(nextLineEnd - nextLineStart < 3){

                        DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 123), StringDecryptor.decodeString(new byte[]{}, 31));
                        lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd - 1, getPaint());
                        lineText = text.substring(lineStart, lineEnd - 1);
                        nextLineText = text.substring(nextLineStart - 1, nextLineEnd);

                        DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 3), StringDecryptor.decodeString(new byte[]{}, 161) + nextLineText + StringDecryptor.decodeString(new byte[]{}, 197) + lineText + StringDecryptor.decodeString(new byte[]{}, 31) + lineWidth);

                    }else {

                        DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 55), StringDecryptor.decodeString(new byte[]{}, 124));
                        lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                        lineText = text.substring(lineStart, lineEnd);
                        nextLineText = text.substring(nextLineStart, nextLineEnd);
                        DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 217), StringDecryptor.decodeString(new byte[]{}, 47) + nextLineText + StringDecryptor.decodeString(new byte[]{}, 175) + lineText + StringDecryptor.decodeString(new byte[]{}, 146) + lineWidth);

                    }

                    // A two-line text whose first line is a numbered item keeps its number and dot
                    // unstretched.
                    if(isDoubleLine && isNumberedItem(lineText)) {

                        DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 80), StringDecryptor.decodeString(new byte[]{}, 219));

                        String debugTwoLinePara = StringDecoder.decode(new byte[]{}, 43) + lineText + StringDecoder.decode(new byte[]{}, 29) + lineWidth + StringDecryptor.decodeString(new byte[]{}, 93) + lineY;
                        DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 20), debugTwoLinePara);

                        drawLeadingAndRest(canvas, lineText, lineY);


                    }else if (isSoftWrapped(lineText)) {

                        extraSpacing = drawJustifiedLine(canvas, lineText, lineWidth, lineY, 0);

                    }else {

                        drawPlainLine(canvas, lineText, 0);

                    }


                    // The final line uses the plain draw with the carried gap; returning here ends
                    // the pass, because both lines are done.
                    lineY += lineHeight;
                    drawPlainLine(canvas, nextLineText, 0);

                    return;

                } else {

                    lineStart = layout.getLineStart(lineIndex);
                    lineEnd = layout.getLineEnd(lineIndex);
                    lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());

                    String debugLineNumber =StringDecoder.decode(new byte[]{}, 36) + (lineEnd - lineStart) + StringDecoder.decode(new byte[]{}, 6) + lineStart + (
                            StringDecryptor.decodeString(new byte[]{}, 135)) + lineEnd;
                    DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 4), debugLineNumber);


                    lineText = text.substring(lineStart, lineEnd);

                    // Only the first line is checked for a number prefix; later lines starting
                    // with a digit and a dot are drawn normally.
                    if (lineIndex == 0 && isNumberedItem(lineText)) {

                        DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 241));

                        String debugTwoLinePara = StringDecryptor.decodeString(new byte[]{}, 219) + lineText + StringDecoder.decode(new byte[]{}, 91) + lineWidth + StringDecryptor.decodeString(new byte[]{}, 125) + lineY;
                        DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 128), debugTwoLinePara);

                        drawLeadingAndRest(canvas, lineText, lineY);

                    } else if (isSoftWrapped(lineText) && lineIndex != lineCount - 1) {

                        extraSpacing = drawJustifiedLine(canvas, lineText, lineWidth, lineY, 0);

                    } else {

                        drawPlainLine(canvas, lineText, 0);

                    }

                    // The baseline moves by the computed line height, not by the layout's own line
                    // positions.
                    lineY += lineHeight;
                    lineIndex++;
                }

            }
        }

    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only delegates to TextView, which builds the Layout that onDraw reads.
        super.onLayout(changed, left, top, right, bottom);
    }
}
