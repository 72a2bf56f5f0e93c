/*
 * Shows a full-screen swipeable pager over a list of gallery photos, with a counter such as "2/7",
 * toolbars that hide and show when a page is tapped, and back, share, edit and delete actions on
 * the current photo. onCreate reads the start index and the list from the arguments. onCreateView
 * hides the action bar and binds the views. onViewCreated picks a random page transition style,
 * then attaches the adapter, the page listener and the transformer. The page listener keeps
 * selectedPhotoPosition up to date, and the share, edit and delete actions read it; after
 * confirmation, delete removes the file, the list entry and the media store record.
 */
package com.TorvaLor.GlassPhotoFrames.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.GlassPhotoFrames.R;
import com.TorvaLor.GlassPhotoFrames.adapter.PhotoViewPagerAdapter;
import com.TorvaLor.GlassPhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.GlassPhotoFrames.model.Gallery;
import com.TorvaLor.GlassPhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.GlassPhotoFrames.utility.ImageUtility;

import java.io.File;
import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PhotoViewFragment extends Fragment {

    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.toolbarBottom)
    View toolbarBottom;
    @BindView(R.id.txtPhotoPos)
    TextView txtPhotoPos;


    /**
     * Start index taken from the arguments.
     */
    private int pos;
    private PhotoViewPagerAdapter adapter;
    private ArrayList<Gallery> photos;
    /**
     * Index of the photo the buttons act on; it is set in onViewCreated and then by the page
     * listener.
     */
    private int selectedPhotoPosition;
    private AppUtilityMethods appUtilityMethods;
    /**
     * Reused for every counter update instead of making a new builder each time.
     */
    private StringBuffer buffer;
    /**
     * Transition style read by FadePageTransformer on every frame of a swipe.
     */
    private int pagerStyle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold "pos" and the "list" of Gallery items; the pager, the counter
        // and all actions read that list.
        pos = getArguments().getInt("pos");
        photos = getArguments().getParcelableArrayList("list");
        appUtilityMethods = AppUtilityMethods.getInstance();
        buffer = new StringBuffer();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showAdView(true);
        } else {
            ((SubActivity)getActivity()).showAdView(true);
        }
        ((BaseActivity)getActivity()).getSupportActionBar().hide();
        View view = inflater.inflate(R.layout.frag_photo_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The transformer handles styles 1, 2 and 3; any other value leaves the pages
        // untransformed.
        pagerStyle = appUtilityMethods.randInt(1, 3);

        // Built once and kept, so a rebuilt view reuses the same adapter with the same list.
        if (adapter == null) {
            adapter = new PhotoViewPagerAdapter(getActivity(), photos, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggle the top and bottom toolbars by sliding them out of / back into view
                    if (toolbar.getTranslationY() == 0f) {
                        toolbar.animate().translationY(-toolbar.getHeight());
                        toolbarBottom.animate().translationY(toolbarBottom.getHeight());
                    } else {
                        toolbar.animate().translationY(0);
                        toolbarBottom.animate().translationY(0);
                    }
                }
            });
        }

        mPager.setAdapter(adapter);
        mPager.addOnPageChangeListener(onPageChangeListener);
        // Keeps up to three pages on each side of the current one built.
        mPager.setOffscreenPageLimit(3);
        // false jumps straight to the start photo with no scroll animation.
        mPager.setCurrentItem(pos, false);
        mPager.setPageTransformer(false, new FadePageTransformer());
        // Set directly because selecting the page that is already current, such as 0, need not
        // trigger the listener.
        selectedPhotoPosition = pos;

        OverScrollDecoratorHelper.setUpOverScroll(mPager);
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter lets the pager drop its pages when the view goes away.
        mPager.setAdapter(null);
        super.onDestroyView();
    }


    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the leftmost page in view, so while dragging toward the next photo the
            // counter keeps showing the earlier one until onPageSelected runs.
            selectedPhotoPosition = position;
            setText();
        }

        @Override
        public void onPageSelected(int position) {
            selectedPhotoPosition = position;
            setText();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * The counter is one-based; for example, index 0 in a list of 5 shows "1/5".
     */
    private void setText() {
        if (buffer.length() > 0)
            buffer.delete(0, buffer.length());
        buffer.append(selectedPhotoPosition + 1);
        buffer.append("/");
        buffer.append(photos.size());
        txtPhotoPos.setText(new String(buffer));
    }

    @OnClick({R.id.btnDelete, R.id.btnBack, R.id.btnShare, R.id.btnEdit})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                getActivity().onBackPressed();
                break;
            case R.id.btnDelete:
                showDialog();
                break;
            case R.id.btnShare:
                // Share and edit both act on the photo at selectedPhotoPosition.
                Gallery gallery = photos.get(selectedPhotoPosition);
                appUtilityMethods.shareImage(getActivity(), gallery.getImgPath(), null);
                break;
            case R.id.btnEdit:
                gallery = photos.get(selectedPhotoPosition);
                ((BaseActivity)getActivity()).replaceFragment(EditFrag.class.getName(), HomeFrag.class.getName(),
                        EditFrag.getBundle(gallery.getImgPath(),null));
                break;
        }

    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.do_you_want_to_delete));
        builder.setMessage(getString(R.string.this_photo_will_deleted_permanently));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes the file first, then the list entry, then refreshes the pager, then
                // clears the media store entry for the same path.
                Gallery photo = photos.get(selectedPhotoPosition);
                ImageUtility.getInstance().deleteFile(photo.getImgPath());
                photos.remove(photo);
                // The list was changed above, so the pager is told to redraw from the changed
                // list.
                mPager.getAdapter().notifyDataSetChanged();
                ImageUtility.getInstance().deleteFileFromMediaStore(getActivity().getContentResolver(),
                        new File(photo.getImgPath()));

            }
        });
        builder.show();
    }

    public class FadePageTransformer implements ViewPager.PageTransformer {

        /**
         * position is 0 for the centred page, -1 for one full page to the left and 1 for one full
         * page to the right.
         */
        public void transformPage(View view, float position) {
            switch (pagerStyle) {
                case 1:
                    if (position < -1) { // [-Infinity,-1)
                        // This page is way off-screen to the left.
                        view.setAlpha(0f);
                    } else if (position <= 1) { // [-1,1]
                        if (position > 0) {
                            // moving to the next view
                            view.setAlpha(1 - position);
                        } else {
                            // For example, position -0.25 gives alpha 0.75, so the page fades as
                            // it slides left.
                            view.setAlpha(position + 1f);
                        }
                    } else { // (1,+Infinity]
                        // This page is way off-screen to the right.
                        view.setAlpha(0f);
                    }
                    break;
                case 2:
                    // Fades with distance from the centre; for example, position 0.5 gives alpha
                    // 0.5.
                    float alpha = 1 - Math.abs(position);
                    view.setAlpha(alpha);

                    if (position < 0) {
                        // Both branches give width times position; for example, width 1000 at -0.5
                        // scrolls the content by -500.
                        view.setScrollX((int) (-view.getWidth() * -position));
                    } else if (position > 0) {
                        view.setScrollX((int) (view.getWidth() * position));
                    } else {
                        view.setScrollX(0);
                    }

                    break;
                case 3:
                    // Pages at or beyond one full page away are made invisible.
                    if (position <= -1.0F || position >= 1.0F) {
                        view.setTranslationX(view.getWidth() * position);
                        view.setAlpha(0.0f);
                    } else if (position == 0.0F) {
                        view.setTranslationX(view.getWidth() * position);
                        view.setAlpha(1.0f);
                    } else { // position is between -1.0F & 0.0F OR 0.0F & 1.0F
                        // Translating by minus width times position cancels the swipe movement, so
                        // pages stay in place and crossfade; for example, 0.25 gives -0.25 of the
                        // width and alpha 0.75.
                        view.setTranslationX(view.getWidth() * -position);
                        view.setAlpha(1.0f - Math.abs(position));
                    }
                    break;
            }
        }
    }


}
