/*
 * Lists the images in the app's save directory, shows them in a three-column staggered grid, and
 * lets the user select and delete them. onViewCreated starts fetchFiles on a background thread.
 * fetchFiles fills the shared galleryList, sorts it newest first, and posts updateUi to the UI
 * thread, which builds or refreshes the adapter. Tapping an item opens PhotoViewFragment with the
 * whole list and a position. Long clicks change the adapter's selectedPaths, which decides whether
 * the delete button shows. Back clears a selection before leaving, and delete asks for
 * confirmation before removing files.
 */
package com.TorvaLor.GlassPhotoFrames.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.GlassPhotoFrames.R;
import com.TorvaLor.GlassPhotoFrames.adapter.GalleryAdapter;
import com.TorvaLor.GlassPhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.GlassPhotoFrames.model.Gallery;
import com.TorvaLor.GlassPhotoFrames.utility.ICallBackClick;
import com.TorvaLor.GlassPhotoFrames.utility.ImageUtility;
import com.TorvaLor.GlassPhotoFrames.utility.SharedPrefUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class GalleryFragment extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.txtEmpty)
    TextView txtEmpty;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private ArrayList<Gallery> galleryList;
    private GalleryAdapter adapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_gallery, container, false);

        // The host must be MainActivity or SubActivity; any other activity reaches the SubActivity
        // cast.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).showAdView(true);
        else
            ((SubActivity) getActivity()).showAdView(true);

        // The @BindView fields are null until this bind runs, so onViewCreated must come after it.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.back);
        fabDone.setImageResource(R.mipmap.delete);
        tvTitle.setText(R.string.my_work);

        // The delete button stays hidden until the adapter reports a selection through
        // itemClick.onLongClick.
        showMenuDelete(false);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager
                (3, StaggeredGridLayoutManager.VERTICAL);
        // Moving items between spans fills the gaps left by cells whose heights follow each
        // image's aspect.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        progressBar.setVisibility(View.VISIBLE);

        // File listing and bitmap decoding stay off the UI thread; the spinner shown above stays
        // up until updateUi hides it.
        new Thread(fetchFiles).start();
    }

    private void showMenuDelete(boolean showDelete) {

            if (showDelete) {
                fabDone.setVisibility(View.VISIBLE);
            } else {
                fabDone.setVisibility(View.GONE);
            }

    }
    private Runnable fetchFiles = new Runnable() {
        @Override
        public void run() {
            File folder = new File(SharedPrefUtils.getInstance().getSaveDirectoryPath(getActivity()));
            File[] listFile = folder.listFiles();
            // The list object is reused rather than replaced, so an adapter already built over it
            // sees the new contents after notifyDataSetChanged.
            if (galleryList == null)
                galleryList = new ArrayList<>();
            else
                galleryList.clear();
            // listFiles() is null when the folder does not exist yet
            if (listFile != null) {
                for (int i = 0; i < listFile.length; i++) {
                    String path = listFile[i].toString();
                    long lastModified = listFile[i].lastModified();
                    // The bitmap is decoded with arguments 10 and 10 and EXIF rotation applied,
                    // only to read the rotated width and height, and is recycled right after.
                    Bitmap bitmap = ImageUtility.getInstance().checkExifAndManageRotation(path, 10, 10);
                    // The id is the index in the unsorted listing, so after sorting it no longer
                    // matches the list position.
                    galleryList.add(new Gallery(i, lastModified, path, bitmap.getWidth(), bitmap.getHeight()));
                    bitmap.recycle();
                }
            }

            Collections.sort(galleryList, new DateComparator());
            // If the fragment was detached while the thread ran, getActivity is null and the UI
            // update is skipped.
            if (getActivity() != null)
                getActivity().runOnUiThread(updateUi);
        }
    };

    private Runnable updateUi = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
            setAdapter();
        }
    };

    // Newest files first
    private class DateComparator implements Comparator<Gallery> {
        @Override
        public int compare(Gallery o1, Gallery o2) {
            long val = o1.getLastModified() - o2.getLastModified();
            if (val > 0) {
                return -1;
            } else if (val < 0) {
                return 1;
            }
            return 0;
        }
    }

    @OnClick({R.id.fabBack, R.id.txtEmpty, R.id.fabDone})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabBack:
                onBackPressed();
                break;
            // The empty-state text also works as a back button.
            case R.id.txtEmpty:
                onBackPressed();
                break;
            case R.id.fabDone:
                deleteSelectedImages();
                break;
        }
    }

    private ICallBackClick itemClick = new ICallBackClick() {
        @Override
        public void onClick(Object object) {
            Gallery gallery = (Gallery) object;
            Bundle bundle = new Bundle();
            // The position is looked up by path because Gallery ids stop matching positions once
            // the list is sorted.
            bundle.putInt("pos", getPos(gallery));
            bundle.putParcelableArrayList("list", galleryList);
            ((BaseActivity) getActivity()).replaceFragmentWithScaleAnim(PhotoViewFragment.class.getName(), GalleryFragment.class.getName(), bundle);
        }

        @Override
        public void onLongClick(Object object) {
            // The argument is ignored and only the current selection size matters, which lets
            // onBackPressed and the dialog call this with null.
            if (adapter.selectedPaths == null || adapter.selectedPaths.size() == 0) {
                showMenuDelete(false);
            } else {
                showMenuDelete(true);
            }
        }
    };

    public void onBackPressed() {
        // With no adapter or an empty selection, back leaves the screen. Otherwise a press only
        // unselects every item and hides the delete button.
        if (adapter == null || adapter.selectedPaths == null || adapter.selectedPaths.size() == 0) {
            getFragmentManager().popBackStack();
        } else {
            for (Gallery gallery : adapter.selectedPaths) {
                gallery.isSelected = false;
            }
            adapter.selectedPaths.clear();
            adapter.notifyDataSetChanged();
            itemClick.onLongClick(null);
        }
    }

    private void setAdapter() {

        if (galleryList != null && galleryList.size() > 0) {
            txtEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter is created once over galleryList. Later loads rely on that same list
            // having been refilled in place.
            if (adapter == null)
                adapter = new GalleryAdapter(getActivity(), galleryList, itemClick, true);

            if (recyclerView.getAdapter() == null)
                recyclerView.setAdapter(adapter);
            else
                adapter.notifyDataSetChanged();

        } else {
            // An empty folder shows txtEmpty instead of the grid.
            txtEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Linear search by image path. It returns 0 when no entry matches.
     */
    private int getPos(Gallery gallery) {
        for (int i = 0; i < galleryList.size(); i++) {
            if (galleryList.get(i).getImgPath().equals(gallery.getImgPath())) {
                return i;
            }
        }
        return 0;
    }

    private void deleteSelectedImages() {
        showDialog();
    }

    private void showDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(getString(R.string.do_you_want_to_delete));
        alert.setMessage(getString(R.string.this_photo_will_deleted_permanently));
        alert.setNegativeButton(getString(R.string.cancel), null);
        alert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                // For each selected item, the file is deleted, its entry is removed from the list
                // by equals, the grid is refreshed, and its MediaStore record is removed.
                for (Gallery gallery : adapter.selectedPaths) {
                    ImageUtility.getInstance().deleteFile(gallery.getImgPath());
                    galleryList.remove(gallery);
                    adapter.notifyDataSetChanged();
                    ImageUtility.getInstance().deleteFileFromMediaStore(getActivity().getContentResolver(), new File(gallery.getImgPath()));
                }
                // Emptying the selection before calling onLongClick makes that call hide the
                // delete button.
                adapter.selectedPaths.clear();
                itemClick.onLongClick(null);
            }
        });

        alert.show();
    }
}
