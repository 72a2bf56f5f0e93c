/*
 * Builds, stores and queries a collection of photo-collage layouts, each a list of rectangular
 * frames on a canvas, grouped into named categories. The collection is stored as one serialized
 * object in a private app file. getFrameList reads that file, and rebuilds the collection from the
 * built-in tables when the read fails. On the first successful read of an instance it merges the
 * stored custom layouts into a fresh built-in list, and it writes the result back on every call.
 * The other methods filter the collection by frame count or shape, merge extra layouts into it,
 * resolve font paths and check whether a layout ID is present.
 */
package com.TorvaLor.GlassPhotoFrames.model;

import android.content.Context;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Callers reach the methods through the one shared object from getInstance. Methods that touch
 * storage take a Context because the file lives in the app's private file area.
 */
public class SaveSerializableFile {

    public static final int maxSelectionPhotos = 7;
    public static final int maxSelectionPhotosForGrid = 9;
    /**
     * Created on the first getInstance call and kept afterwards, so firstTimeFetched and the
     * cached fonts are shared by every caller.
     */
    private static SaveSerializableFile saveSerializableFile;
    /**
     * saveFrameList and getFrameList must use the same name. If it changes, existing installs no
     * longer find their file and start over from the built-in list, without the custom layouts
     * held in the old file.
     */
    private final String FILE_NAME = "FramesList";
    /**
     * Starts false. getFrameList sets it after the first successful read, so updateFrame runs at
     * most once per instance and later reads return the stored list unchanged.
     */
    private boolean firstTimeFetched;
    /**
     * Filled lazily by getFonts; null means the list has not been built yet.
     */
    private ArrayList<String> fonts;

    private SaveSerializableFile() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SaveSerializableFile getInstance() {
        if (saveSerializableFile == null)
            saveSerializableFile = new SaveSerializableFile();
        return saveSerializableFile;
    }

    /**
     * Assembles the built-in collection in a fixed order: a "pip" category copied from
     * DataHelper.layoutDefinitions, then the "Grid" category, then a second "pip" category copied
     * from DataHelper.layoutDefinitions3. The order matters because addLayoutDefinition inserts at
     * index 0 and updateFrame reads custom layouts from index 0. That makes the first "pip"
     * category the home of custom layouts.
     */
    private LayoutDefMain setupFrameList(Context context) {
        ArrayList<LayoutDefinitionCategory> categories = new ArrayList<>();

        ArrayList<LayoutDefinition> list = new ArrayList<>();
        // The new list can gain, lose or reorder entries without changing the DataHelper list. The
        // LayoutDefinition objects inside are shared, though.
        list.addAll(DataHelper.layoutDefinitions);
        categories.add(new LayoutDefinitionCategory("pip", list));


        // The helper appends the "Grid" category to categories itself, so Grid sits between the
        // two "pip" categories.
        gridAndFreeCollageSimpleFrame(new ArrayList<>(), categories);

        list = new ArrayList<>();
        list.addAll(DataHelper.layoutDefinitions3);
        // Two categories carry the name "pip". updateFrame stops at the first name match, so it
        // merges custom layouts only into the index-0 category.
        categories.add(new LayoutDefinitionCategory("pip", list));
        return new LayoutDefMain(categories);
    }

