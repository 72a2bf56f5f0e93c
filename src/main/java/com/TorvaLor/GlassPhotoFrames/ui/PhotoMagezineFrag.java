/*
 * Shows the user's chosen images inside a frame layout and lets them pick a layout, select, swap
 * or edit single images, and change the layout's text. onViewCreated starts a background thread
 * that loads the layout categories for the current image count. It then posts back to the UI
 * thread, which sets up the filter popup and the frame list, waits for frameLayout's first layout
 * pass and calls setLayoutDef to build the image and text views. Taps then flow through
 * selectedFrame, swap and selectedText, which the click listeners, selectDeselectFrame,
 * changeImage and showDialog share. Delayed work runs on one Handler created in onCreate and is
 * cancelled in setLayoutDef and onDestroy.
 */
package com.TorvaLor.GlassPhotoFrames.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.GlassPhotoFrames.R;
import com.TorvaLor.GlassPhotoFrames.adapter.FilterAdapter;
import com.TorvaLor.GlassPhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.GlassPhotoFrames.component.BlurBuilder;
import com.TorvaLor.GlassPhotoFrames.component.TouchImageView;
import com.TorvaLor.GlassPhotoFrames.gpuImagePlusHelper.EffectsHelper;
import com.TorvaLor.GlassPhotoFrames.model.Frame;
import com.TorvaLor.GlassPhotoFrames.model.LayoutDefMain;
import com.TorvaLor.GlassPhotoFrames.model.LayoutDefinition;
import com.TorvaLor.GlassPhotoFrames.model.LayoutDefinitionCategory;
import com.TorvaLor.GlassPhotoFrames.model.SaveSerializableFile;
import com.TorvaLor.GlassPhotoFrames.model.TextStyle;
import com.TorvaLor.GlassPhotoFrames.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PhotoMagezineFrag extends BaseCollageFragment {
    /**
     * Argument key that onCreate reads into selectedCategory, which is later passed on to the
     * server frame list.
     */
    public static final String LAYOUT_CATEGORY = "LAYOUT_CATEGORY";
    public static final String LAYOUT_DEFN_ID = "LAYOUT_DEFN_ID";

    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rvFramesCont)
    View rvFramesCont;
    @BindView(R.id.rvFramesCategory)
    protected RecyclerView rvFramesCategory;
    @BindView(R.id.contCat)
    View contCat;
    @BindView(R.id.txtSwapDialog)
    TextView txtSwapDialog;
    @BindView(R.id.bottomBarEditImage)
    View bottomBarEditImage;
    @BindView(R.id.bSwap)
    TextView bSwap;

    /**
     * Layout at the chosen position of the first shown category; setWidthHeight builds it only
     * when no earlier selection exists.
     */
    private LayoutDefinition selectedLayoutDefinition;
    /**
     * Stays null until the background load fills it; once set, a later run of fetchFramesList
     * reuses it instead of loading again.
     */
    private ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories;
    private String selectedCategory;
    private Frame oldSelectedFrame;
    /**
     * The image frame currently highlighted, or null when none is; selectDeselectFrame(false)
     * always resets it to null.
     */
    private Frame selectedFrame;
    /**
     * Text entry the shared dialog edits; set just before showDialog so the OK button writes to
     * the last tapped text.
     */
    private TextStyle selectedText;
    /**
     * Built once on first use and reused for every text, together with its single EditText.
     */
    private Dialog dialog;
    private EditText editText;
    private Handler handler;
    private PopupWindow popupMessage;
    /**
     * Set by the swap button; the next tap on another frame exchanges images, and any deselect
     * clears it.
     */
    private boolean swap;
    private boolean hideRvFrames;

    /**
     * Runs on a plain Thread, so it only loads data and hands UI work to framesFetched through
     * runOnUiThread.
     */
    private Runnable fetchFramesList = new Runnable() {
        @Override
        public void run() {
            if (layoutDefinitionCategories == null) {
                // The list is requested for the number of chosen images, so only layouts sized for
                // that count are offered.
                LayoutDefMain frameList = SaveSerializableFile.getInstance().getFrameList(getActivity(),
                        imagesPaths.size());
                layoutDefinitionCategories = frameList.categories;
            }
            // The fragment may have been detached while loading; in that case nothing is posted
            // and the layout is never built.
            if (getActivity() != null)
                getActivity().runOnUiThread(framesFetched);
        }

    };

    /**
     * Runs on the UI thread after the categories are loaded and drives the first layout build.
     */
    private Runnable framesFetched = new Runnable() {

        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
            // Must run before setWidthHeight, because setLayoutDef calls adapter.setSelected and
            // the adapter is created here.
            initPopup();
            rvFramesCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // With no categories, only a message is shown and no layout is built.
            if (layoutDefinitionCategories.size() == 0) {
                appUtilityMethods.showSnackbar(rvFramesCont, "todo: add frames");
            } else {
                int framePos = 0;
                int categoryIndex = 0;

                // A value of -1 means no preset, so index 0 is used; for example categoryNo 2 and
                // frameNo 5 open category 2 at frame 5.
                if (frameNo != -1) {
                    framePos = frameNo;
                }
                if (categoryNo != -1) {
                    categoryIndex = categoryNo;
                }

                contCat.setVisibility(View.GONE);

                // Only this one category is shown; the category strip is hidden just above.
                LayoutDefinitionCategory category = layoutDefinitionCategories.get(categoryIndex);

                final ArrayList<LayoutDefinition> frames = category.layoutDefinitions;

                if (oldSelectedLayoutDefinition != null) {
                    // A previous selection overrides the preset position. Frames are matched by
                    // previewPath (grid layouts have no framePath), and the last match wins.
                    for (int i = 0; i < frames.size(); i++) {
                        if (frames.get(i).previewPath.equals(oldSelectedLayoutDefinition.previewPath)) {
                            framePos = i;
                        }
                    }
                }

                OverScrollDecoratorHelper.setUpOverScroll(rvFrames, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

                setLayoutDefList(frames, framePos);

                // Copied into a final local so the delayed runnable below can read it.
                final int finalFrameSelectedPosition = framePos;
                // The scroll is posted 100 ms later instead of done at once, so it runs after the
                // list set just above has had a chance to lay out.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rvFrames.scrollToPosition(finalFrameSelectedPosition);
                    }
                }, 100L);

                // framePos must be a valid index into this category, whether it came from frameNo
                // or from the previewPath match.
                selectedLayoutDefinition = frames.get(framePos);

                // Building is deferred until frameLayout has a measured size, which setLayoutDef
                // needs for its scale ratios.
                setWidthHeight(frameLayout);
            }
        }
    };

    @Override
    public void onDestroyView() {
        hidePopup();
        super.onDestroyView();
    }

    /**
     * Creates the fragment with only the chosen image paths as arguments, under the
     * SELECTED_IMAGES key.
     */
    public static Fragment getInstance(ArrayList<String> selectedImages) {
        Bundle arguments = new Bundle();
        arguments.putStringArrayList("SELECTED_IMAGES", selectedImages);
        PhotoMagezineFrag collageFragment = new PhotoMagezineFrag();
        collageFragment.setArguments(arguments);
        return collageFragment;
    }

    /**
     * Adds a layout to the inherited bundle; onCreate reads it back into
     * oldSelectedLayoutDefinition so framesFetched can reopen that layout.
     */
    public static Bundle getBundle(ArrayList<String> selectedImages, LayoutDefinition layoutDefinition) {
        Bundle bundle = getBundle(selectedImages);
        bundle.putSerializable("selectedLayoutDef", layoutDefinition);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null && getArguments().containsKey(LAYOUT_CATEGORY)) {
            selectedCategory = getArguments().getString(LAYOUT_CATEGORY);
            hideRvFrames = false;
        }

        if (getArguments() != null && getArguments().containsKey("selectedLayoutDef")) {
            oldSelectedLayoutDefinition = (LayoutDefinition) getArguments().getSerializable("selectedLayoutDef");
            hideRvFrames = false;
        }

        hideRvFrames = false;

        // Reads the "result" flag from the arguments, false when absent.
        checkresult = getArguments().getBoolean("result", false);

        // Created on the thread that runs onCreate, so every runnable posted to it later runs on
        // the UI thread.
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        // Cancels pending delayed work so neither runnable touches views or the dialog after the
        // fragment is gone.
        handler.removeCallbacks(showKeyboard);
        handler.removeCallbacks(hideTextBackgrounds);

        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        View view = inflater.inflate(R.layout.frag_photo_magezine, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fabBack.setImageResource(R.mipmap.back);
        fabDone.setImageResource(R.mipmap.done1);

        tvTitle.setText(R.string.frames);

        // With only one image there is nothing to swap with, so the swap button is hidden.
        if (imagesPaths.size() == 1) {
            bSwap.setVisibility(View.GONE);
        }

        // The progress bar stays visible until framesFetched hides it on the UI thread.
        progressBar.setVisibility(View.VISIBLE);
        new Thread(fetchFramesList).start();
    }

    /**
     * Waits for the view's next global layout, stores its size in pointView and builds the layout
     * once; with a null view or a dead observer nothing is built.
     */
    private void setWidthHeight(final View view) {
        if (view == null) {
            return;
        }
        final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed on its first call so the layout is built only once;
                    // removeOnGlobalLayoutListener exists only from API 16, older versions use the
                    // deprecated name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    pointView = new Point(view.getWidth(), view.getHeight());
                    // An earlier selection is rebuilt with override true, since setLayoutDef would
                    // otherwise return early for the layout it already holds.
                    if (oldSelectedLayoutDefinition == null)
                        setLayoutDef(selectedLayoutDefinition, false);
                    else
                        setLayoutDef(oldSelectedLayoutDefinition, true);
                }
            });
        }
    }

    /**
     * Created by initPopup; each new layout resets its selection to the first entry.
     */
    private FilterAdapter adapter;

    /**
     * Builds a horizontal filter list inside a PopupWindow whose width is the screen width divided
     * by 1.3, e.g. 1080 px gives 831 px.
     */
    private void initPopup() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View popupView = layoutInflater.inflate(R.layout.dialog_filters, null);
        RecyclerView recyclerView = ButterKnife.findById(popupView, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new FilterAdapter(getActivity(), progressBar, EffectsHelper.effects, filterChangeListener);
        adapter.reApplyFilter = true;
        recyclerView.setAdapter(adapter);

        popupMessage = new PopupWindow(popupView, Math.round(metrics.widthPixels / 1.3f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Clears the frame selection (hiding the edit bar and showing the frame list) and closes the
     * popup if it is open.
     */
    protected void hidePopup() {
        selectDeselectFrame(false);
        if (popupMessage != null && popupMessage.isShowing())
            popupMessage.dismiss();
    }

    /**
     * Rebuilds frameLayout for a layout: frees the previous bitmaps, adds a full-size child
     * holding the images under the layout's foreground drawable, then adds the texts; the same
     * layout object is skipped unless override is true.
     */
    @Override
    protected void setLayoutDef(LayoutDefinition layoutDefinition, boolean override) {
        if (layoutDefinition == oldSelectedLayoutDefinition && !override) {
            return;
        }
        adapter.setSelected(0);

        // A pending text-background hide from the last layout is dropped; a fresh one is posted at
        // the end.
        handler.removeCallbacks(hideTextBackgrounds);
        destroyBitmaps();
        hidePopup();

        // Must be set before the frames are added, because addImageView reads this field for the
        // request size of each image.
        this.oldSelectedLayoutDefinition = layoutDefinition;
        frameLayout.removeAllViews();
        ViewGroup.LayoutParams params = setLayoutParams(layoutDefinition);

        frameLayoutChild = new FrameLayout(getActivity());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayoutChild.setLayoutParams(layoutParams);
        Drawable drawable = layoutDefinition.getForegroundDrawable(getResources());
        if (drawable != null)
            frameLayoutChild.setForeground(drawable);
        frameLayout.addView(frameLayoutChild);

        // Scale from layout units to pixels, e.g. a 1080 px wide view and a layout defined 540
        // wide give 2, doubling every frame's x and width.
        float widthRatio = params.width / layoutDefinition.width;
        float heightRatio = params.height / layoutDefinition.height;

        for (int i = 0; i < layoutDefinition.frames.size(); i++) {
            String imagePath;
            // Frames beyond the image count reuse the first image, e.g. 2 images in a 3-frame
            // layout put image 0 in frame 2.
            if (imagesPaths.size() - 1 < i) {
                imagePath = imagesPaths.get(0);
            } else {
                imagePath = imagesPaths.get(i);
            }
            addImageView(layoutDefinition.frames.get(i), widthRatio, heightRatio,
                    imagePath, frameLayoutChild);
        }

        // Text views go straight into frameLayout, after the image child, so they sit above the
        // images and the foreground.
        if (layoutDefinition.texts != null) {
            for (int i = 0; i < layoutDefinition.texts.size(); i++) {
                TextStyle textStyle = layoutDefinition.texts.get(i);
                addTextView(textStyle, widthRatio);
                // The dashed outline marks each editable text for one second, until
                // hideTextBackgrounds clears it.
                textStyle.textView.setBackgroundResource(R.drawable.dashes);
            }
        }

        // A tap on empty space in the layout clears the current frame selection.
        frameLayoutChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePopup();
                if (hideRvFrames) {
                    hideRvFrames();
                }
            }
        });

        handler.postDelayed(hideTextBackgrounds, 1000L);
    }

    /**
     * Styles a new TextView from the text entry at the layout's width scale; tapping it clears the
     * frame selection and opens the text dialog for that entry.
     */
    private void addTextView(final TextStyle textStyle, float widthRatio) {
        final TextView editTextView = new TextView(getActivity());
        textStyle.applyStyleOnText(editTextView, getResources(), widthRatio, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePopup();
                selectedText = textStyle;
                showDialog();
            }
        });
        frameLayout.addView(editTextView);
    }

    /**
     * Adds one frame's image view and a same-size overlay view, both scaled and placed by the
     * ratios; the overlay is added after the image so it draws on top and can carry the selection
     * tint.
     */
    private void addImageView(final Frame frame, float widthRatio, float heightRatio,
                              String imagePath, FrameLayout frameLayout) {
        ImageView imageView;
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams((int) (frame.width * widthRatio),
                (int) (frame.height * heightRatio));

        View frameView = new View(getActivity());

        // Blurred frames get a plain ImageView with a decoded, blurred bitmap and no click
        // handling, so they cannot be selected, swapped or edited.
        if (frame.isBlur) {
            imageView = new ImageView(getActivity());
            // The image is decoded at the frame's pixel size, with EXIF rotation applied, before
            // the blur.
            Bitmap blurredImageBitmap = imageUtility.checkExifAndManageRotation(imagePath, imageParams.width, imageParams.height);

            blurredImageBitmap = BlurBuilder.blur(getActivity(), blurredImageBitmap, 25);

            if (frame.maskImagePath != null) {
                // Cover scaling: e.g. a 400x200 image (ratio 2) in a 300x300 frame becomes
                // 600x300; a 200x400 image in a 300x800 frame becomes 300x600, then is raised to
                // 400x800.
                float ratio = (float) blurredImageBitmap.getWidth() / blurredImageBitmap.getHeight();

                float width, height;

                // scale the blurred image so it covers the whole frame
                if (blurredImageBitmap.getWidth() > blurredImageBitmap.getHeight()) {
                    width = imageParams.height * ratio;
                    if (width < imageParams.width) {
                        width = imageParams.width;
                        height = width / ratio;
                    } else {
                        height = imageParams.height;
                    }
                } else {
                    width = imageParams.width;
                    height = width / ratio;
                    if (height < imageParams.height) {
                        height = imageParams.height;
                        width = height * ratio;
                    }
                }

                // Centres the scaled image, so the overflow is cropped equally, e.g. 600 wide in
                // 300 gives left -150.
                float left = (imageParams.width - width) / 2f;
                float top = (imageParams.height - height) / 2f;

                Bitmap blurredBitmap = Bitmap.createScaledBitmap(blurredImageBitmap, (int) width, (int) height, true);
                Bitmap maskBitmap = Bitmap.createScaledBitmap(frame.getMaskBitmap(getResources()), imageParams.width, imageParams.height, true);
                // A mutable copy is needed because a Canvas can only draw into a mutable bitmap.
                blurredImageBitmap = maskBitmap.copy(maskBitmap.getConfig(), true);

                // draw the blurred image only inside the mask shape
                Canvas maskCanvas = new Canvas(blurredImageBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // SRC_IN keeps the blurred pixels only where the mask is opaque, taking the mask's
                // alpha, so the blur takes the mask's shape.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                maskCanvas.drawBitmap(blurredBitmap, left, top, paint);

                // The scaled blur is no longer needed once drawn into the masked copy.
                blurredBitmap.recycle();
            }

            imageView.setImageBitmap(blurredImageBitmap);

            frame.setDetails(imagePath, imagePath, imageView, frameView);

            // Kept on the frame so changeImage can recycle it when the image is replaced.
            frame.bitmap = blurredImageBitmap;

        } else {
            imageView = new TouchImageView(getActivity());
            // The request size is the whole layout's scaled size, not this frame's, so the image
            // is loaded large enough to pan and zoom in the TouchImageView.
            frame.reqWidth = (int) (oldSelectedLayoutDefinition.width * widthRatio);
            frame.reqHeight = (int) (oldSelectedLayoutDefinition.height * heightRatio);

            frame.setDetails(imagePath, imagePath, imageView, frameView);

            RequestOptions requestOptions = new RequestOptions()
                    .override(frame.reqWidth, frame.reqHeight)
                    .placeholder(R.color.transparent);
            Glide.with(getActivity()).load(frame.imagePath)
                    .apply(requestOptions)
                    .into(frame.imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In swap mode, with A selected and B tapped: A gets B's path, the selection
                    // moves to B, B gets A's old path and stays selected, and swap mode ends.
                    if (swap) {
                        if (frame != selectedFrame) {
                            String oldSwappedImagePath = selectedFrame.imagePath;
                            changeImage(frame.imagePath);
                            selectDeselectFrame(false);
                            selectedFrame = frame;
                            changeImage(oldSwappedImagePath);
                            selectDeselectFrame(true);
                            swap = false;
                            txtSwapDialog.setVisibility(View.GONE);
                        } else {
                            selectDeselectFrame(false);
                        }
                    } else {
                        // Outside swap mode a tap moves the selection to this frame, or clears it
                        // when the frame is already selected.
                        if (frame != selectedFrame) {
                            selectDeselectFrame(false);
                            selectedFrame = frame;
                            selectDeselectFrame(true);
                        } else {
                            selectDeselectFrame(false);
                        }
                    }
                }
            });
        }

        // Position is scaled the same way as the size, e.g. x 100 at ratio 2 becomes 200 px.
        imageView.setX(widthRatio * frame.x);
        imageView.setY(heightRatio * frame.y);
        imageView.setLayoutParams(imageParams);
        frameLayout.addView(imageView);

        frameView.setX(widthRatio * frame.x);
        frameView.setY(heightRatio * frame.y);
        frameView.setLayoutParams(new ViewGroup.LayoutParams(imageParams));
        frameLayout.addView(frameView);
    }

    /**
     * Reloads the frame's current imagePath through Glide at its stored request size, with a
     * transparent placeholder while loading.
     */
    private void setImageParams(final Frame frame) {
        RequestOptions requestOptions = new RequestOptions()
                .override(frame.reqWidth, frame.reqHeight)
                .placeholder(R.color.transparent);
        Glide.with(getActivity()).load(frame.imagePath)
                .apply(requestOptions)
                .into(frame.imageView);
    }


    /**
     * Highlights the selected frame and swaps the frame list for the edit bar, or undoes both,
     * clears the selection and cancels swap mode; it does nothing when no frame is selected.
     */
    public void selectDeselectFrame(boolean select) {
        if (selectedFrame != null) {
            if (select) {
                selectedFrame.selectorView.setBackgroundResource(R.color.red_alpha_95);
                bottomBarEditImage.setVisibility(View.VISIBLE);
                hideRvFrames();
            } else {
                selectedFrame.selectorView.setBackgroundResource(0);
                // Cleared here, so callers that move the selection set selectedFrame only after
                // deselecting.
                selectedFrame = null;

                bottomBarEditImage.setVisibility(View.GONE);
                showRvFrames();

                swap = false;
                txtSwapDialog.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Slides the frame list down by its own height, out of view; skipped when it is already there.
     */
    private void hideRvFrames() {
        if (rvFramesCont.getTranslationY() != rvFramesCont.getHeight()) {
            rvFramesCont.animate().translationY(rvFramesCont.getHeight());
        }
    }

    /**
     * Makes the frame list visible and slides it back to its resting position.
     */
    private void showRvFrames() {
        if (rvFramesCont.getVisibility() != View.VISIBLE) {
            rvFramesCont.setVisibility(View.VISIBLE);
        }
        if (rvFramesCont.getTranslationY() != 0) {
            rvFramesCont.animate().translationY(0);
        }
    }

    /**
     * Opens the text dialog for selectedText, creating the dialog and its field on the first call;
     * OK writes the trimmed input as the entry's new text.
     */
    private void showDialog() {
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            editText = new EditText(getActivity());
            int padding = appUtilityMethods.dipToPixels(getActivity(), 10);
            editText.setPadding(padding, padding, padding, padding);
            editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            editText.setSingleLine(true);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            builder.setView(editText);
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    selectedText.newText = editText.getText().toString().trim();
                    selectedText.textView.setText(selectedText.newText);
                }
            });
            // builder.show() already shows the new dialog, so the isShowing check below does not
            // show it twice on this first call.
            dialog = builder.show();
            handler.postDelayed(showKeyboard, 300);
        }
        // An edited text takes precedence over the layout's original text.
        String text = selectedText.newText != null ? selectedText.newText : selectedText.text;
        // The field always shows this text; a non-empty one is preselected so typing replaces it.
        editText.setText(text);
        if (text.length() > 0) {
            editText.setSelection(0, text.length());
        }
        if (!dialog.isShowing()) {
            dialog.show();
            handler.postDelayed(showKeyboard, 300);
        }
    }

    /**
     * Frees the current bitmaps and records the layout without building it; setWidthHeight later
     * builds it with override true.
     */
    public void setLayout(LayoutDefinition layoutDefinition) {
        destroyBitmaps();
        oldSelectedLayoutDefinition = layoutDefinition;
    }


    // hides the progress bar once every frame of the layout has its image set
    private ICallBack imagesSet = new ICallBack() {
        @Override
        public void onComplete(Object response) {
            boolean removeProgress = true;
            // With no current layout there are no frames to wait for, so the progress bar is
            // hidden.
            if (oldSelectedLayoutDefinition != null) {
                for (Frame frame : oldSelectedLayoutDefinition.frames) {
                    if (!frame.isSet) {
                        removeProgress = false;
                        break;
                    }
                }
            }
            if (removeProgress) {
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    private Runnable showKeyboard = new Runnable() {
        @Override
        public void run() {
            // Skipped when the fragment is detached by the time the 300 ms delay ends.
            if (getActivity() != null)
                appUtilityMethods.showKeyboard(getActivity(), editText);
        }
    };

    /**
     * Clears the dashed outline from every text of the current layout; posted one second after
     * each build.
     */
    private Runnable hideTextBackgrounds = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null) {
                if (oldSelectedLayoutDefinition.texts != null) {
                    for (int i = 0; i < oldSelectedLayoutDefinition.texts.size(); i++) {
                        oldSelectedLayoutDefinition.texts.get(i).textView.setBackgroundResource(R.color.transparent);
                    }
                }
            }
        }
    };
    private ICallBack filterChangeListener = new ICallBack() {
        @Override
        public void onComplete(Object response) {
        }
    };

    /**
     * Puts a new image into the selected frame, freeing any blurred bitmap, and updates both paths
     * so goToEdit opens the new file.
     */
    public void changeImage(String imagePath) {
        if (selectedFrame == null) {
            return;
        }
        if (selectedFrame.bitmap != null && !selectedFrame.bitmap.isRecycled()) {
            selectedFrame.bitmap.recycle();
            selectedFrame.bitmap = null;
            selectedFrame.isEdited = false;
        }
        // Replaces the entry that the selected frame was built from, so a later layout keeps the
        // new image in that place (and a swap, which briefly shows one path twice, keeps both).
        // A frame beyond the list, which reuses the first image, leaves the list unchanged.
        int i = oldSelectedLayoutDefinition.frames.indexOf(selectedFrame);
        if (i >= 0 && i < imagesPaths.size())
            imagesPaths.set(i, imagePath);
        selectedFrame.imagePath = imagePath;
        selectedFrame.realPath = imagePath;
        setImageParams(selectedFrame);
    }

    /**
     * Same reload as changeImage, but it leaves realPath and imagesPaths unchanged, so goToEdit
     * still opens the earlier realPath and a rebuilt layout uses the earlier list entry.
     */
    public void changeImage1(String imagePath) {
        if (selectedFrame == null) {
            return;
        }
        if (selectedFrame.bitmap != null && !selectedFrame.bitmap.isRecycled()) {
            selectedFrame.bitmap.recycle();
            selectedFrame.bitmap = null;
            selectedFrame.isEdited = false;
        }
        selectedFrame.imagePath = imagePath;
        setImageParams(selectedFrame);
    }

    @OnClick({R.id.bGallery, R.id.btnServerFrames, R.id.btnClose,
            R.id.bClose, R.id.bSwap, R.id.bEdit, R.id.fabBack, R.id.fabDone})
    void onClick(View view) {
        // Swap only arms swap mode here; the exchange happens on the next frame tap in
        // addImageView.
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
                selectDeselectFrame(false);
                break;
            case R.id.btnClose:
                if (hideRvFrames) {
                    if (rvFramesCont.getTranslationY() == 0) {
                        hideRvFrames();
                    } else {
                        showRvFrames();
                    }
                }
                break;
            // Opens the server frame list with the current image count and category, so it can
            // offer layouts for the same number of images.
            case R.id.btnServerFrames:
                ((BaseActivity) getActivity()).replaceFragment(FramesListFromServerFrag.class.getName(),
                        PhotoMagezineFrag.class.getName(),
                        FramesListFromServerFrag.getBundle(imagesPaths.size(), selectedCategory));
                break;
            case R.id.fabBack:
                onBackPressed();
                break;
            case R.id.fabDone:
                onDoneClick();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the fragment, e.g. from the editor, allows another edit launch.
        editClicked = false;
    }

    private boolean editClicked;

    public void goToEdit(String actionType) {
        // Blocks a second launch from repeated taps. The flag is reset in onResume when the user
        // returns, or at once when the editor cannot be opened.
        if (!editClicked) {
            editClicked = true;
            if (actionType.equals(ACTION_EDIT)) {
                try {
                    // The edited output goes to a new temp file in the external cache. The result
                    // comes back under request code REQUEST_EDIT.
                    final String outputImagePath = Uri.fromFile(File.createTempFile("temp", ".jpg", getActivity().getExternalCacheDir())).getPath();

                    // Reads the selected frame's realPath, which changeImage keeps current and
                    // changeImage1 does not.
                    String realPath = selectedFrame.realPath;

                    ((BaseActivity) getActivity()).launchSubActivityForResult(EditFrag.class.getName(),
                            EditFrag.getBundle(realPath, outputImagePath), MainActivity.REQUEST_EDIT);

                } catch (IOException e) {
                    e.printStackTrace();
                    editClicked = false;
                }
            }
        }
    }

    @Override
    public void onDoneClick() {
        // Clears the selection tint and edit bar before the inherited done handling runs.
        selectDeselectFrame(false);

        super.onDoneClick();
    }

    /**
     * A first back press only clears the frame selection; with nothing selected it pops the
     * fragment back stack.
     */
    public void onBackPressed() {
        if (selectedFrame != null) {
            selectDeselectFrame(false);
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

}
