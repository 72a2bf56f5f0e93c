package com.TorvaLor.GlassPhotoFrames.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.TorvaLor.GlassPhotoFrames.R;
import com.TorvaLor.GlassPhotoFrames.adapter.StickerPagerAdapter;
import com.TorvaLor.GlassPhotoFrames.model.DataHelper;
import com.TorvaLor.GlassPhotoFrames.utility.AppUtilityMethods;

/**
 * A screen with a sticker panel (one page of stickers per category) and a layer over the photo,
 * flStickers, where picked stickers and other added views are dragged about. The subclass inflates
 * a layout holding these views and binds them.
 */
public class StickerParentFrag extends Fragment {
    @BindView(R.id.stickerPanel)
    View stickerPanel;

    @BindView(R.id.tlStickers)
    TabLayout tlStickers;

    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.flStickers)
    FrameLayout flStickers;

    /**
     * The view added or touched last.
     */
    protected View selectedSticker;

    /**
     * Moves a view with the finger; touching it also selects it.
     */
    private final View.OnTouchListener dragListener = new View.OnTouchListener() {
        private float dX, dY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    selectedSticker = v;
                    // Raw coordinates: the view's own coordinates move with it.
                    dX = v.getX() - event.getRawX();
                    dY = v.getY() - event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    v.setX(event.getRawX() + dX);
                    v.setY(event.getRawY() + dY);
                    break;
            }
            return true;
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Child fragments, so each StickerFrag finds this fragment as its parent.
        pager.setAdapter(new StickerPagerAdapter(getChildFragmentManager(), getActivity(), DataHelper.categories));
        tlStickers.setupWithViewPager(pager);
        for (int i = 0; i < DataHelper.categories.length; i++) {
            tlStickers.getTabAt(i).setText(DataHelper.categories[i].catName);
        }
    }

    protected void showStickerPanel(boolean show) {
        stickerPanel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts the drawable, 100 dp square, in the middle of the photo.
     */
    public void addDrawableSticker(int drawable) {
        ImageView sticker = new ImageView(getActivity());
        sticker.setImageResource(drawable);
        int size = AppUtilityMethods.getInstance().dipToPixels(getActivity(), 100);
        addSticker(sticker, size, size);
    }

    /**
     * Adds the view, centred, to the layer over the photo, draggable and selected.
     */
    protected void addSticker(View sticker, int width, int height) {
        flStickers.addView(sticker, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        sticker.setOnTouchListener(dragListener);
        selectedSticker = sticker;
    }

    /**
     * Called by the activity on back: an open sticker panel closes first.
     */
    public void onBackPressed() {
        if (stickerPanel.getVisibility() == View.VISIBLE)
            showStickerPanel(false);
        else
            close();
    }

    /**
     * Leaves the screen: back to the previous one, or out of an activity that hosts it alone.
     */
    protected void close() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0)
            fragmentManager.popBackStack();
        else
            getActivity().finish();
    }
}