    /**
     * Fills layoutDefinitions with the hard-coded grid layouts, then appends them as a category
     * named "Grid". Frames are x, y, width, height inside the 450 by 450 size passed to each
     * LayoutDefinition. Entries are grouped by frame count from 1 to 9, and in every entry the
     * last argument equals the number of frames added. Both string arguments are digit-only in
     * every entry.
     */
    private void gridAndFreeCollageSimpleFrame(ArrayList<LayoutDefinition> layoutDefinitions, ArrayList<LayoutDefinitionCategory> categories) {
        //Grid
        ArrayList<Frame> frames = new ArrayList<>();
        // One frame filling the whole 450 by 450 area.
        frames.add(new Frame(0, 0, 450, 450, false, null));
        layoutDefinitions.add(new LayoutDefinition(0, frames, "2131230974", "2131230996",
                450.0f, 450.0f, 1));


        frames = new ArrayList<>();
        // Two equal columns, each 450 / 2 = 225 wide and full height.
        frames.add(new Frame(0, 0, 225, 450, false, null));
        frames.add(new Frame(225, 0, 225, 450, false, null));
        layoutDefinitions.add(new LayoutDefinition(1, frames, "2131230975", "2131231007",
                450.0f, 450.0f, 2));


        frames = new ArrayList<>();
        // Two equal rows, the second starting at y = 225.
        frames.add(new Frame(0, 0, 450, 225, false, null));
        frames.add(new Frame(0, 225, 450, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(2, frames, "2131230975", "2131231018",
                450.0f, 450.0f, 2));

        frames = new ArrayList<>();
        // A 300 by 300 square at the bottom left and a 150 by 150 square at the top right. These
        // frames do not cover the whole area.
        frames.add(new Frame(0, 150, 300, 300, false, null));
        frames.add(new Frame(300, 0, 150, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(3, frames, "2131230975", "2131231029",
                450.0f, 450.0f, 2));

        frames = new ArrayList<>();
        // A 300 square at the top left and a 150 square at the bottom right.
        frames.add(new Frame(0, 0, 300, 300, false, null));
        frames.add(new Frame(300, 300, 150, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(4, frames, "2131230975", "2131231039",
                450.0f, 450.0f, 2));

        frames = new ArrayList<>();
        // Two offset columns, each 360 tall. The left one runs from y = 90 to 450 and the right
        // one from 0 to 360, which staggers them.
        frames.add(new Frame(0, 90, 225, 360, false, null));
        frames.add(new Frame(225, 0, 225, 360, false, null));
        layoutDefinitions.add(new LayoutDefinition(5, frames, "2131230975", "2131231041",
                450.0f, 450.0f, 2));

        frames = new ArrayList<>();
        // The row version of the layout above. The top row spans x = 90 to 450 and the bottom row
        // spans 0 to 360.
        frames.add(new Frame(90, 0, 360, 225, false, null));
        frames.add(new Frame(0, 225, 360, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(6, frames, "2131230975", "2131231044",
                450.0f, 450.0f, 2));


        /* 3 frames */
        frames = new ArrayList<>();
        // A full-height left column, with the right column split at y = 225.
        frames.add(new Frame(0, 0, 225, 450, false, null));
        frames.add(new Frame(225, 0, 225, 225, false, null));
        frames.add(new Frame(225, 225, 225, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(7, frames, "2131230976", "2131231047",
                450.0f, 450.0f, 3));

        // The mirror of the layout above: the left column is split and the right column is full
        // height.
        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 225, 225, false, null, null));
        frames.add(new Frame(0, 225, 225, 225, false, null));
        frames.add(new Frame(225, 0, 225, 450, false, null));
        layoutDefinitions.add(new LayoutDefinition(8, frames, "2131230976", "2131231052",
                450.0f, 450.0f, 3));

        frames = new ArrayList<>();
        // Three columns of 450 / 3 = 150, starting at x = 0, 150 and 300.
        frames.add(new Frame(0, 0, 150, 450, false, null));
        frames.add(new Frame(150, 0, 150, 450, false, null));
        frames.add(new Frame(300, 0, 150, 450, false, null));
        layoutDefinitions.add(new LayoutDefinition(9, frames, "2131230976", "2131230997",
                450.0f, 450.0f, 3));


        frames = new ArrayList<>();
        // Three rows of 150, starting at y = 0, 150 and 300.
        frames.add(new Frame(0, 0, 450, 150, false, null));
        frames.add(new Frame(0, 150, 450, 150, false, null));
        frames.add(new Frame(0, 300, 450, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(10, frames, "2131230976", "2131230998",
                450.0f, 450.0f, 3));

        frames = new ArrayList<>();
        // Two squares side by side above a full-width bottom half.
        frames.add(new Frame(0, 0, 225, 225, false, null));
        frames.add(new Frame(225, 0, 225, 225, false, null));
        frames.add(new Frame(0, 225, 450, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(11, frames, "2131230976", "2131230999",
                450.0f, 450.0f, 3));


        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 450, 225, false, null));
        frames.add(new Frame(0, 225, 225, 225, false, null));
        frames.add(new Frame(225, 225, 225, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(12, frames, "2131230976", "2131231000",
                450.0f, 450.0f, 3));

        frames = new ArrayList<>();
        // Three columns, each 360 tall, whose tops step up by 45 (90, 45, 0). Their bottoms land
        // at 450, 405 and 360.
        frames.add(new Frame(0, 90, 150, 360, false, null));
        frames.add(new Frame(150, 45, 150, 360, false, null));
        frames.add(new Frame(300, 0, 150, 360, false, null));
        layoutDefinitions.add(new LayoutDefinition(13, frames, "2131230976", "2131231001",
                450.0f, 450.0f, 3));

        frames = new ArrayList<>();
        // Three rows, each 360 wide, whose left edges step back by 45 (90, 45, 0).
        frames.add(new Frame(90, 0, 360, 150, false, null));
        frames.add(new Frame(45, 150, 360, 150, false, null));
        frames.add(new Frame(0, 300, 360, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(14, frames, "2131230976", "2131231002",
                450.0f, 450.0f, 3));

        /* 4 frames */
        frames = new ArrayList<>();
        // Four rows of 450 / 4 = 112.5, which is why fractional values appear. They start at 0,
        // 112.5, 225 and 337.5.
        frames.add(new Frame(0, 0, 450, 112.5f, false, null));
        frames.add(new Frame(0, 112.5f, 450, 112.5f, false, null));
        frames.add(new Frame(0, 225, 450, 112.5f, false, null));
        frames.add(new Frame(0, 337.5f, 450, 112.5f, false, null));
        layoutDefinitions.add(new LayoutDefinition(15, frames, "2131230977", "2131231003",
                450.0f, 450.0f, 4));

        frames = new ArrayList<>();
        // Four columns of 112.5, starting at the same offsets as the rows above.
        frames.add(new Frame(0, 0, 112.5f, 450, false, null));
        frames.add(new Frame(112.5f, 0, 112.5f, 450, false, null));
        frames.add(new Frame(225, 0, 112.5f, 450, false, null));
        frames.add(new Frame(337.5f, 0, 112.5f, 450, false, null));
        layoutDefinitions.add(new LayoutDefinition(16, frames, "2131230977", "2131231004",
                450.0f, 450.0f, 4));

        frames = new ArrayList<>();
        // The left column is split 300 over 150 and the right column 150 over 300, so the two
        // columns mirror each other.
        frames.add(new Frame(0, 0, 225, 300, false, null));
        frames.add(new Frame(0, 300, 225, 150, false, null));
        frames.add(new Frame(225, 0, 225, 150, false, null));
        frames.add(new Frame(225, 150, 225, 300, false, null));
        layoutDefinitions.add(new LayoutDefinition(17, frames, "2131230977", "2131231005",
                450.0f, 450.0f, 4));

        frames = new ArrayList<>();
        // A full-width top half over three 150-wide cells.
        frames.add(new Frame(0, 0, 450, 225, false, null));
        frames.add(new Frame(0, 225, 150, 225, false, null));
        frames.add(new Frame(150, 225, 150, 225, false, null));
        frames.add(new Frame(300, 225, 150, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(18, frames, "2131230977", "2131231006",
                450.0f, 450.0f, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 225, 450, false, null));
        frames.add(new Frame(225, 0, 225, 150, false, null));
        frames.add(new Frame(225, 150, 225, 150, false, null));
        frames.add(new Frame(225, 300, 225, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(19, frames, "2131230977", "2131231008",
                450.0f, 450.0f, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 225, false, null));
        frames.add(new Frame(150, 0, 150, 225, false, null));
        frames.add(new Frame(300, 0, 150, 225, false, null));
        frames.add(new Frame(0, 225, 450, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(20, frames, "2131230977", "2131231009",
                450.0f, 450.0f, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 225, 150, false, null));
        frames.add(new Frame(0, 150, 225, 150, false, null));
        frames.add(new Frame(0, 300, 225, 150, false, null));
        frames.add(new Frame(225, 0, 225, 450, false, null));
        layoutDefinitions.add(new LayoutDefinition(21, frames, "2131230977", "2131231010",
                450.0f, 450.0f, 4));

        frames = new ArrayList<>();
        // Two full-height outer columns with the middle column split at y = 225.
        frames.add(new Frame(0, 0, 150, 450, false, null));
        frames.add(new Frame(150, 0, 150, 225, false, null));
        frames.add(new Frame(150, 225, 150, 225, false, null));
        frames.add(new Frame(300, 0, 150, 450, false, null));
        layoutDefinitions.add(new LayoutDefinition(22, frames, "2131230977", "2131231011",
                450.0f, 450.0f, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 450, 150, false, null));
        frames.add(new Frame(0, 150, 225, 150, false, null));
        frames.add(new Frame(225, 150, 225, 150, false, null));
        frames.add(new Frame(0, 300, 450, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(23, frames, "2131230977", "2131231012",
                450.0f, 450.0f, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 225, 150, false, null));
        frames.add(new Frame(225, 0, 225, 150, false, null));
        frames.add(new Frame(0, 150, 450, 150, false, null));
        frames.add(new Frame(0, 300, 450, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(24, frames, "2131230977", "2131231013",
                450.0f, 450.0f, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 225, false, null));
        frames.add(new Frame(0, 225, 150, 225, false, null));
        frames.add(new Frame(150, 0, 150, 450, false, null));
        frames.add(new Frame(300, 0, 150, 450, false, null));
        layoutDefinitions.add(new LayoutDefinition(25, frames, "2131230977", "2131231014",
                450.0f, 450.0f, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 450, 150, false, null));
        frames.add(new Frame(0, 150, 450, 150, false, null));
        frames.add(new Frame(0, 300, 225, 150, false, null));
        frames.add(new Frame(225, 300, 225, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(26, frames, "2131230977", "2131231015",
                450.0f, 450.0f, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 450, false, null));
        frames.add(new Frame(150, 0, 150, 450, false, null));
        frames.add(new Frame(300, 0, 150, 225, false, null));
        frames.add(new Frame(300, 225, 150, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(27, frames, "2131230977", "2131231016",
                450.0f, 450.0f, 4));


        /* 5 frames */
        frames = new ArrayList<>();
        // A pinwheel: four 150 by 300 or 300 by 150 frames wrap around a central 150 by 150 square
        // at (150, 150).
        frames.add(new Frame(0, 0, 150, 300, false, null));
        frames.add(new Frame(150, 0, 300, 150, false, null));
        frames.add(new Frame(0, 300, 300, 150, false, null));
        frames.add(new Frame(300, 150, 150, 300, false, null));
        frames.add(new Frame(150, 150, 150, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(28, frames, "2131230978", "2131231017",
                450.0f, 450.0f, 5));

        frames = new ArrayList<>();
        // Two half-width cells across the top. Below them, a 300 square on the left and two 150
        // squares stacked on the right.
        frames.add(new Frame(0, 0, 225, 150, false, null));
        frames.add(new Frame(225, 0, 225, 150, false, null));
        frames.add(new Frame(0, 150, 300, 300, false, null));
        frames.add(new Frame(300, 150, 150, 150, false, null));
        frames.add(new Frame(300, 300, 150, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(29, frames, "2131230978", "2131231019",
                450.0f, 450.0f, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 150, false, null));
        frames.add(new Frame(0, 150, 150, 150, false, null));
        frames.add(new Frame(150, 0, 300, 300, false, null));
        frames.add(new Frame(0, 300, 225, 150, false, null));
        frames.add(new Frame(225, 300, 225, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(30, frames, "2131230978", "2131231020",
                450.0f, 450.0f, 5));

        frames = new ArrayList<>();
        // Five rows of 450 / 5 = 90, each 360 wide, alternating between x = 0 and x = 90.
        frames.add(new Frame(0, 0, 360, 90, false, null));
        frames.add(new Frame(90, 90, 360, 90, false, null));
        frames.add(new Frame(0, 180, 360, 90, false, null));
        frames.add(new Frame(90, 270, 360, 90, false, null));
        frames.add(new Frame(0, 360, 360, 90, false, null));
        layoutDefinitions.add(new LayoutDefinition(31, frames, "2131230978", "2131231021",
                450.0f, 450.0f, 5));

        frames = new ArrayList<>();
        // Five columns of 90, each 360 tall, alternating between y = 90 and y = 0.
        frames.add(new Frame(0, 90, 90, 360, false, null));
        frames.add(new Frame(90, 0, 90, 360, false, null));
        frames.add(new Frame(180, 90, 90, 360, false, null));
        frames.add(new Frame(270, 0, 90, 360, false, null));
        frames.add(new Frame(360, 90, 90, 360, false, null));
        layoutDefinitions.add(new LayoutDefinition(32, frames, "2131230978", "2131231022",
                450.0f, 450.0f, 5));

        frames = new ArrayList<>();
        // Five equal full-width rows of 90.
        frames.add(new Frame(0, 0, 450, 90, false, null));
        frames.add(new Frame(0, 90, 450, 90, false, null));
        frames.add(new Frame(0, 180, 450, 90, false, null));
        frames.add(new Frame(0, 270, 450, 90, false, null));
        frames.add(new Frame(0, 360, 450, 90, false, null));
        layoutDefinitions.add(new LayoutDefinition(33, frames, "2131230978", "2131231023",
                450.0f, 450.0f, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 90, 450, false, null));
        frames.add(new Frame(90, 0, 90, 450, false, null));
        frames.add(new Frame(180, 0, 90, 450, false, null));
        frames.add(new Frame(270, 0, 90, 450, false, null));
        frames.add(new Frame(360, 0, 90, 450, false, null));
        layoutDefinitions.add(new LayoutDefinition(34, frames, "2131230978", "2131231024",
                450.0f, 450.0f, 5));

        frames = new ArrayList<>();
        // Five 300 by 90 rows whose x steps 0, 75, 150, 75, 0 to form a chevron. For the middle
        // row, 150 + 300 = 450, so it ends exactly at the right edge.
        frames.add(new Frame(0, 0, 300, 90, false, null));
        frames.add(new Frame(75, 90, 300, 90, false, null));
        frames.add(new Frame(150, 180, 300, 90, false, null));
        frames.add(new Frame(75, 270, 300, 90, false, null));
        frames.add(new Frame(0, 360, 300, 90, false, null));
        layoutDefinitions.add(new LayoutDefinition(35, frames, "2131230978", "2131231025",
                450.0f, 450.0f, 5));

        frames = new ArrayList<>();
        // The column form of the chevron above, with tops at 150, 75, 0, 75 and 150.
        frames.add(new Frame(0, 150, 90, 300, false, null));
        frames.add(new Frame(90, 75, 90, 300, false, null));
        frames.add(new Frame(180, 0, 90, 300, false, null));
        frames.add(new Frame(270, 75, 90, 300, false, null));
        frames.add(new Frame(360, 150, 90, 300, false, null));
        layoutDefinitions.add(new LayoutDefinition(36, frames, "2131230978", "2131231026",
                450.0f, 450.0f, 5));

        frames = new ArrayList<>();
        // Two full-height outer columns, with the middle column split into three 150 squares.
        frames.add(new Frame(0, 0, 150, 450, false, null));
        frames.add(new Frame(150, 0, 150, 150, false, null));
        frames.add(new Frame(150, 150, 150, 150, false, null));
        frames.add(new Frame(150, 300, 150, 150, false, null));
        frames.add(new Frame(300, 0, 150, 450, false, null));
        layoutDefinitions.add(new LayoutDefinition(37, frames, "2131230978", "2131231027",
                450.0f, 450.0f, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 450, 150, false, null));
        frames.add(new Frame(0, 150, 150, 150, false, null));
        frames.add(new Frame(150, 150, 150, 150, false, null));
        frames.add(new Frame(300, 150, 150, 150, false, null));
        frames.add(new Frame(0, 300, 450, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(38, frames, "2131230978", "2131231028",
                450.0f, 450.0f, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 225, false, null));
        frames.add(new Frame(0, 225, 150, 225, false, null));
        frames.add(new Frame(150, 0, 150, 450, false, null));
        frames.add(new Frame(300, 0, 150, 225, false, null));
        frames.add(new Frame(300, 225, 150, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(39, frames, "2131230978", "2131231030",
                450.0f, 450.0f, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 225, 150, false, null));
        frames.add(new Frame(225, 0, 225, 150, false, null));
        frames.add(new Frame(0, 150, 450, 150, false, null));
        frames.add(new Frame(0, 300, 225, 150, false, null));
        frames.add(new Frame(225, 300, 225, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(40, frames, "2131230978", "2131231031",
                450.0f, 450.0f, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 225, false, null));
        frames.add(new Frame(150, 0, 150, 225, false, null));
        frames.add(new Frame(300, 0, 150, 225, false, null));
        frames.add(new Frame(0, 225, 225, 225, false, null));
        frames.add(new Frame(225, 225, 225, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(41, frames, "2131230978", "2131231032",
                450.0f, 450.0f, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 225, 225, false, null));
        frames.add(new Frame(225, 0, 225, 225, false, null));
        frames.add(new Frame(0, 225, 150, 225, false, null));
        frames.add(new Frame(150, 225, 150, 225, false, null));
        frames.add(new Frame(300, 225, 150, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(42, frames, "2131230978", "2131231033",
                450.0f, 450.0f, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 225, 150, false, null));
        frames.add(new Frame(0, 150, 225, 150, false, null));
        frames.add(new Frame(0, 300, 225, 150, false, null));
        frames.add(new Frame(225, 0, 225, 225, false, null));
        frames.add(new Frame(225, 225, 225, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(43, frames, "2131230978", "2131231034",
                450.0f, 450.0f, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 225, 225, false, null));
        frames.add(new Frame(0, 225, 225, 225, false, null));
        frames.add(new Frame(225, 0, 225, 150, false, null));
        frames.add(new Frame(225, 150, 225, 150, false, null));
        frames.add(new Frame(225, 300, 225, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(44, frames, "2131230978", "2131231035",
                450.0f, 450.0f, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 450, false, null));
        frames.add(new Frame(150, 0, 150, 225, false, null));
        frames.add(new Frame(300, 0, 150, 225, false, null));
        frames.add(new Frame(150, 225, 150, 225, false, null));
        frames.add(new Frame(300, 225, 150, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(45, frames, "2131230978", "2131231036",
                450.0f, 450.0f, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 225, false, null));
        frames.add(new Frame(150, 0, 150, 225, false, null));
        frames.add(new Frame(0, 225, 150, 225, false, null));
        frames.add(new Frame(150, 225, 150, 225, false, null));
        frames.add(new Frame(300, 0, 150, 450, false, null));
        layoutDefinitions.add(new LayoutDefinition(46, frames, "2131230978", "2131231037",
                450.0f, 450.0f, 5));


        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 450, 150, false, null));
        frames.add(new Frame(0, 150, 225, 150, false, null));
        frames.add(new Frame(0, 300, 225, 150, false, null));
        frames.add(new Frame(225, 150, 225, 150, false, null));
        frames.add(new Frame(225, 300, 225, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(47, frames, "2131230978", "2131231038",
                450.0f, 450.0f, 5));

        frames = new ArrayList<>();
        // Six 150 by 225 cells in a 3 by 2 grid. From here on the frame count is above 5.
        frames.add(new Frame(0, 0, 150, 225, false, null));
        frames.add(new Frame(150, 0, 150, 225, false, null));
        frames.add(new Frame(300, 0, 150, 225, false, null));
        frames.add(new Frame(0, 225, 150, 225, false, null));
        frames.add(new Frame(150, 225, 150, 225, false, null));
        frames.add(new Frame(300, 225, 150, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(48, frames, "2131230979", "2131231040",
                450.0f, 450.0f, 6));

        frames = new ArrayList<>();
        // A 300 square at the top left, surrounded by five 150 squares along the right and bottom.
        frames.add(new Frame(0, 0, 300, 300, false, null));
        frames.add(new Frame(300, 0, 150, 150, false, null));
        frames.add(new Frame(300, 150, 150, 150, false, null));
        frames.add(new Frame(0, 300, 150, 150, false, null));
        frames.add(new Frame(150, 300, 150, 150, false, null));
        frames.add(new Frame(300, 300, 150, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(49, frames, "2131230979", "2131231042",
                450.0f, 450.0f, 6));

        frames = new ArrayList<>();
        // A left column of four 112.5-tall rows beside two stacked 225 squares on the right.
        frames.add(new Frame(0, 0, 225, 112.5f, false, null));
        frames.add(new Frame(0, 112.5f, 225, 112.5f, false, null));
        frames.add(new Frame(0, 225, 225, 112.5f, false, null));
        frames.add(new Frame(0, 337.5f, 225, 112.5f, false, null));
        frames.add(new Frame(225, 0, 225, 225, false, null));
        frames.add(new Frame(225, 225, 225, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(50, frames, "2131230979", "2131231043",
                450.0f, 450.0f, 6));

        frames = new ArrayList<>();
        // A top row of three 150-wide cells over a bottom row of four 112.5-wide cells, seven
        // frames in all.
        frames.add(new Frame(0, 0, 150, 225, false, null));
        frames.add(new Frame(150, 0, 150, 225, false, null));
        frames.add(new Frame(300, 0, 150, 225, false, null));
        frames.add(new Frame(0, 225, 112.5f, 225, false, null));
        frames.add(new Frame(112.5f, 225, 112.5f, 225, false, null));
        frames.add(new Frame(225, 225, 112.5f, 225, false, null));
        frames.add(new Frame(337.5f, 225, 112.5f, 225, false, null));
        layoutDefinitions.add(new LayoutDefinition(52, frames, "2131230980", "2131231045",
                450.0f, 450.0f, 7));

        frames = new ArrayList<>();
        // Four 112.5-tall rows on the left beside three 150-tall rows on the right.
        frames.add(new Frame(0, 0, 225, 112.5f, false, null));
        frames.add(new Frame(0, 112.5f, 225, 112.5f, false, null));
        frames.add(new Frame(0, 225, 225, 112.5f, false, null));
        frames.add(new Frame(0, 337.5f, 225, 112.5f, false, null));
        frames.add(new Frame(225, 0, 225, 150, false, null));
        frames.add(new Frame(225, 150, 225, 150, false, null));
        frames.add(new Frame(225, 300, 225, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(53, frames, "2131230980", "2131231046",
                450.0f, 450.0f, 7));

        frames = new ArrayList<>();
        // A 2 by 4 grid of 225 by 112.5 cells, eight frames.
        frames.add(new Frame(0, 0, 225, 112.5f, false, null));
        frames.add(new Frame(225, 0, 225, 112.5f, false, null));
        frames.add(new Frame(0, 112.5f, 225, 112.5f, false, null));
        frames.add(new Frame(225, 112.5f, 225, 112.5f, false, null));
        frames.add(new Frame(0, 225, 225, 112.5f, false, null));
        frames.add(new Frame(225, 225, 225, 112.5f, false, null));
        frames.add(new Frame(0, 337.5f, 225, 112.5f, false, null));
        frames.add(new Frame(225, 337.5f, 225, 112.5f, false, null));
        layoutDefinitions.add(new LayoutDefinition(54, frames, "2131230981", "2131231048",
                450.0f, 450.0f, 8));

        frames = new ArrayList<>();
        // Three 150-wide columns: the outer ones hold three 150 squares each and the middle one
        // holds two 225-tall cells.
        frames.add(new Frame(0, 0, 150, 150, false, null));
        frames.add(new Frame(0, 150, 150, 150, false, null));
        frames.add(new Frame(0, 300, 150, 150, false, null));
        frames.add(new Frame(150, 0, 150, 225, false, null));
        frames.add(new Frame(150, 225, 150, 225, false, null));
        frames.add(new Frame(300, 0, 150, 150, false, null));
        frames.add(new Frame(300, 150, 150, 150, false, null));
        frames.add(new Frame(300, 300, 150, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(55, frames, "2131230981", "2131231049",
                450.0f, 450.0f, 8));

        frames = new ArrayList<>();
        // A 3 by 3 grid of 150 squares. At nine frames, this ties for the highest count in this
        // table.
        frames.add(new Frame(0, 0, 150, 150, false, null));
        frames.add(new Frame(0, 150, 150, 150, false, null));
        frames.add(new Frame(0, 300, 150, 150, false, null));
        frames.add(new Frame(150, 0, 150, 150, false, null));
        frames.add(new Frame(150, 150, 150, 150, false, null));
        frames.add(new Frame(150, 300, 150, 150, false, null));
        frames.add(new Frame(300, 0, 150, 150, false, null));
        frames.add(new Frame(300, 150, 150, 150, false, null));
        frames.add(new Frame(300, 300, 150, 150, false, null));
        layoutDefinitions.add(new LayoutDefinition(56, frames, "2131230982", "2131231050",
                450.0f, 450.0f, 9));

        frames = new ArrayList<>();
        // Four 112.5 squares across the top, a 450 by 225 band from y = 112.5, and four more
        // squares from y = 337.5. The heights add up as 112.5 + 225 + 112.5 = 450.
        frames.add(new Frame(0, 0, 112.5f, 112.5f, false, null));
        frames.add(new Frame(112.5f, 0, 112.5f, 112.5f, false, null));
        frames.add(new Frame(225, 0, 112.5f, 112.5f, false, null));
        frames.add(new Frame(337.5f, 0, 112.5f, 112.5f, false, null));
        frames.add(new Frame(0, 112.5f, 450, 225, false, null));
        frames.add(new Frame(0, 337.5f, 112.5f, 112.5f, false, null));
        frames.add(new Frame(112.5f, 337.5f, 112.5f, 112.5f, false, null));
        frames.add(new Frame(225, 337.5f, 112.5f, 112.5f, false, null));
        frames.add(new Frame(337.5f, 337.5f, 112.5f, 112.5f, false, null));
        layoutDefinitions.add(new LayoutDefinition(57, frames, "2131230982", "2131231051",
                450.0f, 450.0f, 9));

        // Appended after all entries, so the category lists the layouts in the order they were
        // added above.
        categories.add(new LayoutDefinitionCategory("Grid", layoutDefinitions));
    }

    /**
     * Writes the whole collection into the private file with Java serialization, replacing the
     * previous content because MODE_PRIVATE overwrites rather than appends. This method and
     * getFrameList are synchronized on the instance, so file access through this object does not
     * overlap. An IOException, including NotSerializableException when something reachable is not
     * Serializable, is only printed. The caller gets no signal of the failure.
     */
    public synchronized void saveFrameList(Context context, LayoutDefMain layoutDefMain) {
        FileOutputStream fos = null;
        try {

            fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);

            ObjectOutputStream out = new ObjectOutputStream(fos);
            out.writeObject(layoutDefMain);


            // Closing out first flushes its buffered data into fos and closes fos as well. The
            // second close then has no further effect.
            out.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure only the file stream is closed, and any bytes still buffered in out are
            // discarded.
            closeQuietly(fos);
        }
    }

    /**
     * Returns the stored collection, or a freshly built one when the file is missing, unreadable
     * or holds another type. In that fallback the save below replaces the file's earlier contents
     * with the built-in list. Every call ends with a save, so even a plain read rewrites the file.
     */
    public synchronized LayoutDefMain getFrameList(Context context) {
        FileInputStream fis = null;
        LayoutDefMain layoutDefMain = null;
        try {


            // On the first run the file does not exist yet. openFileInput then throws
            // FileNotFoundException, an IOException, and layoutDefMain stays null.
            fis = context.openFileInput(FILE_NAME);
            ObjectInputStream ois = new ObjectInputStream(fis);
            // A ClassCastException from this cast, or an InvalidClassException when the stored
            // classes no longer match, also leaves layoutDefMain null and triggers the rebuild
            // below.
            layoutDefMain = (LayoutDefMain) ois.readObject();


            ois.close();
            fis.close();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            e.printStackTrace();
            // Only the file stream is closed here; it is the stream that holds the file handle.
            closeQuietly(fis);
        }

        if (layoutDefMain == null)//this will initially be true
        {
            // The rebuilt list holds no custom layouts, and the save below writes it as the new
            // stored state.
            layoutDefMain = setupFrameList(context);
        } else if (!firstTimeFetched) {
            firstTimeFetched = true;
            // Later calls skip updateFrame and return what was stored, because the merged result
            // is saved below during this first pass.
            layoutDefMain = updateFrame(context, layoutDefMain);
        }
        // Saving on every path means the first read creates the file, and an updateFrame merge is
        // persisted right away.
        saveFrameList(context, layoutDefMain);
        return layoutDefMain;
    }

    // A failed read or write still lets go of its file.
    private void closeQuietly(Closeable stream) {
        // A null stream means the open call itself failed. A close error is dropped so the
        // original exception remains the one printed.
        try {
            if (stream != null)
                stream.close();
        } catch (IOException ignored) {
        }
    }

    //rebuilds the built-in list and keeps the custom templates of the stored first category
    private LayoutDefMain updateFrame(Context context, LayoutDefMain tempFrameList) {
        // Built fresh from the current tables, so stored built-in entries are replaced. Only the
        // stored first category supplies layouts to keep.
        LayoutDefMain updatedList = setupFrameList(context);
        ArrayList<LayoutDefinition> layoutDefinitions;
        ArrayList<LayoutDefinition> customTemplates = new ArrayList<>();
        ArrayList<LayoutDefinitionCategory> categories = tempFrameList.categories;
        // Only index 0 of the stored collection is searched, and it must exist. Layouts stored in
        // other categories are not carried over.
        layoutDefinitions = categories.get(0).layoutDefinitions;
        // Entries are removed from this copy while the loop below walks the unchanged stored list
        // by index. Removing from the walked list would skip the element after each removal.
        customTemplates.addAll(layoutDefinitions);

        for (int k = 0; k < layoutDefinitions.size(); k++) {
            LayoutDefinition temp = layoutDefinitions.get(k);
            // A previewPath made only of digits marks a built-in entry, which is dropped here. For
            // example, a path of "123" is dropped, while "templates/a.png" is kept.
            if (TextUtils.isDigitsOnly(temp.previewPath))
                customTemplates.remove(temp);
        }

        for (int j = 0; j < updatedList.categories.size(); j++) {
            // The target is chosen by the stored first category's name. With two "pip" categories
            // the break stops at the first one, index 0. If no name matches, the custom layouts
            // are left out of the result.
            if (updatedList.categories.get(j).catName.equals(categories.get(0).catName)) {
                // Inserting at index 0 puts custom layouts ahead of the built-ins in their stored
                // order, just as addLayoutDefinition inserts at the front.
                updatedList.categories.get(j).layoutDefinitions.addAll(0, customTemplates);
                break;
            }
        }

        return updatedList;
    }

    /**
     * Filters only for counts from 1 to 9; 0, negative values and 10 or more return the full
     * collection. For example, a count of 3 keeps Grid layouts 7 to 14 plus any other entry with 3
     * frames. The filter runs after getFrameList has saved, and each call reads a fresh object, so
     * the file keeps every entry.
     */
    public LayoutDefMain getFrameList(Context context, int imageCount) {
        LayoutDefMain layoutDefMain = getFrameList(context);
        if (imageCount > 0 && imageCount < 10)
            filterWithImageCount(layoutDefMain, imageCount);
        return layoutDefMain;
    }

    /**
     * Changes layoutDefMain in place. Each category gets a new list holding only the entries whose
     * framesCount equals imageCount, in their original order. Categories with no match are
     * dropped. framesCount must be non-null on every entry, because intValue is called on it.
     */
    private void filterWithImageCount(LayoutDefMain layoutDefMain, int imageCount) {
        LayoutDefinitionCategory layoutDefinitionCategory;
        LayoutDefinition layoutDefinition;
        ArrayList<LayoutDefinitionCategory> updatedCategories = new ArrayList<>();
        for (int j = 0; j < layoutDefMain.categories.size(); j++) {

            layoutDefinitionCategory = layoutDefMain.categories.get(j);
            ArrayList<LayoutDefinition> updatedList = new ArrayList<>();
            ArrayList<LayoutDefinition> tempLayouts = layoutDefinitionCategory.layoutDefinitions;
            for (int k = 0; k < tempLayouts.size(); k++) {
                layoutDefinition = tempLayouts.get(k);
                if (layoutDefinition.framesCount.intValue() == imageCount)
                    updatedList.add(layoutDefinition);
            }

            // Assigning a new list, instead of removing entries, leaves the old ArrayList
            // unchanged for anything else that holds it.
            layoutDefinitionCategory.layoutDefinitions = updatedList;
            if (updatedList.size() > 0)
                updatedCategories.add(layoutDefinitionCategory);
        }
        layoutDefMain.categories = updatedCategories;
    }

    /**
     * Returns a new list of the PORTRAIT entries in input order and leaves the input list
     * unchanged. An entry whose shape is null matches none of the three shape filters.
     */
    public ArrayList<LayoutDefinition> getPortraitList(ArrayList<LayoutDefinition> layoutDefinitions) {
        ArrayList<LayoutDefinition> portraitList = new ArrayList<>();
        LayoutDefinition layoutDefinition;
        for (int i = 0; i < layoutDefinitions.size(); i++) {
            layoutDefinition = layoutDefinitions.get(i);
            if (layoutDefinition.shape == LayoutDefinition.LayoutShape.PORTRAIT)
                portraitList.add(layoutDefinition);
        }
        return portraitList;
    }

    /**
     * Same walk as getPortraitList, keeping SQUARE entries.
     */
    public ArrayList<LayoutDefinition> getSquareList(ArrayList<LayoutDefinition> layoutDefinitions) {
        ArrayList<LayoutDefinition> squareList = new ArrayList<>();
        LayoutDefinition layoutDefinition;
        for (int i = 0; i < layoutDefinitions.size(); i++) {
            layoutDefinition = layoutDefinitions.get(i);
            if (layoutDefinition.shape == LayoutDefinition.LayoutShape.SQUARE)
                squareList.add(layoutDefinition);
        }
        return squareList;
    }

    /**
     * Same walk as getPortraitList, keeping LANDSCAPE entries.
     */
    public ArrayList<LayoutDefinition> getLandscapeList(ArrayList<LayoutDefinition> layoutDefinitions) {
        ArrayList<LayoutDefinition> landscapeList = new ArrayList<>();
        LayoutDefinition layoutDefinition;
        for (int i = 0; i < layoutDefinitions.size(); i++) {
            layoutDefinition = layoutDefinitions.get(i);
            if (layoutDefinition.shape == LayoutDefinition.LayoutShape.LANDSCAPE)
                landscapeList.add(layoutDefinition);
        }
        return landscapeList;
    }


    /**
     * Builds the list on the first call and returns the same list object afterwards. A caller that
     * changes the returned list therefore changes it for downloadedFontPath and every later
     * caller.
     */
    public ArrayList<String> getFonts() {
        if (fonts == null) {
            fonts = new ArrayList<>();

            // Every entry starts with "fonts/". downloadedFontPath strips that prefix to compare
            // bare file names, and treats text fonts without the prefix as downloaded.
            fonts.add("fonts/Abel-Regular.ttf");
            fonts.add("fonts/ComicSansMS3.ttf");
            fonts.add("fonts/Constantia Bold Italic.ttf");
            fonts.add("fonts/CooperHewitt-Book.otf");
            fonts.add("fonts/DancingScript-Regular.ttf");
            fonts.add("fonts/Monotype Corsiva.ttf");
            fonts.add("fonts/GreatVibes-Regular.ttf");
            fonts.add("fonts/BebasNeue Regular.otf");
            fonts.add("fonts/Lobster_1.3.otf");
            fonts.add("fonts/Lucian Schoenschrift CAT.ttf");
            fonts.add("fonts/PoetsenOne-Regular.otf");
            fonts.add("fonts/Courgette-Regular.ttf");

        }
        return fonts;
    }

    /**
     * Resolves a bare font file name to a full path. Bundled fonts are checked first, so a name
     * that is both bundled and downloaded yields the bundled path. Otherwise it returns the first
     * matching text font in categories, or null when nothing matches.
     */
    public String downloadedFontPath(String fontName, ArrayList<LayoutDefinitionCategory> categories) {

        ArrayList<String> fonts = getFonts();
        for (int i = 0; i < fonts.size(); i++) {
            // replace removes "fonts/" wherever it appears, which for the getFonts entries is only
            // at the start. For example, "fonts/Abel-Regular.ttf" becomes "Abel-Regular.ttf".
            if (fonts.get(i).replace("fonts/", "").equals(fontName))
                return fonts.get(i);
        }

        LayoutDefinition layoutDefinition;

        for (int j = 0; j < categories.size(); j++) {

            ArrayList<LayoutDefinition> layoutDefinitions = categories.get(j).layoutDefinitions;

            for (int k = 0; k < layoutDefinitions.size(); k++) {
                layoutDefinition = layoutDefinitions.get(k);
                // Layouts without texts are skipped. Each text's fontname must be non-null,
                // because startsWith is called on it.
                if (layoutDefinition.texts != null) {
                    for (int f = 0; f < layoutDefinition.texts.size(); f++) {
                        String fontPath = layoutDefinition.texts.get(f).fontname;
                        // Paths starting with "fonts/" are bundled and were already checked above.
                        // lastIndexOf("/") + 1 is where the file name starts, and is 0 when there
                        // is no slash. For example, "a/b/Foo.ttf" has its last slash at index 3,
                        // so substring(4) gives "Foo.ttf".
                        if (!fontPath.startsWith("fonts/") && fontPath.substring(fontPath.lastIndexOf("/") + 1).equals(fontName))
                            return fontPath;
                    }
                }
            }

        }
        return null;
    }

    /**
     * Loads the collection through getFrameList, which also rewrites the file, then scans every
     * category for the ID. Entries with a null layoutID never match.
     */
    public boolean isDownloaded(Context context, int layoutID) {

        LayoutDefMain layoutDefMain = getFrameList(context);
        for (int j = 0; j < layoutDefMain.categories.size(); j++) {

            ArrayList<LayoutDefinition> layoutDefinitionsList = layoutDefMain.categories.get(j).layoutDefinitions;

            for (int i = 0; i < layoutDefinitionsList.size(); i++) {
                LayoutDefinition layoutDefinition = layoutDefinitionsList.get(i);
                if (layoutDefinition.layoutID != null && layoutDefinition.layoutID.intValue() == layoutID)
                    return true;
            }
        }
        return false;
    }

    /**
     * The same search over a given category list, without touching storage.
     * getLayoutDefinitionsCategory uses it to skip IDs that are already present.
     */
    public boolean isDownloaded(int layoutID, ArrayList<LayoutDefinitionCategory> categories) {
        for (int j = 0; j < categories.size(); j++) {

            ArrayList<LayoutDefinition> layoutDefinitionsList = categories.get(j).layoutDefinitions;

            for (int i = 0; i < layoutDefinitionsList.size(); i++) {
                LayoutDefinition layoutDefinition = layoutDefinitionsList.get(i);
                if (layoutDefinition.layoutID != null && layoutDefinition.layoutID.intValue() == layoutID)
                    return true;
            }
        }
        return false;
    }

    public void addLayoutDefinition(Context context, LayoutDefinition layoutDefinition) {

        // setshape runs before the layout is stored, so the stored copy reflects its result.
        layoutDefinition.setshape();
        LayoutDefMain layoutDefMain = getFrameList(context);

        // Inserts at the front of the first category, which must exist. updateFrame keeps only
        // index-0 layouts whose previewPath is not digits-only, so a layout added here survives
        // later rebuilds only if its previewPath has a non-digit character. No ID check is made,
        // so adding the same layout twice stores it twice.
        layoutDefMain.categories.get(0).layoutDefinitions.add(0, layoutDefinition);

        saveFrameList(context, layoutDefMain);
    }

    /**
     * Merges the given layouts into a freshly loaded collection and returns that collection's
     * category list. Nothing is saved here, so a caller that wants the merge kept must store it. A
     * null input returns the current categories unchanged.
     */
    public ArrayList<LayoutDefinitionCategory> getLayoutDefinitionsCategory(Context context, ArrayList<LayoutDefinition> layoutDefinitions) {

        LayoutDefMain layoutDefMain = getFrameList(context);

        ArrayList<LayoutDefinitionCategory> currentCategories = layoutDefMain.categories;
        if (layoutDefinitions != null) {
            for (LayoutDefinition layoutDefinition : layoutDefinitions) {
                // layoutID must be non-null here. A later duplicate ID in the same input is
                // skipped, because the earlier copy is already in currentCategories.
                if (!isDownloaded(layoutDefinition.layoutID.intValue(), currentCategories)) {

                    layoutDefinition.setshape();
                    ArrayList<String> newCatNames = new ArrayList<>();
                    // Starts as a copy of the wanted names. Each name that matches an existing
                    // category is removed, so the names left over need new categories.
                    newCatNames.addAll(layoutDefinition.categoryName);

                    for (int k = 0; k < currentCategories.size(); k++) {
                        LayoutDefinitionCategory tempCat = currentCategories.get(k);
                        for (int j = 0; j < layoutDefinition.categoryName.size(); j++) {
                            String name = layoutDefinition.categoryName.get(j);
                            // A layout joins every existing category whose name matches. A layout
                            // naming "pip" is therefore added to both built-in "pip" categories.
                            // For example, categoryName ["Grid", "Love"] adds the layout to Grid
                            // and leaves "Love" for a new category. A name listed twice adds the
                            // layout twice.
                            if (name.equals(tempCat.catName)) {
                                newCatNames.remove(name);
                                tempCat.layoutDefinitions.add(layoutDefinition);
                            }
                        }
                    }

                    // Each leftover name gets its own new category holding just this layout,
                    // appended at the end. Later layouts in the same loop see that category, so a
                    // second layout with the same new name joins it instead of creating another.
                    for (int i = 0; i < newCatNames.size(); i++) {
                        ArrayList<LayoutDefinition> layoutDefs = new ArrayList<>();
                        layoutDefs.add(layoutDefinition);
                        currentCategories.add(new LayoutDefinitionCategory(newCatNames.get(i), layoutDefs));
                    }

                }
            }
        }
        // The returned list is the same object the loaded collection holds, so changes the caller
        // makes to it also change that collection.
        return currentCategories;
    }

}
