/*
 * Connects an EditFrag to the views of its inflated layout and sends taps from its tool buttons to
 * the fragment. The constructor first lets StickerParentFrag_ViewBinding bind what it handles. It
 * then looks up each required id in the source view, writes twelve view fields on the target, and
 * gives sixteen views a debounced click listener that calls target.onClick with the tapped view.
 * The binding keeps the target and every clicked view so that unbind can later clear the fields
 * and detach the listeners before handing over to the parent's unbind. unbind may run only once
 * per binding.
 */
package com.TorvaLor.GlassPhotoFrames.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.GlassPhotoFrames.R;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

import org.wysaid.view.ImageGLSurfaceView;

public class EditFrag_ViewBinding extends StickerParentFrag_ViewBinding {
    /**
     * Fragment whose fields are filled here; unbind sets it to null, which is how a second unbind
     * is detected.
     */
    private EditFrag target;

    /**
     * Views that received a click listener, kept only so unbind can remove that listener; from
     * ivAddSticker onward they are not stored on the fragment at all.
     */
    private View fabBackView;
    private View fabDoneView;
    private View ivAddStickerView;
    private View ivEditView;
    private View ivFontsView;
    private View ivColorsView;
    private View ivShadowView;
    private View ivTextureView;
    private View cropView;
    private View tiltView;
    private View squareFitView;
    private View effectsView;
    private View textView;
    private View stickerView;
    private View adjustView;
    private View borderView;

    @UiThread
    public EditFrag_ViewBinding(final EditFrag target, View source) {
        // Runs first so the parent binding fills its own fields before this class does; unbind
        // mirrors this by calling super.unbind last.
        super(target, source);

        this.target = target;

        // Reused reference for each view that needs both a field and a listener, or only a
        // listener.
        View view;
        // findRequiredView throws IllegalStateException, naming the quoted field, when the id is
        // missing from source, so a layout lacking any of these ids fails at bind time instead of
        // leaving a null field.
        target.flMain = Utils.findRequiredView(source, R.id.flMain, "field 'flMain'");
        // findRequiredViewAsType also checks the class, so it fails if, for example, the view
        // under ivMain is a plain ImageView rather than an ImageGLSurfaceView.
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageGLSurfaceView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
        target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);
        target.seekBarsCont = Utils.findRequiredView(source, R.id.seekBarsCont, "field 'seekBarsCont'");
        target.bottomTools = Utils.findRequiredViewAsType(source, R.id.bottomTools, "field 'bottomTools'", HorizontalScrollView.class);
        target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
        target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", StartPointSeekBar.class);
        // fabBack and fabDone are both fields and click sources, so the view is found once, cast
        // for the field, and then given the listener.
        view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
        target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
        fabBackView = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a fast double
        // tap on back normally reaches target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener here calls the same onClick, so the fragment must tell the
                // buttons apart by the passed view, for example by its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
        target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
        fabDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivOverlay = Utils.findRequiredViewAsType(source, R.id.ivOverlay, "field 'ivOverlay'", ImageView.class);
        // From here on the views are only click sources: the fragment gets no field for them, only
        // the shared onClick.
        view = Utils.findRequiredView(source, R.id.ivAddSticker, "method 'onClick'");
        ivAddStickerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivEdit, "method 'onClick'");
        ivEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivFonts, "method 'onClick'");
        ivFontsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivColors, "method 'onClick'");
        ivColorsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivShadow, "method 'onClick'");
        ivShadowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivTexture, "method 'onClick'");
        ivTextureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.crop, "method 'onClick'");
        cropView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tilt, "method 'onClick'");
        tiltView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.squareFit, "method 'onClick'");
        squareFitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.effects, "method 'onClick'");
        effectsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text, "method 'onClick'");
        textView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sticker, "method 'onClick'");
        stickerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.adjust, "method 'onClick'");
        adjustView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Any view added to this chain also needs a field above and a matching listener removal in
        // unbind, or its listener would outlive the binding.
        view = Utils.findRequiredView(source, R.id.border, "method 'onClick'");
        borderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local so the null check and the clearing use the same
        // reference; a null target means unbind already ran, and a second call throws.
        EditFrag target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The binding forgets the target before clearing anything, so a later call reports the
            // bindings as already cleared.
            this.target = null;
            target.flMain = null;
            target.ivMain = null;
            target.progressBar = null;
            target.ivCompare = null;
            target.seekBarsCont = null;
            target.bottomTools = null;
            target.rvFilters = null;
            target.sbValue = null;
            target.fabBack = null;
            target.fabDone = null;
            target.tvTitle = null;
            target.ivOverlay = null;
            // Removing each listener stops taps on views that are still alive from reaching a
            // fragment whose fields are now null.
            fabBackView.setOnClickListener(null);
            fabBackView = null;
            fabDoneView.setOnClickListener(null);
            fabDoneView = null;
            ivAddStickerView.setOnClickListener(null);
            ivAddStickerView = null;
            ivEditView.setOnClickListener(null);
            ivEditView = null;
            ivFontsView.setOnClickListener(null);
            ivFontsView = null;
            ivColorsView.setOnClickListener(null);
            ivColorsView = null;
            ivShadowView.setOnClickListener(null);
            ivShadowView = null;
            ivTextureView.setOnClickListener(null);
            ivTextureView = null;
            cropView.setOnClickListener(null);
            cropView = null;
            tiltView.setOnClickListener(null);
            tiltView = null;
            squareFitView.setOnClickListener(null);
            squareFitView = null;
            effectsView.setOnClickListener(null);
            effectsView = null;
            textView.setOnClickListener(null);
            textView = null;
            stickerView.setOnClickListener(null);
            stickerView = null;
            adjustView.setOnClickListener(null);
            adjustView = null;
            borderView.setOnClickListener(null);
            borderView = null;
            // The parent's unbind runs last, after this class has released everything it set up,
            // reversing the constructor's super-first order.
            super.unbind();
        }
    }
}
