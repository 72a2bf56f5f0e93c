/*
 * Static catalog of drawable ids and single-frame layout definitions, held in arrays and lists
 * whose positions identify each entry. It holds twelve frame categories, background images, named
 * preset frames, border choices and two lists of layout definitions. As interface fields, all
 * members are implicitly public, static and final, and they are built once when the interface is
 * first initialized. The references cannot be reassigned, but the arrays and lists stay mutable
 * and are shared by every reader, so changing an element changes it everywhere. Parallel arrays
 * and list order carry meaning, so add or remove entries in matching pairs and keep their order.
 */
package com.TorvaLor.GlassPhotoFrames.model;

import com.TorvaLor.GlassPhotoFrames.R;

import java.util.ArrayList;

/**
 * A class that implements this interface can use these constants unqualified. Any other class
 * refers to them as DataHelper.categories, DataHelper.bgs and so on.
 */
public interface DataHelper {

    /**
     * Twelve categories, each using frm_color_love2 as both its cover (catRes) and its only item,
     * with 0 as sample1. categories[i] follows this declaration order, so categories[0] is "Candy"
     * and categories[11] is "Xoxo".
     */
    Category categories[] = new Category[]{
            new Category("Candy",R.drawable.frm_color_love2,0,
                    new int[]{
                            R.drawable.frm_color_love2,
                    }),
            new Category("Birthday",R.drawable.frm_color_love2,0,
                    new int[]{
                            R.drawable.frm_color_love2,
                    }),
            new Category("Bird",R.drawable.frm_color_love2,0,
                    new int[]{
                            R.drawable.frm_color_love2,
                    }),
            new Category("Emoji",R.drawable.frm_color_love2,0,
                    new int[]{
                            R.drawable.frm_color_love2,
                    }),
            new Category("Emotion",R.drawable.frm_color_love2,0,
                    new int[]{
                            R.drawable.frm_color_love2,
                    }),
            new Category("Feather",R.drawable.frm_color_love2,0,
                    new int[]{
                            R.drawable.frm_color_love2,
                    }),
            new Category("Love",R.drawable.frm_color_love2,0,
                    new int[]{
                            R.drawable.frm_color_love2,
                    }),
            new Category("Pop",R.drawable.frm_color_love2,0,
                    new int[]{
                            R.drawable.frm_color_love2,
                    }),
            new Category("Sparkle",R.drawable.frm_color_love2,0,
                    new int[]{
                            R.drawable.frm_color_love2,
                    }),
            new Category("Text",R.drawable.frm_color_love2,0,
                    new int[]{
                            R.drawable.frm_color_love2,
                    }),
            new Category("Tree",R.drawable.frm_color_love2,0,
                    new int[]{
                            R.drawable.frm_color_love2,
                    }),
            new Category("Xoxo",R.drawable.frm_color_love2,0,
                    new int[]{
                            R.drawable.frm_color_love2,
                    })
    };

    /**
     * Thirty-three background drawables, boxed as Integer rather than int, so the array can go
     * straight to generic code. For example, Arrays.asList(bgs) yields a List<Integer> of 33
     * elements, whereas an int[] would yield a List<int[]> of one element. Indices 0 to 7 hold
     * background01 to background08, and indices 8 to 32 hold background1 to background25.
     */
    Integer[] bgs = {
            R.drawable.background01,
            R.drawable.background02,
            R.drawable.background03,
            R.drawable.background04,
            R.drawable.background05,
            R.drawable.background06,
            R.drawable.background07,
            R.drawable.background08,
            R.drawable.background1,
            R.drawable.background2,
            R.drawable.background3,
            R.drawable.background4,
            R.drawable.background5,
            R.drawable.background6,
            R.drawable.background7,
            R.drawable.background8,
            R.drawable.background9,
            R.drawable.background10,
            R.drawable.background11,
            R.drawable.background12,
            R.drawable.background13,
            R.drawable.background14,
            R.drawable.background15,
            R.drawable.background16,
            R.drawable.background17,
            R.drawable.background18,
            R.drawable.background19,
            R.drawable.background20,
            R.drawable.background21,
            R.drawable.background22,
            R.drawable.background23,
            R.drawable.background24,
            R.drawable.background25
    };


