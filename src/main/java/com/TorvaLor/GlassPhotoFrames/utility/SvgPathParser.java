/*
 * Turns an SVG path-data string into an android.graphics.Path in one left-to-right scan. parsePath
 * keeps the pen position, the subpath start and the last control point as locals. The string and
 * the read cursor are instance fields shared with number, skipSeparators and skipDigits, so one
 * instance can parse only one string at a time. Each loop pass reads an optional command letter
 * and then the numbers that command takes, and passes absolute coordinates to the Path.
 */
package com.TorvaLor.GlassPhotoFrames.utility;

import android.graphics.Path;

import java.text.ParseException;

/**
 * Reads the path data of an SVG "d" attribute: M, L, H, V, C, S, Q, T and Z, absolute (upper case)
 * and relative (lower case), with implicit repeats of the last command.
 */
public class SvgPathParser {
    /**
     * The input and the read cursor; parsePath resets both, and the helper readers advance pos
     * past what they consume.
     */
    private String text;
    private int pos;

    public Path parsePath(String s) throws ParseException {
        text = s;
        pos = 0;
        Path path = new Path();
        // Current point, start of the subpath, and the last control point (for S and T).
        float x = 0, y = 0, startX = 0, startY = 0, ctrlX = 0, ctrlY = 0;
        char command = 0;
        char previous = 0;
        skipSeparators();
        while (pos < text.length()) {
            char c = text.charAt(pos);
            // A number with no letter before it repeats the current command, so "L 1 2 3 4" draws
            // two lines.
            if (Character.isLetter(c)) {
                command = c;
                pos++;
            } else if (command == 0 || command == 'Z' || command == 'z') {
                throw new ParseException("Expected a command at " + pos + " in: " + text, pos);
            }
            boolean relative = Character.isLowerCase(command);
            // A relative command adds the pen position: with the pen at (10,5), "l 2 3" goes to
            // (12,8), while "L 2 3" goes to (2,3).
            float ox = relative ? x : 0, oy = relative ? y : 0;
            char type = Character.toUpperCase(command);
            switch (type) {
                case 'M':
                    x = ox + number();
                    y = oy + number();
                    path.moveTo(x, y);
                    startX = x;
                    startY = y;
                    // Further pairs after a move are line-tos.
                    command = relative ? 'l' : 'L';
                    break;
                case 'L':
                    x = ox + number();
                    y = oy + number();
                    path.lineTo(x, y);
                    break;
                case 'H':
                    x = ox + number();
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = oy + number();
                    path.lineTo(x, y);
                    break;
                case 'C': {
                    float x1 = ox + number(), y1 = oy + number();
                    ctrlX = ox + number();
                    ctrlY = oy + number();
                    x = ox + number();
                    y = oy + number();
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                    break;
                }
                case 'S': {
                    // The first control point mirrors the previous curve's second one.
                    float x1 = previous == 'C' || previous == 'S' ? 2 * x - ctrlX : x;
                    float y1 = previous == 'C' || previous == 'S' ? 2 * y - ctrlY : y;
                    ctrlX = ox + number();
                    ctrlY = oy + number();
                    x = ox + number();
                    y = oy + number();
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                    break;
                }
                case 'Q':
                    ctrlX = ox + number();
                    ctrlY = oy + number();
                    x = ox + number();
                    y = oy + number();
                    path.quadTo(ctrlX, ctrlY, x, y);
                    break;
                case 'T':
                    // T mirrors the last quadratic control point through the pen, just as S does
                    // for cubics: pen (10,10) with last control (8,6) gives (12,14). With no Q or
                    // T before it, the control point is the pen itself, which traces a straight
                    // segment.
                    ctrlX = previous == 'Q' || previous == 'T' ? 2 * x - ctrlX : x;
                    ctrlY = previous == 'Q' || previous == 'T' ? 2 * y - ctrlY : y;
                    x = ox + number();
                    y = oy + number();
                    path.quadTo(ctrlX, ctrlY, x, y);
                    break;
                case 'Z':
                    path.close();
                    // Closing puts the pen back at the subpath start, so a following relative
                    // command counts from there.
                    x = startX;
                    y = startY;
                    break;
                default:
                    // pos - 1 is the letter that was just consumed, because an unknown letter
                    // throws on its first use and is never repeated.
                    throw new ParseException("Unknown command '" + command + "' in: " + text, pos - 1);
            }
            // previous is stored after the switch so the next S or T sees this command. After an M
            // it holds 'M' even though command became a line-to, so a following S uses the pen as
            // its first control point.
            previous = type;
            skipSeparators();
        }
        return path;
    }

    private void skipSeparators() {
        while (pos < text.length() && (Character.isWhitespace(text.charAt(pos)) || text.charAt(pos) == ',')) {
            pos++;
        }
    }

    // Reads a number such as -12, .5, 3.25e-2 or +4; "1.5.5" reads as 1.5 then .5.
    private float number() throws ParseException {
        skipSeparators();
        int start = pos;
        if (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-'))
            pos++;
        // Integer and fraction digits are counted together, so "-", "." or "+." with no digit
        // throws, while ".5" and "5." both pass.
        int digits = skipDigits();
        if (pos < text.length() && text.charAt(pos) == '.') {
            pos++;
            digits += skipDigits();
        }
        if (digits == 0) {
            throw new ParseException("Expected a number at " + start + " in: " + text, start);
        }
        if (pos < text.length() && (text.charAt(pos) == 'e' || text.charAt(pos) == 'E')) {
            // When 'e' has no digits after it, the cursor goes back to the 'e', so "2e" reads as 2
            // and the 'e' is left out of the number.
            int mark = pos++;
            if (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-'))
                pos++;
            if (skipDigits() == 0)
                pos = mark;
        }
        // Only the scanned span is parsed, so Float.parseFloat never sees a following separator or
        // letter.
        return Float.parseFloat(text.substring(start, pos));
    }

    /**
     * Returns how many digits it passed, 0 when none; number uses this count to tell whether a
     * number or an exponent was present.
     */
    private int skipDigits() {
        int start = pos;
        while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
            pos++;
        }
        return pos - start;
    }
}
