/*
 * Base fragment for collage screens. onCreate reads the selected image paths, frame number and
 * category from the arguments. onViewCreated gives the optional frame list a horizontal layout.
 * setLayoutDefList fills that list and sends each pick to setLayoutDef, a hook that subclasses
 * override. onDoneClick captures the frame view as a bitmap, then either finishes the host with
 * RESULT_OK or saves the image as a JPEG and opens DoneFragment. The bound view fields are
 * optional and stay null when the layout lacks their id.
 */
package com.TorvaLor.GlassPhotoFrames.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.TorvaLor.GlassPhotoFrames.R;
import com.TorvaLor.GlassPhotoFrames.adapter.LayoutDefAdapter;
import com.TorvaLor.GlassPhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.GlassPhotoFrames.model.LayoutDefinition;
import com.TorvaLor.GlassPhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.GlassPhotoFrames.utility.ICallBack;
import com.TorvaLor.GlassPhotoFrames.utility.ImageUtility;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class BaseCollageFragment extends Fragment{

    public static final String ACTION_EDIT = "ACTION_EDIT";
    /**
     * When this is present and visible, onDoneClick returns at once, so no capture or save happens
     * during loading.
     */
    @Nullable
    @BindView(R.id.progressBar)
    protected AVLoadingIndicatorView progressBar;
    protected ImageUtility imageUtility;
    protected AppUtilityMethods appUtilityMethods;
    protected DisplayMetrics metrics;
    /**
     * Not assigned in this class; setLayoutParams hands it to LayoutDefinition.setWidthHeight, so
     * subclasses set it before calling that.
     */
    protected Point pointView;
    @Nullable
    @BindView(R.id.frame)
    protected FrameLayout frameLayout;
    @Nullable
    @BindView(R.id.rvFrames)
    protected RecyclerView rvFrames;
    protected FrameLayout frameLayoutChild;
    /**
     * Chooses the branch in onDoneClick: true finishes the host with RESULT_OK, false saves the
     * captured image and opens DoneFragment.
     */
    protected boolean checkresult;
    /**
     * -1 means the argument was absent, since onCreate only overwrites these when the matching key
     * exists.
     */
    public int frameNo = -1;
    public int categoryNo = -1;
    /**
     * Stays null when the arguments carry no SELECTED_IMAGES entry.
     */
    protected ArrayList<String> imagesPaths;
    /**
     * destroyBitmaps asks this definition to release its items when the fragment is destroyed.
     */
    protected LayoutDefinition oldSelectedLayoutDefinition;
    private LayoutDefAdapter defAdapter;

    /**
     * Only the image list is stored, so a fragment built with this bundle keeps frameNo and
     * categoryNo at -1.
     */
    public static Bundle getBundle(ArrayList<String> imagePathList) {
        Bundle args = new Bundle();
        args.putStringArrayList("SELECTED_IMAGES", imagePathList);
        return args;
    }

    public static Bundle getBundleWithID(ArrayList<String> imagePathList, int frameNumber) {
        Bundle args = new Bundle();
        args.putStringArrayList("SELECTED_IMAGES", imagePathList);
        args.putInt("FRAME_NO", frameNumber);
        return args;
    }

    public static Bundle getBundleWithIDAndCat(ArrayList<String> imagePathList, int frameNumber, int frameCat) {
        Bundle args = new Bundle();
        args.putStringArrayList("SELECTED_IMAGES", imagePathList);
        args.putInt("FRAME_NO", frameNumber);
        args.putInt("CATEGORY_NO", frameCat);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is read only if present, so a missing key leaves that field at its default
        // instead of the 0 that getInt would return.
        if (getArguments() != null) {
            if (getArguments().containsKey("SELECTED_IMAGES")) {
                imagesPaths = getArguments().getStringArrayList("SELECTED_IMAGES");
            }
            if (getArguments().containsKey("FRAME_NO")) {
                frameNo = getArguments().getInt("FRAME_NO");
            }
            if (getArguments().containsKey("CATEGORY_NO")) {
                categoryNo = getArguments().getInt("CATEGORY_NO");
            }
        }
        // Fetched here because onViewCreated and onDoneClick use these helpers later.
        appUtilityMethods = AppUtilityMethods.getInstance();
        imageUtility = ImageUtility.getInstance();
    }

    /**
     * Hides the done menu item as the view goes away; the host must be a BaseActivity or the cast
     * throws ClassCastException.
     */
    @Override
    public void onDestroyView() {
        ((BaseActivity) getActivity()).showMenuDone(false);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Definition items are released before the superclass tears the fragment down.
        destroyBitmaps();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        metrics = appUtilityMethods.getDisplayMetrics(getActivity());
        // Only layouts that contain the frame list get a horizontal, non-reversed layout manager.
        if (rvFrames != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL    ,false);
            rvFrames.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Selects the first entry by default.
     */
    protected void setLayoutDefList(ArrayList<LayoutDefinition> layoutDefinitions) {
        setLayoutDefList(layoutDefinitions,0);
    }

    protected void setLayoutDefList(ArrayList<LayoutDefinition> layoutDefinitions, int selectedPos) {
        // The list is compared by reference, so passing the same list instance again reuses the
        // old adapter even if its contents changed.
        if (defAdapter == null || layoutDefinitions != defAdapter.layoutDefinitions) {
            // The selected flag is set only when the index is in range; with 3 items, selectedPos
            // 3 or -1 marks nothing.
            if (selectedPos >= 0 && layoutDefinitions.size() > selectedPos) {
                layoutDefinitions.get(selectedPos).isSelected = true;
            }
            defAdapter = new LayoutDefAdapter(getActivity(), layoutDefinitions, BaseCollageFragment.this, new ICallBack() {
                @Override
                public void onComplete(final Object object) {
                    // Picks made in the list arrive with initial set to false.
                    setLayoutDef((LayoutDefinition) object, false);
                }
            });
        }
        // If this adapter is already attached, the selected position is left as it is and not
        // reset.
        if (rvFrames.getAdapter() != defAdapter) {
            defAdapter.setSelectedPosition(selectedPos);
            rvFrames.setAdapter(defAdapter);
        }
    }

    /**
     * Empty in this class; subclasses apply the chosen layout here, with initial telling a first
     * setup apart from a pick made in the list.
     */
    protected void setLayoutDef(LayoutDefinition layoutDef, boolean initial) {
    }

    protected void destroyBitmaps() {
        if (oldSelectedLayoutDefinition != null)
            oldSelectedLayoutDefinition.destroyItems();
    }

    /**
     * Lets the definition size frameLayout from pointView, then returns whatever layout params
     * frameLayout holds afterwards.
     */
    protected ViewGroup.LayoutParams setLayoutParams(LayoutDefinition layoutDefinition) {
        layoutDefinition.setWidthHeight(frameLayout, pointView);
        return frameLayout.getLayoutParams();
    }

    public void onDoneClick() {
        if(progressBar!=null && progressBar.getVisibility()==View.VISIBLE)
            return;
        Bitmap returnedBitmap =imageUtility.loadBitmapFromView(frameLayout);
        if (checkresult) {
            Intent returnIntent = new Intent();
            getActivity().setResult(Activity.RESULT_OK, returnIntent);
            getActivity().supportFinishAfterTransition();
        }else{
            // A fresh .jpg file is requested for each save, so repeated taps produce separate
            // files.
            String pathnewfile = imageUtility.getOutputMediaFile(getActivity(), ".jpg").getPath();
            String path=imageUtility.saveBitmapToPath(returnedBitmap, pathnewfile);
            imageUtility.updateGallery(getActivity(), path );
            // The done screen and the interstitial are shown only when saveBitmapToPath returned a
            // path.
            if (path != null) {
                ((BaseActivity) getActivity()).launchSubActivity(DoneFragment.class.getName(), DoneFragment.getBundle(path));
                ((BaseActivity) getActivity()).showInterstitialAd();
            }
        }
    }


}