    /**
     * Seven preset frame drawables, all the same resource. preFrames[i] pairs with the label at
     * preFramesName[i].
     */
    int[] preFrames = {
            R.drawable.frm_color_love2,
            R.drawable.frm_color_love2,
            R.drawable.frm_color_love2,
            R.drawable.frm_color_love2,
            R.drawable.frm_color_love2,
            R.drawable.frm_color_love2,
            R.drawable.frm_color_love2,
    };

    /**
     * Labels for preFrames by index; for example, index 1 is "Classic". Both arrays hold seven
     * entries, so growing one without the other leaves an index with no partner, and reading the
     * shorter array there throws ArrayIndexOutOfBoundsException.
     */
    String[] preFramesName = {
            "Simple",
            "Classic",
            "Starter",
            "Ultimate",
            "Minimal",
            "Featured",
            "Cool"
    };
    /**
     * Index 0 holds 0, which is never a valid Android resource id, so it cannot be loaded as a
     * drawable and stands apart from the real border at index 1. A reader has to check for 0
     * before using an entry as a resource.
     */
    int[] borders = new int[]{
            0,
            R.drawable.frm_color_love2,
    };


    /**
     * Twenty layout definitions built with double-brace initialization: an anonymous ArrayList
     * subclass whose instance initializer calls add. The entries therefore exist as soon as the
     * field is initialized, and each one's index is the order of its add call.
     */
    ArrayList<LayoutDefinition> layoutDefinitions = new ArrayList<LayoutDefinition>() {{

        // Every entry in this list passes 1, a list with exactly one Frame, null, two strings,
        // 480f, 800f and 1. Only the Frame's four integers and the two strings differ between
        // entries.
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    // Each inner list is its own anonymous ArrayList subclass holding one Frame
                    // built from four integers, false and null. In every entry of both lists, the
                    // first plus third integer is at most 480 and the second plus fourth is at
                    // most 800, matching the 480f and 800f passed alongside. Here 81 + 321 = 402
                    // and 23 + 478 = 501.
                    add(new Frame(81, 23, 321, 478, false, null));
                }},
                null, "2131230946", "2131231069",
                480f, 800f, 1));


        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    // Here 0 + 480 = 480 and 36 + 764 = 800, so this entry reaches both the 480
                    // and the 800 bound exactly.
                    add(new Frame(0, 36, 480, 764, false, null));
                }},
                null, "2131230957", "2131231080",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(30, 58, 399, 342, false, null));
                }},
                null, "2131230959", "2131231082",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(86, 125, 319, 310, false, null));
                }},
                null, "2131230960", "2131231083",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    // At 190, the third integer here is the smallest in this list; 0 + 190 and 215
                    // + 346 = 561 stay well inside both bounds.
                    add(new Frame(0, 215, 190, 346, false, null));
                }},
                null, "2131230961", "2131231084",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(83, 61, 347, 325, false, null));
                }},
                null, "2131230962", "2131231085",
                480f, 800f, 1));

        // 480 is an int literal here; Java widens it to the float 480f, so this entry gets the
        // same value as the others.
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(0, 136, 449, 500, false, null));
                }},
                null, "2131230963", "2131231086",
                480, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(16, 413, 246, 266, false, null));
                }},
                null, "2131230964", "2131231087",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(46, 152, 387, 604, false, null));
                }},
                null, "2131230965", "2131231088",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(75, 251, 316, 475, false, null));
                }},
                null, "2131230947", "2131231070",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(40, 347, 393, 400, false, null));
                }},
                null, "2131230948", "2131231071",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(33, 336, 377, 370, false, null));
                }},
                null, "2131230949", "2131231072",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(25, 98, 436, 427, false, null));
                }},
                null, "2131230950", "2131231073",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(0, 120, 480, 573, false, null));
                }},
                null, "2131230951", "2131231074",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(34, 144, 344, 581, false, null));
                }},
                null, "2131230952", "2131231075",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(58, 182, 329, 366, false, null));
                }},
                null, "2131230953", "2131231076",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(18, 263, 462, 470, false, null));
                }},
                null, "2131230954", "2131231077",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(0, 249, 480, 376, false, null));
                }},
                null, "2131230955", "2131231078",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(74, 204, 377, 534, false, null));
                }},
                null, "2131230956", "2131231079",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(13, 235, 454, 469, false, null));
                }},
                null, "2131230958", "2131231081",
                480f, 800f, 1));


    }};


    /**
     * A second list of twenty-five definitions with the same shape and the same 480f, 800f and
     * trailing 1. It is a separate list object, so its indices are independent of
     * layoutDefinitions, and layoutDefinitions3.get(0) is a different entry from
     * layoutDefinitions.get(0).
     */
    ArrayList<LayoutDefinition> layoutDefinitions3 = new ArrayList<LayoutDefinition>() {{

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(83, 328, 316, 321, false, null));
                }},
                null, "2131231100", "2131231125",
                480f, 800f, 1));
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(49, 153, 376, 496, false, null));
                }},
                null, "2131231111", "2131231136",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(32, 119, 416, 563, false, null));
                }},
                null, "2131231118", "2131231143",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(40, 48, 401, 705, false, null));
                }},
                null, "2131231119", "2131231144",
                480f, 800f, 1));

        // This Frame and the next one use 0, 0, 480, 800, matching both bounds exactly.
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(0, 0, 480, 800, false, null));
                }},
                null, "2131231120", "2131231145",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(0, 0, 480, 800, false, null));
                }},
                null, "2131231121", "2131231146",
                480f, 800f, 1));

        // This entry and the next two share the Frame values 42, 40, 396, 719 and differ only in
        // their two strings. Those strings alone tell the three apart.
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(42, 40, 396, 719, false, null));
                }},
                null, "2131231122", "2131231147",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(42, 40, 396, 719, false, null));
                }},
                null, "2131231123", "2131231148",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(42, 40, 396, 719, false, null));
                }},
                null, "2131231124", "2131231149",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(28, 183, 431, 542, false, null));
                }},
                null, "2131231101", "2131231126",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(37, 256, 413, 282, false, null));
                }},
                null, "2131231102", "2131231127",
                480f, 800f, 1));


        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(0, 104, 480, 566, false, null));
                }},
                null, "2131231103", "2131231128",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(0, 125, 480, 545, false, null));
                }},
                null, "2131231104", "2131231129",
                480f, 800f, 1));


        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(33, 172, 413, 414, false, null));
                }},
                null, "2131231105", "2131231130",
                480f, 800f, 1));


        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(68, 191, 346, 232, false, null));
                }},
                null, "2131231106", "2131231131",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    // 251 is the largest first integer in either list, and 251 + 219 = 470 still
                    // stays within 480.
                    add(new Frame(251, 125, 219, 292, false, null));
                }},
                null, "2131231107", "2131231132",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(48, 88, 406, 352, false, null));
                }},
                null, "2131231108", "2131231133",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(0, 131, 480, 551, false, null));
                }},
                null, "2131231109", "2131231134",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(0, 235, 480, 448, false, null));
                }},
                null, "2131231110", "2131231135",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(62, 211, 372, 350, false, null));
                }},
                null, "2131231112", "2131231137",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(51, 163, 390, 366, false, null));
                }},
                null, "2131231113", "2131231138",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(52, 112, 380, 588, false, null));
                }},
                null, "2131231114", "2131231139",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(32, 112, 422, 546, false, null));
                }},
                null, "2131231115", "2131231140",
                480f, 800f, 1));

        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(120, 323, 235, 300, false, null));
                }},
                null, "2131231116", "2131231141",
                480f, 800f, 1));

        // Last entry, at index 24; a definition added after it gets index 25.
        add(new LayoutDefinition(1,
                new ArrayList<Frame>() {{
                    add(new Frame(90, 260, 285, 388, false, null));
                }},
                null, "2131231117", "2131231142",
                480f, 800f, 1));


    }};
}
