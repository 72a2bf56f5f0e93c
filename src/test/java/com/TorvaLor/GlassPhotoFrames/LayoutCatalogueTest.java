/*
 * Tests SaveSerializableFile, the singleton that builds the layout catalogue, saves it in the app
 * file FramesList and reads it back, with or without a photo-count filter. freshProcess clears the
 * singleton's static field and deletes the file before each test, so the first getFrameList call
 * in a test starts from nothing. The tests compare category names, sizes and layout fields against
 * the lists in DataHelper and follow one custom template through add, read, display and save.
 */
package com.TorvaLor.GlassPhotoFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.TorvaLor.GlassPhotoFrames.model.DataHelper;
import com.TorvaLor.GlassPhotoFrames.model.Frame;
import com.TorvaLor.GlassPhotoFrames.model.LayoutDefMain;
import com.TorvaLor.GlassPhotoFrames.model.LayoutDefinition;
import com.TorvaLor.GlassPhotoFrames.model.LayoutDefinitionCategory;
import com.TorvaLor.GlassPhotoFrames.model.SaveSerializableFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

/** Issue 2's rules: the layout catalogue that every screen reads. */
@RunWith(RobolectricTestRunner.class)
public class LayoutCatalogueTest {

    private Context context;

    /** Each test starts as a new process would: no singleton, no saved file. */
    @Before
    public void freshProcess() throws Exception {
        // The field name must match the singleton's static field exactly; setting it to null makes
        // the next getInstance create a new one.
        Field instance = SaveSerializableFile.class.getDeclaredField("saveSerializableFile");
        instance.setAccessible(true);
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
        // deleteFile only returns false when there is no file, which is fine here.
        context.deleteFile("FramesList");
    }

    private static ArrayList<Integer> sizes(LayoutDefMain main) {
        // One entry per category, in category order, so two lists are equal only if every category
        // size matches.
        ArrayList<Integer> sizes = new ArrayList<>();
        for (LayoutDefinitionCategory category : main.categories)
            sizes.add(category.layoutDefinitions.size());
        return sizes;
    }

    @Test
    public void catalogueIsSavedAndReadBack() {
        // The first call finds no file, so it builds the catalogue and writes FramesList.
        LayoutDefMain built = SaveSerializableFile.getInstance().getFrameList(context);
        assertTrue(context.getFileStreamPath("FramesList").exists());
        LayoutDefMain read = SaveSerializableFile.getInstance().getFrameList(context);

        // The second call returns a different object than the first, read from the stored file.
        assertNotSame(built, read);
        assertEquals("pip", read.categories.get(0).catName);
        assertEquals("Grid", read.categories.get(1).catName);
        assertEquals(sizes(built), sizes(read));
        assertEquals(DataHelper.layoutDefinitions.size(), read.categories.get(0).layoutDefinitions.size());
        assertEquals(DataHelper.layoutDefinitions3.size(), read.categories.get(2).layoutDefinitions.size());
    }

    @Test
    public void damagedFileIsRebuilt() throws Exception {
        FileOutputStream out = context.openFileOutput("FramesList", Context.MODE_PRIVATE);
        // Bytes that cannot be read as a catalogue.
        out.write("not a catalogue".getBytes());
        out.close();

        LayoutDefMain main = SaveSerializableFile.getInstance().getFrameList(context);

        // The unreadable file is replaced with a full catalogue: three categories, 20 in the
        // first.
        assertEquals(3, main.categories.size());
        assertEquals(20, main.categories.get(0).layoutDefinitions.size());
    }

    @Test
    public void filterKeepsOnlyLayoutsWithThatPhotoCount() {
        LayoutDefMain two = SaveSerializableFile.getInstance().getFrameList(context, 2);
        // A count of 2 keeps only the Grid category, and only its two-frame layouts.
        assertEquals(1, two.categories.size());
        assertEquals("Grid", two.categories.get(0).catName);
        for (LayoutDefinition layout : two.categories.get(0).layoutDefinitions)
            assertEquals(2, layout.framesCount.intValue());

        LayoutDefMain one = SaveSerializableFile.getInstance().getFrameList(context, 1);
        // Counts of 1 and 10 both keep all three categories, and 0 gives the same sizes as no
        // filter.
        assertEquals(3, one.categories.size());

        assertEquals(3, SaveSerializableFile.getInstance().getFrameList(context, 10).categories.size());
        assertEquals(sizes(SaveSerializableFile.getInstance().getFrameList(context)),
                sizes(SaveSerializableFile.getInstance().getFrameList(context, 0)));
    }

    @Test
    public void customTemplateOfFirstCategoryIsKept() {
        ArrayList<Frame> frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 100, 100, false, null));
        // A one-frame template with id 900 whose preview is a file path, not a resource.
        LayoutDefinition custom = new LayoutDefinition(900, frames, null, "/sdcard/frame.png",
                "/sdcard/preview.png", 100f, 100f, 1);
        SaveSerializableFile.getInstance().addLayoutDefinition(context, custom);

        // The first read of the file merges its custom templates into the rebuilt list.
        LayoutDefMain main = SaveSerializableFile.getInstance().getFrameList(context);
        LayoutDefinition first = main.categories.get(0).layoutDefinitions.get(0);
        assertEquals(900, first.layoutID.intValue());
        assertEquals("/sdcard/preview.png", first.previewPath);
        // The 20 built-in layouts plus the custom one make 21.
        assertEquals(21, main.categories.get(0).layoutDefinitions.size());
        assertTrue(SaveSerializableFile.getInstance().isDownloaded(context, 900));

        // Shown in a layout strip, as LayoutDefAdapter does, it is still saved and read back.
        ImageView view = new ImageView(context);
        // Zero-size layout params are given before setImage is called with size 100.
        view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        first.setImage(view, context, 100);
        SaveSerializableFile.getInstance().saveFrameList(context, main);
        // Saving after setImage and reading again must still give template 900 first.
        assertEquals(900, SaveSerializableFile.getInstance().getFrameList(context).categories.get(0).layoutDefinitions.get(0).layoutID.intValue());
    }
}
