/*
 * Builds a photo grid collage from the chosen images, one cell per frame of the selected layout
 * definition. A worker thread loads the layout definitions for the image count, then framesFetched
 * wires the bottom navigation, the texture and colour lists and the two border seek bars on the UI
 * thread. Once the container has been measured, setLayoutDef builds the cells: blur frames get a
 * blurred, enlarged fill drawn into a bitmap, and other frames get a touch image view filled by
 * Glide plus a bitmap cached in the background. Selection, swap mode, border sizes and background
 * choice are shared fields. oldSelectedLayoutDefinition must already hold a built layout before
 * setMargin, setRadius or either background callback runs.
 */
package com.TorvaLor.GlassPhotoFrames.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.GlassPhotoFrames.R;
import com.TorvaLor.GlassPhotoFrames.adapter.ColorsListAdapter;
import com.TorvaLor.GlassPhotoFrames.adapter.TexturesListAdapter;
import com.TorvaLor.GlassPhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.GlassPhotoFrames.component.BlurBuilder;
import com.TorvaLor.GlassPhotoFrames.component.BottomNavigationViewHelper;
import com.TorvaLor.GlassPhotoFrames.component.CustomClipView;
import com.TorvaLor.GlassPhotoFrames.component.TouchImageView;
import com.TorvaLor.GlassPhotoFrames.model.Frame;
import com.TorvaLor.GlassPhotoFrames.model.LayoutDefMain;
import com.TorvaLor.GlassPhotoFrames.model.LayoutDefinition;
import com.TorvaLor.GlassPhotoFrames.model.SaveSerializableFile;
import com.TorvaLor.GlassPhotoFrames.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.vashisthg.startpointseekbar.StartPointSeekBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PhotoGridFrag extends BaseCollageFragment {

    /**
     * Colour resource applied to both seek bar thumbs in framesFetched.
     */
    private final int selectedColor = R.color.colorAccent;
    @BindView(R.id.rvBgs)
    RecyclerView rvBgs;
    @BindView(R.id.rvColors)
    RecyclerView rvColors;
    @BindView(R.id.sbBorderMargin)
    StartPointSeekBar sbBorderMargin;
    @BindView(R.id.sbBorderRadius)
    StartPointSeekBar sbBorderRadius;
    @BindView(R.id.bottomNavigationView)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.sbCont)
    View sbCont;
    @BindView(R.id.txtSwapDialog)
    TextView txtSwapDialog;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.bottomBarEditImage)
    View bottomBarEditImage;
    @BindView(R.id.contBottomBar)
    View contBottomBar;
    @BindView(R.id.contBg)
    View contBg;
    @BindView(R.id.contBgColor)
    View contBgColor;
    @BindView(R.id.bSwap)
    TextView bSwap;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;

    /**
     * Set by the swap button; the next tap on another image cell exchanges paths with the selected
     * frame and clears it again.
     */
    private boolean swap;
    /**
     * Blocks a second goToEdit until onResume, or a failed temp file, resets it.
     */
    private boolean editClicked;

    /**
     * Last action passed to goToEdit; changeImage(Bitmap) marks the frame as edited only when this
     * is ACTION_EDIT, and changeImage(String) clears it.
     */
    private String action;
    /**
     * Horizontal pixels per layout unit, taken from scaleX in setLayoutDef and used by
     * setImageParams to size bitmap requests.
     */
    private float scale;
    /**
     * Border margin in pixels, kept so a rebuilt layout reapplies it; the constructor starts it at
     * 3.
     */
    private int padding;
    /**
     * Corner radius in pixels, reapplied on each rebuild; the constructor starts it at 0.
     */
    private int radius;
    private Frame selectedFrame;
    /**
     * The first definition in the list, used for the first build when no layout has been built
     * yet.
     */
    private LayoutDefinition selectedLayoutDefinition;
    private TexturesListAdapter bgAdapter;
    private ArrayList<LayoutDefinition> layoutDefinitions;
    /**
     * 0 means a white background with blur frames shown, -1 means a solid colour was picked, and
     * any other value is a drawable resource tiled as the background; blur frames are hidden
     * whenever it is non-zero.
     */
    private int bgRes;
    /**
     * Request factor: bitmaps are loaded at twice the frame size scaled by the horizontal factor.
     */
    private final float extraScale = 2.0f;

    public PhotoGridFrag() {
        scale = 1.0f;
        padding = 3;
        radius = 0;
    }

    /**
     * Runs on the worker thread started in onViewCreated, then hands off to framesFetched on the
     * UI thread.
     */
    private Runnable fetchFramesList = new Runnable() {
        @Override
        public void run() {
            Context ctx = getActivity();
            // The list is kept across view recreation, so only the first run reads it from storage
            // and resets the background to white.
            if (layoutDefinitions == null) {
                LayoutDefMain layoutDef =
                        SaveSerializableFile.getInstance().
                                getFrameList(ctx, imagesPaths.size());
                // With two or more categories the second one is used; otherwise the first.
                if (layoutDef.categories.size() >= 2) {
                    layoutDefinitions = layoutDef.categories.get(1).layoutDefinitions;
                } else {
                    layoutDefinitions = layoutDef.categories.get(0).layoutDefinitions;
                }
                bgRes = 0;
            }
            // If the fragment has been detached meanwhile, the UI step is skipped.
            if(getActivity()!=null) {
                getActivity().runOnUiThread(framesFetched);
            }
        }
    };

    private Runnable framesFetched = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
            // With a single image there is nothing to swap with.
            if (imagesPaths.size() == 1) {
                bSwap.setVisibility(View.GONE);
            }

            initPopup();

            rvBgs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            sbBorderMargin.setProgress(padding);
            sbBorderRadius.setProgress(radius);

            sbBorderMargin.setOnSeekBarChangeListener(seekBarChangeListener);
            sbBorderRadius.setOnSeekBarChangeListener(seekBarChangeListener);
            sbBorderMargin.setThumbColor(ContextCompat.getColor(getActivity(), selectedColor));
            sbBorderRadius.setThumbColor(ContextCompat.getColor(getActivity(), selectedColor));

            setBgList();

            // A span count of 1 with horizontal orientation gives a single scrolling row of
            // colours.
            rvColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
            ColorsListAdapter colorsListAdapter = new ColorsListAdapter(getActivity(), new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    // A solid colour replaces any texture, so bgRes becomes -1 and the blur fills
                    // are hidden to let the colour show behind the cells.
                    int color = (int) object;
                    bgRes = -1;
                    frameLayout.setBackgroundColor(color);
                    for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {
                        Frame frame = oldSelectedLayoutDefinition.frames.get(i);
                        if (frame.isBlur)
                            frame.imageView.setVisibility(View.GONE);
                    }
                }
            });
            rvColors.setAdapter(colorsListAdapter);

            OverScrollDecoratorHelper.setUpOverScroll(rvColors, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

            frameLayout.setBackgroundResource(R.color.white);

            // Building waits for setWidthHeight, because cell sizes depend on the measured
            // container.
            selectedLayoutDefinition = layoutDefinitions.get(0);

            setWidthHeight(frameLayout);

            bottomNavigationView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener);
            // Posting lets the navigation view finish layout first; selecting the style tab runs
            // the listener set just above, which shows the frames list and fills it.
            bottomNavigationView.post(new Runnable() {
                @Override
                public void run() {
                    bottomNavigationView.setSelectedItemId(R.id.actionStyle);
                }
            });
        }
    };

    /**
     * Each tab shows one panel through showView and stores that panel as the navigation view's
     * tag; only the style tab refreshes the layout list. Returning true keeps the tapped item
     * selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.actionStyle:
                    showView(rvFrames);
                    bottomNavigationView.setTag(rvFrames);
                    setLayoutDefList();
                    break;
                case R.id.actionBackground:
                    showView(contBg);
                    bottomNavigationView.setTag(contBg);
                    break;
                case R.id.actionEffects:
                    showView(sbCont);
                    bottomNavigationView.setTag(sbCont);
                    break;

            }
            return true;
        }
    };


    /**
     * Packs the image paths under "SELECTED_IMAGES" in the fragment arguments.
     */
    public static Fragment getInstance(ArrayList<String> imagesPaths) {
        Bundle args = new Bundle();
        args.putStringArrayList("SELECTED_IMAGES", imagesPaths);
        PhotoGridFrag fragment = new PhotoGridFrag();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host is expected to be either MainActivity or SubActivity; the else branch casts to
        // SubActivity without checking.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).showAdView(true);
        else ((SubActivity) getActivity()).showAdView(true);
        View view = inflater.inflate(R.layout.frag_photo_collage, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.back);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.grid);
        // The progress bar stays up until framesFetched hides it, since definitions load off the
        // UI thread.
        progressBar.setVisibility(View.VISIBLE);
        new Thread(fetchFramesList).start();

        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);

        OverScrollDecoratorHelper.setUpOverScroll(rvFrames, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
    }

    @Override
    public void onDestroyView() {
        hidePopup();
        super.onDestroyView();
    }

    /**
     * Waits for the first global layout so the view has real width and height, then removes the
     * listener so it runs once. The listener removal method was renamed in Jelly Bean, hence the
     * version check. The measured size goes into pointView. If a layout was built before, it is
     * rebuilt with force, because it is the same definition; otherwise the first definition is
     * built.
     */
    private void setWidthHeight(final View view) {
        if (view == null)
            return;
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    pointView = new Point(view.getWidth(), view.getHeight());

                    if (oldSelectedLayoutDefinition == null)
                        setLayoutDef(selectedLayoutDefinition, false);
                    else
                        setLayoutDef(oldSelectedLayoutDefinition, true);
                }
            });
        }
    }

    @Override
    protected void setLayoutDef(LayoutDefinition layoutDef, boolean force) {
        // Re-selecting the current definition does nothing unless force is set.
        if (layoutDef == oldSelectedLayoutDefinition && !force)
            return;

        // Old bitmaps and views are dropped before the new cells are added, so cells from two
        // layouts never coexist.
        destroyBitmaps();
        hidePopup();
        oldSelectedLayoutDefinition = layoutDef;
        frameLayout.removeAllViews();
        ViewGroup.LayoutParams layoutSize = setLayoutParams(layoutDef);

        // The cells live in a child layout so the definition's foreground overlay can be drawn
        // above all of them.
        frameLayoutChild = new FrameLayout(getActivity());
        ViewGroup.LayoutParams layoutSizeChild = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayoutChild.setLayoutParams(layoutSizeChild);

        Drawable foregroundDrawable = layoutDef.getForegroundDrawable(getResources());
        if (foregroundDrawable != null) {
            frameLayoutChild.setForeground(foregroundDrawable);
        }

        frameLayout.addView(frameLayoutChild);
        boolean allIsBlur = true;

        // Layout units map to pixels by the container-to-definition ratio; for example a
        // 1080-pixel container over a 540-unit definition gives 2.
        float scaleX = layoutSize.width / layoutDef.width;
        float scaleY = layoutSize.height / layoutDef.height;
        scale = scaleX;

        for (int i = 0; i < layoutDef.frames.size(); i++) {
            Frame frame = layoutDef.frames.get(i);
            // With fewer images than frames, the extra frames reuse the first image: 2 images and
            // 4 frames put image 0 in frames 2 and 3.
            String path = imagesPaths.size() - 1 < i ? imagesPaths.get(0) : imagesPaths.get(i);
            addImageView(frame, scaleX, scaleY, path, frameLayoutChild);
            // The radius bar stays enabled only if at least one frame, checked after its cell is
            // built, has a null path and is not blur.
            if (frame.path == null && !frame.isBlur)
                allIsBlur = false;
        }

        // A tap on the area between cells clears the selection and returns to the main bottom bar.
        frameLayoutChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
                closeEditViewAndDeselectSelectedImage(true);
            }
        });

        // The stored margin and radius are applied to the new cells so border settings survive a
        // layout change.
        setMargin(padding);
        setRadius(radius);
        if (allIsBlur)
            sbBorderRadius.setEnabled(false);
        else
            sbBorderRadius.setEnabled(true);
    }

    /**
     * PathShape uses the frame's width and height as its standard size, so path coordinates in
     * frame units stretch to the drawable bounds; the SRC_IN filter paints the shape solid red.
     */
    private Drawable createShapeDrawable(Frame frame, Path path) {
        PathShape pathShape = new PathShape(path, frame.width, frame.height);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(pathShape);
        shapeDrawable.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        return shapeDrawable;
    }

    /**
     * Each cell is a container positioned and sized from the frame times the scale factors,
     * holding a CustomClipView that holds the image view. setMargin, setRadius and the selection
     * code depend on the image view's parent being that CustomClipView. For example, a frame at x
     * 100 with width 200 at scaleX 1.5 gets X 150 and width 300.
     */
    private void addImageView(final Frame frame, float scaleX, float scaleY, final String imagePath, FrameLayout frameLayoutChild) {
        ImageView imageView;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                (int) (frame.width * scaleX),
                (int) (frame.height * scaleY));
        FrameLayout viewContainer = new FrameLayout(getActivity());
        viewContainer.setX(frame.x * scaleX);
        viewContainer.setY(frame.y * scaleY);
        viewContainer.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        CustomClipView customClipView = new CustomClipView(frame, getActivity());
        customClipView.setLayoutParams(lp);

        boolean isBlur = frame.isBlur;
        if (isBlur) {
            imageView = new ImageView(getActivity());

            // The source is decoded at cell size before blurring with radius 25.
            Bitmap bitmap = imageUtility.checkExifAndManageRotation(imagePath, layoutParams.width, layoutParams.height);
            Bitmap bm = BlurBuilder.blur(getActivity(), bitmap, 25);

            float ratio = (float) bm.getWidth() / bm.getHeight();

            // scale the blurred image so that it covers the whole frame
            float w, h;
            // Cover-fit example: a 200x200 cell and a 400x300 blur (ratio 1.33) take h 200, w
            // 266.7, which is already wide enough; a 300x400 blur takes w 200, h 266.7.
            if (bm.getWidth() > bm.getHeight()) {
                h = layoutParams.height;
                w = h * ratio;
                if (w < layoutParams.width) {
                    w = layoutParams.width;
                    h = w / ratio;
                }
            } else {
                w = layoutParams.width;
                h = w / ratio;

                if (h < layoutParams.height) {
                    h = layoutParams.height;
                    w = h * ratio;
                }
            }

            // The fill is enlarged 20% and centred through negative offsets. In the example,
            // 266.7x200 becomes 320x240, with left -60 and top -20.
            float resizeW = w * 1.2f;
            float resizeH = h * 1.2f;

            float left = (layoutParams.width - resizeW) / 2;
            float top = (layoutParams.height - resizeH) / 2;

            // The blur is stretched to the enlarged size. The white base starts at that size but
            // is then scaled to cell size, so only the centred part of the blur lands on it.
            bm = Bitmap.createScaledBitmap(bm, (int) resizeW, (int) resizeH, true);
            Bitmap canvasBitmap = Bitmap.createBitmap((int) resizeW, (int) resizeH, Bitmap.Config.ARGB_8888);
            canvasBitmap.eraseColor(Color.WHITE);

            //drawing in canvasBitmap
            canvasBitmap = Bitmap.createScaledBitmap(canvasBitmap, layoutParams.width, layoutParams.height, true);
            // Canvas needs a mutable bitmap, which the copy with true guarantees.
            canvasBitmap = canvasBitmap.copy(canvasBitmap.getConfig(), true);

            Canvas c = new Canvas(canvasBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // SRC_IN keeps the source only where the destination has alpha; the base is opaque
            // white, so the blur replaces it across the whole cell.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            c.drawBitmap(bm, left, top, paint);
            // The scaled blur is no longer needed once drawn; the drawn result stays in
            // frame.bitmap for later use.
            bm.recycle();
            imageView.setImageBitmap(canvasBitmap);

            frame.setDetails(imagePath, imagePath, imageView);
            frame.bitmap = canvasBitmap;

            // A fill is shown only on the plain white background.
            if (bgRes != 0)
                imageView.setVisibility(View.GONE);
        } else {
            imageView = new TouchImageView(getActivity());
            frame.setDetails(imagePath, imagePath, imageView);
            ViewGroup.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(imageLayoutParams);

            //--setImageBitmap
            setImageParams(frame);

            // With swap on, tapping another cell moves the selected path into it and the tapped
            // path into the selected one: the first changeImage loads the tapped cell's path into
            // the old selection, then the selection moves and the stored path loads into the
            // tapped cell. Tapping the selected cell, in swap mode or not, closes editing.
            // Otherwise the tapped cell becomes selected and the edit bar opens.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (swap) {
                        if (frame != selectedFrame) {
                            String sImage = selectedFrame.imagePath;
                            changeImage(frame.imagePath);
                            deselectFrame();
                            selectedFrame = frame;
                            changeImage(sImage);
                            ((CustomClipView) selectedFrame.imageView.getParent()).isSelected(true);
                            swap = false;
                            txtSwapDialog.setVisibility(View.GONE);
                        } else
                            closeEditViewAndDeselectSelectedImage(true);
                    } else if (frame == selectedFrame) {
                        closeEditViewAndDeselectSelectedImage(true);
                    } else {
                        showView(bottomBarEditImage);
                        deselectFrame();
                        selectedFrame = frame;
                        ((CustomClipView) selectedFrame.imageView.getParent()).isSelected(true);
                    }
                }
            });
        }
        customClipView.addView(imageView);
        viewContainer.addView(customClipView);
        frameLayoutChild.addView(viewContainer);
    }

    /**
     * Texture choice: 0 restores white and shows the blur fills. Any other value tiles that
     * drawable to the container's current size as the background and hides the blur fills.
     */
    private ICallBack setBgCallback = new ICallBack() {
        @Override
        public void onComplete(Object object) {
            bgRes = (int) object;
            if (bgRes == 0) {
                frameLayout.setBackgroundResource(R.color.white);
            } else {
                Drawable drawable = getResources().getDrawable(bgRes);
                Bitmap tiles = imageUtility.getBackgroundTiles(drawable, new Point(frameLayout.getWidth(), frameLayout.getHeight()));
                BitmapDrawable bgDrawable = new BitmapDrawable(tiles);
                frameLayout.setBackgroundDrawable(bgDrawable);
            }

            for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {
                Frame frame = oldSelectedLayoutDefinition.frames.get(i);
                if (frame.isBlur)
                    if (bgRes == 0)
                        frame.imageView.setVisibility(View.VISIBLE);
                    else
                        frame.imageView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The adapter is created once and reused; it is reattached only when the list holds a
     * different adapter, so repeated calls keep its state.
     */
    public void setBgList() {
        if (bgAdapter == null)
            bgAdapter = new TexturesListAdapter(getActivity(), setBgCallback);
        if (rvBgs.getAdapter() != bgAdapter) {
            rvBgs.setAdapter(bgAdapter);
        }
    }

    /**
     * A live cached bitmap is shown directly. Otherwise the request size is frame size times scale
     * times extraScale, e.g. width 100 units at scale 3 asks for 600 px. Glide fills the view
     * meanwhile over a transparent placeholder, while a background fetch stores the bitmap in
     * frame.bitmap for reuse; a null result or a detached fragment leaves the cache empty.
     */
    private void setImageParams(final Frame frame) {
        if (frame.bitmap != null && !frame.bitmap.isRecycled()) {
            frame.imageView.setImageBitmap(frame.bitmap);
        } else {
            frame.reqWidth = (int) (frame.width * scale * extraScale);
            frame.reqHeight = (int) (frame.height * scale * extraScale);

            RequestOptions options = new RequestOptions()
                    .override(frame.reqWidth, frame.reqHeight)
                    .placeholder(R.color.transparent);

            Glide.with(getActivity()).load(frame.imagePath).apply(options).into(frame.imageView);

            frame.asyncTask = imageUtility.fetchBitmapInBackground(new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    if (object == null || getActivity() == null)
                        return;

                    frame.bitmap = (Bitmap) object;
                }
            }, frame.imagePath, frame.reqWidth, frame.reqHeight);
        }
    }

    /**
     * Recycling the cached bitmap forces setImageParams to reload from the new path. The entry of
     * imagesPaths that the selected frame was built from is replaced, so a later layout keeps the
     * new image in that place (and a swap, which briefly shows one path twice, keeps both).
     */
    public void changeImage(String path) {
        if (selectedFrame == null)
            return;

        //------------------------------- delete bitmap
        if (selectedFrame.bitmap != null && !selectedFrame.bitmap.isRecycled()) {
            selectedFrame.bitmap.recycle();
            selectedFrame.bitmap = null;
            selectedFrame.isEdited = false;
        }

        // indexOf returns -1 for a frame not in the current layout, and frames past the image
        // count reuse image 0. Either way imagesPaths stays unchanged: with 2 images, changing
        // frame 3 updates only the frame.
        int j = oldSelectedLayoutDefinition.frames.indexOf(selectedFrame);
        if (j >= 0 && j < imagesPaths.size())
            imagesPaths.set(j, path);

        selectedFrame.imagePath = path;
        selectedFrame.realPath = path;
        setImageParams(selectedFrame);
        // Clearing the action means a bitmap arriving later is not marked as edited.
        action = null;
    }

    /**
     * Requires a selected frame. The bitmap becomes the frame's cache, so setImageParams shows it
     * directly; isEdited is set only when the pending action is ACTION_EDIT.
     */
    public void changeImage(Bitmap bitmap) {
        selectedFrame.bitmap = bitmap;
        if (action != null && action.equals(ACTION_EDIT)) {
            selectedFrame.isEdited = true;
            action = null;
        }
        setImageParams(selectedFrame);
    }

    /**
     * Unlike changeImage(String), only imagePath changes: realPath, imagesPaths and the pending
     * action stay as they were, so a later edit still starts from the old real path.
     */
    public void changeImage1(String path) {
        if (selectedFrame == null)
            return;

        //------------------------------- delete bitmap

        if (selectedFrame.bitmap != null && !selectedFrame.bitmap.isRecycled()) {
            selectedFrame.bitmap.recycle();
            selectedFrame.bitmap = null;
            selectedFrame.isEdited = false;


        }
        selectedFrame.imagePath = path;
        setImageParams(selectedFrame);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Allows a new edit launch once the fragment is resumed. If createTempFile fails, goToEdit
        // allows it again at once.
        editClicked = false;
    }

    /**
     * Any action sets editClicked, but only ACTION_EDIT launches anything; another action leaves
     * edit blocked until onResume.
     */
    public void goToEdit(String action) {
        if (!editClicked) {
            editClicked = true;
        } else
            return;

        this.action = action;

        // Only ACTION_EDIT launches the editor. It receives the real path and an output file in
        // the external cache, with request code REQUEST_EDIT.
        if (action.equals(ACTION_EDIT)) {
            try {
                File file = File.createTempFile("temp", ".jpg", getActivity().getExternalCacheDir());
                Uri uri = Uri.fromFile(file);
                // The temp file's plain path, not a URI string, is passed as the editor's output.
                String outputUri = uri.getPath();
                String path = selectedFrame.realPath;
                ((BaseActivity) getActivity()).launchSubActivityForResult(EditFrag.class.getName(), EditFrag.getBundle(path, outputUri), MainActivity.REQUEST_EDIT);
            } catch (IOException e) {
                e.printStackTrace();
                editClicked = false;
            }
        }
    }

    public void showHideDoneBack() {

    }

    /**
     * Fills the layout list with the loaded definitions through the base overload.
     */
    public void setLayoutDefList() {
        setLayoutDefList(layoutDefinitions);
    }

    /**
     * Same, with the given index marked selected.
     */
    public void setLayoutDefList(int selectedIndex) {
        setLayoutDefList(layoutDefinitions, selectedIndex);
    }

    private void initPopup() {
    }

    protected void hidePopup() {
    }

    /**
     * Clears the selection and swap mode. With close false, the main bar returns only if the edit
     * bar is showing; each caller passes true.
     */
    private void closeEditViewAndDeselectSelectedImage(boolean close) {
        deselectFrame();
        if (close || bottomBarEditImage.getVisibility() == View.VISIBLE)
            showView(contBottomBar);
        swap = false;
        txtSwapDialog.setVisibility(View.GONE);
    }


    @OnClick({R.id.bClose, R.id.bEdit, R.id.bSwap, R.id.bGallery, R.id.fabDone, R.id.fabBack, R.id.bColorSbOpen, R.id.bCloseColorSB})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.bGallery:
                ((MainActivity) getActivity()).openGallery(1, true, false);
                break;
            case R.id.bSwap:
                swap = true;
                txtSwapDialog.setVisibility(View.VISIBLE);
                break;
            case R.id.bEdit:
                goToEdit(ACTION_EDIT);
                break;
            case R.id.bClose:
                closeEditViewAndDeselectSelectedImage(true);
                break;
            case R.id.bColorSbOpen:
                showView(contBgColor);
                break;
            case R.id.bCloseColorSB:
                showView(contBg);
                break;
            case R.id.fabBack:
                onBackPressed();
                break;
            case R.id.fabDone:
                onDoneClick();
                break;
        }
    }


    /**
     * The edit bar and main bar exclude each other, and the four tool panels hide one another. Any
     * other view is just made visible.
     */
    public void showView(View view) {
        if (view == bottomBarEditImage)
            contBottomBar.setVisibility(View.GONE);
        else if (view == contBottomBar)
            bottomBarEditImage.setVisibility(View.GONE);
        else if (view == rvFrames || view == sbCont || view == contBg || view == contBgColor) {
            contBg.setVisibility(View.GONE);
            contBgColor.setVisibility(View.GONE);
            rvFrames.setVisibility(View.GONE);
            sbCont.setVisibility(View.GONE);
        }

        if (view.getVisibility() != View.VISIBLE)
            view.setVisibility(View.VISIBLE);
        showHideDoneBack();
    }

    private StartPointSeekBar.OnSeekBarChangeListener seekBarChangeListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar seekBar, float value) {
            // Seek bar values are cast to int, so fractions are dropped before use as pixels.
            if (seekBar == sbBorderMargin) {
                setMargin((int) value);
            } else if (seekBar == sbBorderRadius) {
                setRadius((int) value);
            }
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float progress) {

        }
    };

    /**
     * Margins go on the CustomClipView inside its container, so each cell shrinks inward on all
     * sides: a 300-pixel cell with margin 3 leaves a 294-pixel clip. Blur frames are skipped so
     * their fills reach the layout edges.
     */
    public void setMargin(int margin) {
        padding = margin;
        for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {
            if (!oldSelectedLayoutDefinition.frames.get(i).isBlur) {
                CustomClipView customClipView = (CustomClipView) oldSelectedLayoutDefinition.frames.get(i).imageView.getParent();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) customClipView.getLayoutParams();
                layoutParams.setMargins(padding, padding, padding, padding);
                customClipView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * The radius is written to each clip view and invalidate redraws it; blur frames keep square
     * corners.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {
            Frame frame = oldSelectedLayoutDefinition.frames.get(i);
            if (!frame.isBlur) {
                CustomClipView customClipView = (CustomClipView) frame.imageView.getParent();
                customClipView.setClipChildren(true);
                customClipView.RADIUS_IN_PIXELS = radius;
                customClipView.invalidate();
            }
        }
    }

    /**
     * Removes the highlight from the selected cell's clip view; with nothing selected it only
     * clears the field.
     */
    public void deselectFrame() {
        if (selectedFrame != null) {
            CustomClipView customClipView = (CustomClipView) selectedFrame.imageView.getParent();
            customClipView.isSelected(false);
        }
        selectedFrame = null;
    }

    /**
     * Back closes the edit bar first, then returns from the colour panel to the texture panel, and
     * only then pops the fragment.
     */
    public void onBackPressed() {
        if (bottomBarEditImage.getVisibility() != View.GONE)
            closeEditViewAndDeselectSelectedImage(true);
        else if (contBgColor.getVisibility() != View.GONE)
            showView(contBg);
        else
            getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onDoneClick() {
        // Clears the selection and swap mode before the base handling runs.
        closeEditViewAndDeselectSelectedImage(true);
        super.onDoneClick();
    }
}
