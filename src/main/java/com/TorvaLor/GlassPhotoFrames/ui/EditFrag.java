/*
 * Opens the photo at imagePath and shows it in a GL surface that applies the current filter config
 * and intensity. Two bitmaps are kept: original for the compare button, and bitmap for the edited
 * geometry. Crop, turn and square fit each build a new bitmap and pass it through showBitmap,
 * which also resizes flMain so the border overlay and the sticker layer match the photo's shown
 * area. On done, the renderer's filtered bitmap is composed with the border and stickers. The
 * result is then either written to outputPath and returned with RESULT_OK, or saved as a new
 * gallery file and shown on DoneFragment.
 */
package com.TorvaLor.GlassPhotoFrames.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.GlassPhotoFrames.R;
import com.TorvaLor.GlassPhotoFrames.adapter.BordersListAdapter;
import com.TorvaLor.GlassPhotoFrames.adapter.ColorsListAdapter;
import com.TorvaLor.GlassPhotoFrames.adapter.FilterAdapter;
import com.TorvaLor.GlassPhotoFrames.adapter.ImagesListAdapter;
import com.TorvaLor.GlassPhotoFrames.adapter.TexturesListAdapter;
import com.TorvaLor.GlassPhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.GlassPhotoFrames.component.BlurBuilder;
import com.TorvaLor.GlassPhotoFrames.gpuImagePlusHelper.Effect;
import com.TorvaLor.GlassPhotoFrames.gpuImagePlusHelper.EffectsHelper;
import com.TorvaLor.GlassPhotoFrames.model.DataHelper;
import com.TorvaLor.GlassPhotoFrames.model.FontsHelper;
import com.TorvaLor.GlassPhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.GlassPhotoFrames.utility.ICallBack;
import com.TorvaLor.GlassPhotoFrames.utility.ImageUtility;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Photo editor: filters and their intensity, crop, turn, square fit, a border, stickers and texts.
 * With an output path the result is written there and handed back to the calling screen;
 * without one it is saved as a new picture.
 */
public class EditFrag extends StickerParentFrag {
    /**
     * Key shared by the arguments bundle and the result intent; MainActivity reads the edited path
     * under this key for REQUEST_EDIT results.
     */
    public static final String OUTPUT_PATH = "outputPath";
    private static final String IMAGE_PATH = "imagePath";

