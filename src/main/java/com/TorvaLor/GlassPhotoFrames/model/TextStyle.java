/*
 * Describes one text box on a layout: its position and size in design units, plus its font, color,
 * alignment and line limit. applyStyleOnText renders it onto a TextView scaled to screen pixels.
 * It keeps that view so destroyItems can clear it later. The shown text is the current date when
 * dateFormat is set, else the stored city name when isCityName is true and a name exists, else the
 * fixed text.
 */
package com.TorvaLor.GlassPhotoFrames.model;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TorvaLor.GlassPhotoFrames.utility.DateTimeUtils;
import com.TorvaLor.GlassPhotoFrames.utility.SharedPrefUtils;

public class TextStyle implements LayoutObject {
    /**
     * Compared against textalign; any value other than LEFT or RIGHT centers the text.
     */
    public static final int LEFT = 1;
    public static final int CENTER = 2;
    public static final int RIGHT = 3;
    public Integer textsize, textalign, maxLines;
    public String newText;
    public Float x, y, width, height;
    public Boolean fontbold, fontitalic;
    public String textcolor, fontname;
    public String text;
    public String dateFormat;
    public transient TextView textView;
    public Boolean isCityName;

    public TextStyle(float x, float y, float width, float height, int halign,
                     int text_size, String fontPath, boolean fontBold, boolean fontItalic,
                     String text_color, String text, int maxLines,
                     String dateFormat, Boolean isCityName) {
        this(x, y, width, height, halign, text_size, fontPath, fontBold, fontItalic,
                text_color, text, maxLines);
        this.dateFormat = dateFormat;
        this.isCityName = isCityName;
    }

    /**
     * dateFormat and isCityName stay null here, so the fixed text is always shown.
     */
    public TextStyle(float x, float y, float width, float height, int halign,
                     int text_size, String fontPath, boolean fontBold, boolean fontItalic,
                     String text_color, String text, int maxLines) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.textalign = halign;
        this.textsize = text_size;
        this.fontname = fontPath;
        this.fontbold = fontBold;
        this.fontitalic = fontItalic;
        this.textcolor = text_color;
        this.text = text;
        this.maxLines = maxLines;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * scale maps design units to pixels. For example, with scale 1.5 a 200×50 box becomes 300×75,
     * and textsize 20 becomes 30 px minus 2%, which is 29.4 px. textcolor must be a string
     * Color.parseColor accepts, or it throws IllegalArgumentException. fontbold, fontitalic,
     * textalign and maxLines must be non-null because they are unboxed.
     */
    public void applyStyleOnText(TextView textView, Resources resource, float scale, View.OnClickListener clickListener) {
        this.textView = textView;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (width * scale), (int) (height * scale));

        this.textView.setTextColor(Color.parseColor(textcolor));

        float textSize = textsize * scale;
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - (0.02f * textSize));

        Typeface typeface;
        // A name starting with "fonts/" is read from the app assets; any other name is treated as
        // a file path.
        if (fontname.startsWith("fonts/")) {
            typeface = Typeface.createFromAsset(resource.getAssets(), fontname);
        } else {
            typeface = Typeface.createFromFile(fontname);
        }

        if (typeface != null) {
            this.textView.setTypeface(typeface);
            if (fontbold) {
                this.textView.setTypeface(typeface, Typeface.BOLD);
            }
            // Applied after bold, so bold plus italic ends as BOLD_ITALIC rather than one style
            // replacing the other.
            if (fontitalic) {
                this.textView.setTypeface(typeface, fontbold ? Typeface.BOLD_ITALIC : Typeface.ITALIC);
            }
        }

        if (textalign == LEFT) {
            this.textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else if (textalign == RIGHT) {
            this.textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            this.textView.setGravity(Gravity.CENTER);
        }

        this.textView.setX(x * scale);
        this.textView.setY(y * scale);
        this.textView.setLayoutParams(layoutParams);
        this.textView.setMaxLines(maxLines);
        this.textView.setEllipsize(TextUtils.TruncateAt.END);
        this.textView.setOnClickListener(clickListener);

        String textToSet = text;

        // dateFormat takes priority over the city name. The date is formatted from the time of
        // this call, so it shows the moment of rendering. A missing city name falls back to the
        // fixed text.
        if (dateFormat != null) {
            textToSet = DateTimeUtils.getInstance().getDate(System.currentTimeMillis(), dateFormat);
        } else if (isCityName != null && isCityName) {
            String cityname = SharedPrefUtils.getInstance().getCityName(textView.getContext());
            if (cityname != null) {
                textToSet = cityname;
            }
        }
        this.textView.setText(textToSet);
    }

}
