/*
 * Replaces TextView's text drawing with drawing line by line, stretching lines to the full view
 * width. onDraw walks the lines of the existing Layout. It draws the last line, and any line
 * ending in a newline, as they are, and passes the others to drawJustifiedLine. That method draws
 * one character at a time with equal extra space after each. A leading indent of two spaces or two
 * ideographic spaces is drawn first and is not stretched.
 */
package com.libs.baselibs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 *
 * @Description:{支持两端拉升的控件}
 */

public class JustifyTextView extends AppCompatTextView {
    public static final String SPACE = " ";

    private int lineY;

    private int viewWidth;

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * super.onDraw is not called, so this method alone paints the text; lines start at x 0 and are
     * spread to the measured width, with no padding applied.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        this.viewWidth = getMeasuredWidth();
        String text = getText().toString();
        this.lineY = 0;
        // The first baseline is placed one text size below the top of the view.
        this.lineY = ((int)(this.lineY + getTextSize()));
        Layout layout = getLayout();
        // Before the first layout pass there are no lines to draw.
        if (layout == null) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        int textHeight = (int)Math.ceil(fm.descent - fm.ascent);
        // Example of the line advance: an ascent-to-descent span of 40.2px rounds up to 41; with
        // multiplier 1.2 and add 4 it becomes (int)(49.2 + 4) = 53.
        textHeight = (int)(textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
        for (int i = 0; i < layout.getLineCount(); i++)
        {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            String lineString = text.substring(lineStart, lineEnd);
            // The final line of the text is never stretched.
            if (i < layout.getLineCount() - 1)
            {
                if (isJustifiable(lineString)) {
                    drawJustifiedLine(canvas, lineStart, lineString, width);
                } else {
                    canvas.drawText(lineString, 0.0F, this.lineY, paint);
                }
            }
            else {
                canvas.drawText(lineString, 0.0F, this.lineY, paint);
            }
            this.lineY += textHeight;
        }
    }

    private void drawJustifiedLine(Canvas canvas, int lineStart, String lineString, float width) {
        float textLeft = 0.0F;
        if (hasIndent(lineStart, lineString))
        {
            // The two leading spaces are drawn as the indent and are not stretched.
            canvas.drawText(SPACE + SPACE, textLeft, this.lineY, getPaint());
            textLeft += StaticLayout.getDesiredWidth(SPACE + SPACE, getPaint());
            lineString = lineString.substring(2);
        }
        // The number of gaps between characters, counted after the two-space indent is removed but
        // before the ideographic-space check.
        int spaceCount = lineString.length() - 1;
        int startNum = 0;
        if ((lineString.length() > 2) && (lineString.charAt(0) == '　') && (lineString.charAt(1) == '　'))
        {

            String blank = lineString.substring(0, 2);
            float blankWidth = StaticLayout.getDesiredWidth(blank, getPaint());
            canvas.drawText(blank, textLeft, this.lineY, getPaint());
            textLeft += blankWidth;
            startNum = 2;
        }
        // width is the natural width of the whole original line. For example, viewWidth 1000,
        // width 940 and 11 characters give 60 / 10 = 6px added after each character.
        float extraSpace = (this.viewWidth - width) / spaceCount;
        for (int i = startNum; i < lineString.length(); i++)
        {
            String value = String.valueOf(lineString.charAt(i));
            float valueWidth = StaticLayout.getDesiredWidth(value, getPaint());
            canvas.drawText(value, textLeft, this.lineY, getPaint());
            textLeft += valueWidth + extraSpace;
        }
    }

    private boolean hasIndent(int lineStart, String lineString)
    {
        if ((lineString.length() > 3) && (lineString.charAt(0) == ' ') && (lineString.charAt(1) == ' ')) {
            return true;
        }
        return false;
    }

    private boolean isJustifiable(String lineString) {
        // A line ending in a newline closes a paragraph, so it stays left-aligned.
        if ((lineString == null) || (lineString.length() == 0) || (lineString.charAt(lineString.length() - 1) == '\n')) {
            return false;
        }
        return true;
    }
}