    @BindView(R.id.flMain)
    View flMain;
    @BindView(R.id.ivMain)
    ImageGLSurfaceView ivMain;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.ivCompare)
    ImageView ivCompare;
    @BindView(R.id.seekBarsCont)
    View seekBarsCont;
    @BindView(R.id.bottomTools)
    HorizontalScrollView bottomTools;
    @BindView(R.id.rvFilters)
    RecyclerView rvFilters;
    @BindView(R.id.sbValue)
    StartPointSeekBar sbValue;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivOverlay)
    ImageView ivOverlay;

    /**
     * A null outputPath means no caller waits for the result, and save writes a new file instead.
     */
    private String imagePath, outputPath;
    /**
     * The photo as opened, and as shown now (cropped, turned or square fitted).
     */
    private Bitmap original, bitmap;
    /**
     * An empty config shows the unfiltered photo; applyFilter always reapplies it together with
     * intensity.
     */
    private String filterConfig = "";
    /**
     * Filter strength from 0 to 1, driven by sbValue.
     */
    private float intensity = 1f;
    /**
     * Index into DataHelper.borders; 0 is none.
     */
    private int border;
    private FilterAdapter filterAdapter;

    /**
     * Builds the arguments this fragment expects; outputPath may be null.
     */
    public static Bundle getBundle(String imagePath, String outputPath) {
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_PATH, imagePath);
        bundle.putString(OUTPUT_PATH, outputPath);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are required, so the fragment has to be created with the bundle from
        // getBundle.
        imagePath = getArguments().getString(IMAGE_PATH);
        outputPath = getArguments().getString(OUTPUT_PATH);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        View view = inflater.inflate(R.layout.frag_edit, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        DisplayMetrics metrics = AppUtilityMethods.getInstance().getDisplayMetrics(getActivity());
        // Loaded through ImageUtility with the screen's pixel size; both bitmap and the compare
        // view start from this one bitmap.
        original = ImageUtility.getInstance().checkExifAndManageRotation(imagePath, metrics.widthPixels, metrics.heightPixels);
        bitmap = original;
        ivMain.setImageBitmap(original);
        // Sized to the photo once its area has been laid out.
        flMain.post(new Runnable() {
            @Override
            public void run() {
                // Posted because flMain's parent has no size before layout, and showBitmap divides
                // by that size to compute the scale.
                showBitmap(bitmap);
            }
        });

        // Starts at 100 to match the initial intensity of 1.
        sbValue.setProgress(100);
        sbValue.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onOnSeekBarValueChange(StartPointSeekBar bar, float value) {
                // The bar runs from 0 to 100; the renderer's full intensity is 1.
                intensity = value / 100f;
                // Only the intensity changes; the filter config chosen earlier stays.
                ivMain.setFilterIntensity(intensity);
            }

            @Override
            public void onStopTrackingTouch(StartPointSeekBar bar, float value) {
            }
        });

        // Holding this button shows the unedited photo: the filter is cleared, original is shown,
        // and the border and stickers are hidden. Release or cancel restores the edited bitmap,
        // reapplies the filter and intensity, and shows both layers again.
        ivCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        ivMain.setFilterWithConfig("");
                        ivMain.setImageBitmap(original);
                        ivOverlay.setVisibility(View.INVISIBLE);
                        // INVISIBLE rather than GONE keeps the sticker layer laid out, so stickers
                        // are back in the same place when shown again.
                        flStickers.setVisibility(View.INVISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ivMain.setImageBitmap(bitmap);
                        applyFilter();
                        ivOverlay.setVisibility(View.VISIBLE);
                        flStickers.setVisibility(View.VISIBLE);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Shows the bitmap in ivMain, with flMain (and so the border and sticker layers) sized to it.
     */
    private void showBitmap(Bitmap bmp) {
        // bitmap always tracks what ivMain shows, so the next crop, turn or fit works from it.
        bitmap = bmp;
        ivMain.setImageBitmap(bmp);
        // The parent is the space available; flMain is fitted inside it and keeps the photo's
        // ratio.
        View area = (View) flMain.getParent();
        // The smaller ratio fits the photo: a 2000x1000 photo in a 1000x1200 area gives min(0.5,
        // 1.2) = 0.5, so flMain becomes 1000x500.
        float scale = Math.min((float) area.getWidth() / bmp.getWidth(), (float) area.getHeight() / bmp.getHeight());
        ViewGroup.LayoutParams params = flMain.getLayoutParams();
        params.width = Math.round(bmp.getWidth() * scale);
        params.height = Math.round(bmp.getHeight() * scale);
        flMain.setLayoutParams(params);
    }

    private void applyFilter() {
        // Intensity is set again after each config, so a new filter or a restored bitmap keeps the
        // slider's strength.
        ivMain.setFilterWithConfig(filterConfig);
        ivMain.setFilterIntensity(intensity);
    }

    /**
     * Shows the tool's list in rvFilters (none for null) and closes the other tool panels.
     */
    private void showTool(RecyclerView.Adapter adapter) {
        // Every tool first hides the adjust slider, the text toolbar and the sticker panel, so
        // only one panel shows at a time.
        seekBarsCont.setVisibility(View.GONE);
        bottomTools.setVisibility(View.GONE);
        showStickerPanel(false);
        showList(adapter);
    }

    private void showList(RecyclerView.Adapter adapter) {
        // Called directly by the text tools, which swap the list without closing the text toolbar.
        rvFilters.setAdapter(adapter);
        rvFilters.setVisibility(adapter == null ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.fabBack, R.id.fabDone, R.id.effects, R.id.adjust, R.id.crop, R.id.tilt, R.id.squareFit,
            R.id.border, R.id.sticker, R.id.text, R.id.ivAddSticker, R.id.ivEdit, R.id.ivFonts, R.id.ivColors,
            R.id.ivShadow, R.id.ivTexture})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabBack:
                close();
                break;
            case R.id.fabDone:
                // The renderer hands the filtered photo to this callback; composing and saving
                // both happen inside it.
                ivMain.getResultBitmap(new ImageGLSurfaceView.QueryResultBitmapCallback() {
                    @Override
                    public void get(Bitmap bmp) {
                        save(compose(bmp));
                    }
                });
                break;
            case R.id.effects:
                // The filter list is built once and kept, so later visits to this tool reuse the
                // same adapter.
                if (filterAdapter == null) {
                    filterAdapter = new FilterAdapter(getActivity(), progressBar, EffectsHelper.effects, new ICallBack() {
                        @Override
                        public void onComplete(Object result) {
                            // The picked config replaces the previous one, so filters do not
                            // stack.
                            filterConfig = ((Effect) result).config;
                            applyFilter();
                        }
                    });
                }
                showTool(filterAdapter);
                break;
            case R.id.adjust:
                showTool(null);
                seekBarsCont.setVisibility(View.VISIBLE);
                break;
            case R.id.crop:
                showTool(null);
                // Square crop of the shorter side, centred on the longer one: a 1200x800 bitmap
                // keeps columns 200 to 999 and all rows. It works on bitmap, not original, so it
                // stacks with earlier turns and fits.
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                showBitmap(Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                        (bitmap.getHeight() - side) / 2, side, side));
                break;
            case R.id.tilt:
                showTool(null);
                Matrix matrix = new Matrix();
                // A positive angle turns clockwise on screen; width and height swap, and
                // showBitmap reshapes flMain to match.
                matrix.postRotate(90);
                showBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
                break;
            case R.id.squareFit:
                // Every pick starts again from the photo as it was when the tool opened.
                final Bitmap photo = bitmap;
                showTool(new ImagesListAdapter(getActivity(), imagePath, new ICallBack() {
                    @Override
                    public void onComplete(Object result) {
                        // The picked value goes to squareFit as the texture, where 0 gives the
                        // blurred background.
                        showBitmap(squareFit(photo, (int) result));
                    }
                }));
                break;
            case R.id.border:
                showTool(new BordersListAdapter(getActivity(), DataHelper.borders, border, new ICallBack() {
                    @Override
                    public void onComplete(Object result) {
                        // border is kept so the list can mark it when reopened and so compose can
                        // draw it.
                        border = (int) result;
                        if (border == 0)
                            ivOverlay.setImageDrawable(null);
                        else
                            ivOverlay.setImageResource(DataHelper.borders[border]);
                    }
                }));
                break;
            case R.id.sticker:
                showTool(null);
                showStickerPanel(true);
                break;
            case R.id.text:
                showTool(null);
                bottomTools.setVisibility(View.VISIBLE);
                break;
            case R.id.ivAddSticker:
                // Passing no text makes the dialog add a new text sticker.
                showTextDialog(null);
                break;
            case R.id.ivEdit:
            case R.id.ivFonts:
            case R.id.ivColors:
            case R.id.ivShadow:
            case R.id.ivTexture:
                // The text tools act only on a selected text sticker; with any other selection, or
                // none, the click is ignored.
                if (selectedSticker instanceof TextView)
                    onTextTool(view.getId(), (TextView) selectedSticker);
                break;
        }
    }

    private void onTextTool(int id, final TextView text) {
        switch (id) {
            case R.id.ivEdit:
                showTextDialog(text);
                break;
            case R.id.ivFonts:
                // The tag holds the index of the text's font; a new text has none.
                int font = text.getTag() == null ? 0 : ((int) text.getTag() + 1) % FontsHelper.fonts.size();
                text.setTag(font);
                text.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), FontsHelper.fonts.get(font)));
                break;
            case R.id.ivColors:
                showList(new ColorsListAdapter(getActivity(), new ICallBack() {
                    @Override
                    public void onComplete(Object result) {
                        // A texture shader would paint over the colour, so it is removed first.
                        text.getPaint().setShader(null);
                        text.setTextColor((int) result);
                    }
                }));
                break;
            case R.id.ivShadow:
                // Toggles the shadow: a text with any shadow loses it, and one without gets a
                // black shadow of radius 6 offset by 3, 3.
                if (text.getShadowRadius() > 0)
                    text.setShadowLayer(0, 0, 0, 0);
                else
                    text.setShadowLayer(6, 3, 3, Color.BLACK);
                break;
            case R.id.ivTexture:
                showList(new TexturesListAdapter(getActivity(), new ICallBack() {
                    @Override
                    public void onComplete(Object result) {
                        Bitmap texture = BitmapFactory.decodeResource(getResources(), (int) result);
                        // REPEAT on both axes tiles the texture across the whole text, and
                        // invalidate redraws it with the new paint.
                        text.getPaint().setShader(new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                        text.invalidate();
                    }
                }));
                break;
        }
    }

    /**
     * Asks for a text: a new one for null, else the new wording of the given one.
     */
    private void showTextDialog(final TextView text) {
        final EditText editText = new EditText(getActivity());
        if (text != null)
            editText.setText(text.getText());
        // Cancel leaves everything as it was. OK either rewrites the given text or adds a white
        // 36sp text as a new sticker.
        new AlertDialog.Builder(getActivity())
                .setView(editText)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (text != null) {
                            text.setText(editText.getText());
                        } else {
                            TextView textView = new TextView(getActivity());
                            textView.setText(editText.getText());
                            textView.setTextColor(Color.WHITE);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
                            addSticker(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    }
                })
                .show();
        // The keyboard is requested right after the dialog is shown, so typing can start at once.
        AppUtilityMethods.getInstance().showKeyboard(getActivity(), editText);
    }

    /**
     * The photo, whole, in the middle of a square of its larger side: the square is the photo
     * blurred (texture 0) or the texture repeated.
     */
    private Bitmap squareFit(Bitmap photo, int texture) {
        // side is the longer edge, so the photo fits whole: a 1200x800 photo gets a 1200 square.
        int width = photo.getWidth(), height = photo.getHeight(), side = Math.max(width, height);
        Bitmap square;
        if (texture == 0) {
            square = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            // The photo's centred square, blurred small and stretched over the whole square.
            int crop = Math.min(width, height);
            // The centred square of the shorter side: for 1200x800 the source runs from x 200 to
            // 1000 and from y 0 to 800.
            Rect src = new Rect((width - crop) / 2, (height - crop) / 2, (width + crop) / 2, (height + crop) / 2);
            // Blurring a 64x64 copy with radius 10 and then stretching it over the whole square
            // spreads the blur wide across the background.
            Bitmap small = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            // FILTER_BITMAP_FLAG smooths both the shrink to 64x64 and the stretch back up.
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            new Canvas(small).drawBitmap(photo, src, new Rect(0, 0, 64, 64), paint);
            new Canvas(square).drawBitmap(BlurBuilder.blur(getActivity(), small, 10), null,
                    new Rect(0, 0, side, side), paint);
        } else {
            square = ImageUtility.getInstance().getBackgroundTiles(ContextCompat.getDrawable(getActivity(), texture),
                    new Point(side, side));
        }
        // The photo is drawn at its own size in the middle: for 1200x800 it sits at (0, 200),
        // leaving background bands above and below.
        new Canvas(square).drawBitmap(photo, (side - width) / 2f, (side - height) / 2f, null);
        return square;
    }

    /**
     * The filtered photo with the border drawn over it and the sticker layer scaled up to it.
     */
    private Bitmap compose(Bitmap photo) {
        // The renderer's result sets the output size, not the shown size.
        int width = photo.getWidth(), height = photo.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(photo, 0, 0, null);
        if (border != 0) {
            Drawable drawable = ContextCompat.getDrawable(getActivity(), DataHelper.borders[border]);
            // The border drawable is stretched over the whole photo, whatever its own size.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        // One factor, taken from the widths, scales the sticker layer on both axes: a 500-wide
        // layer on a 2000-wide photo is drawn 4 times larger.
        float scale = (float) width / flStickers.getWidth();
        canvas.scale(scale, scale);
        flStickers.draw(canvas);
        return result;
    }

    private void save(Bitmap result) {
        ImageUtility imageUtility = ImageUtility.getInstance();
        // With an outputPath, the result is written there and the calling activity gets the path
        // back under OUTPUT_PATH.
        if (outputPath != null) {
            imageUtility.saveBitmapToPath(result, outputPath);
            Intent intent = new Intent();
            intent.putExtra(OUTPUT_PATH, outputPath);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            String path = imageUtility.saveBitmapToPath(result, imageUtility.getOutputMediaFile(getActivity(), ".jpg").getPath());
            imageUtility.updateGallery(getActivity(), path);
            // DoneFragment opens only when saving returned a path.
            if (path != null)
                ((BaseActivity) getActivity()).launchSubActivity(DoneFragment.class.getName(), DoneFragment.getBundle(path));
        }
    }
}
