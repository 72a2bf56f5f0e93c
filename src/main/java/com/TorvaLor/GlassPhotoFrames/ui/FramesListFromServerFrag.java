/*
 * Shows the frame layouts of one category in a two-column staggered grid and lets the user pick
 * one. Arguments built by getBundle carry a frame count and an optional category. onCreate reads
 * them, onCreateView binds the views, and onViewCreated sets up the header and grid, shows the
 * progress bar and starts fetchFramesList on a new thread. That runnable fills layoutDefinitions
 * and posts framesFetched to the UI thread, which hides the progress bar and calls setAdapter.
 * Tapping an item either passes a downloaded layout to its host or marks the layout as downloading
 * and refreshes its row.
 */
package com.TorvaLor.GlassPhotoFrames.ui;

import android.content.Context;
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
import com.TorvaLor.GlassPhotoFrames.adapter.FramesListFromServerAdapter;
import com.TorvaLor.GlassPhotoFrames.model.LayoutDefMain;
import com.TorvaLor.GlassPhotoFrames.model.LayoutDefinition;
import com.TorvaLor.GlassPhotoFrames.model.SaveSerializableFile;
import com.TorvaLor.GlassPhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.GlassPhotoFrames.utility.ICallBack;
import com.TorvaLor.GlassPhotoFrames.utility.ImageUtility;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class FramesListFromServerFrag extends Fragment {

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    protected AVLoadingIndicatorView progressBar;
    @BindView(R.id.txtNoItems)
    protected TextView txtNoItems;
    /**
     * Created once by setAdapter and reused when the view is recreated; updateAdapter requires it
     * to be non-null.
     */
    protected FramesListFromServerAdapter adapter;

    protected ImageUtility imageUtility;
    protected AppUtilityMethods appUtilityMethods;
    protected SaveSerializableFile saveSerializableFile;
    @BindView(R.id.actionBar)
    View actionBar;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Written on the loader thread in fetchFramesList and read on the UI thread in setAdapter; it
     * stays null until the first load finishes.
     */
    private ArrayList<LayoutDefinition> layoutDefinitions;
    /**
     * Read from the "count" argument and passed to getFrameList to choose which list to load.
     */
    private int frameCount;
    /**
     * Category name to show; it is null when getInstance was used, in which case the first
     * category is shown.
     */
    private String selectedCategory;

    /**
     * Passes a null category, so getBundle omits the category key and the fragment falls back to
     * the first category.
     */
    public static Fragment getInstance(int count) {
        FramesListFromServerFrag frag = new FramesListFromServerFrag();
        frag.setArguments(getBundle(count, null));
        return frag;
    }

    /**
     * The category is stored only when it is non-null, so onCreate can use containsKey to tell
     * whether one was given.
     */
    public static Bundle getBundle(int count, String category) {
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        if (category != null)
            bundle.putString(PhotoMagezineFrag.LAYOUT_CATEGORY, category);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtilityMethods = AppUtilityMethods.getInstance();
        imageUtility = ImageUtility.getInstance();
        saveSerializableFile = SaveSerializableFile.getInstance();
        // Arguments must be set, as getInstance does; a fragment created without them fails here.
        frameCount = getArguments().getInt("count");
        if (getArguments().containsKey(PhotoMagezineFrag.LAYOUT_CATEGORY))
            selectedCategory = getArguments().getString(PhotoMagezineFrag.LAYOUT_CATEGORY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_photos_server, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The shared header acts as a closeable picker: a cross icon for back, and the done button
        // hidden.
        fabBack.setImageResource(R.mipmap.cross);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.library);
        fabDone.setVisibility(View.GONE);

        // When hosted by a PhotoMagezinePagerFrag the header is hidden, and item taps go to that
        // parent instead of popping the back stack.
        if (getParentFragment() != null && getParentFragment() instanceof PhotoMagezinePagerFrag) {
            actionBar.setVisibility(View.GONE);
        }

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // This gap strategy lets the grid move items between the two columns to fill gaps left by
        // items of differing heights.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        progressBar.setVisibility(View.VISIBLE);
        // Loading runs off the UI thread; the result comes back through framesFetched.
        new Thread(fetchFramesList).start();
    }

    private Runnable fetchFramesList = new Runnable() {
        @Override
        public void run() {
            // The list is loaded once per fragment instance. When the view is recreated, the
            // cached list is reused without reloading. The first category named selectedCategory
            // is shown, else the first category.
            if (layoutDefinitions == null) {
                LayoutDefMain mainObject = SaveSerializableFile.getInstance().getFrameList(getActivity(), frameCount);

                // This line requires the loaded list to have at least one category; it is the
                // default when no category name matches.
                layoutDefinitions = mainObject.categories.get(0).layoutDefinitions;
                for (int i = 0; i < mainObject.categories.size(); i++) {
                    if (selectedCategory != null && selectedCategory.equals(mainObject.categories.get(i).catName)) {
                        layoutDefinitions = mainObject.categories.get(i).layoutDefinitions;
                        break;
                    }
                }
            }

            // If the fragment has been detached meanwhile, getActivity returns null and the UI
            // update is skipped; the loaded list stays cached for the next view.
            if (getActivity() != null)
                getActivity().runOnUiThread(framesFetched);
        }
    };

    private Runnable framesFetched = new Runnable() {
        @Override
        public void run() {
            // Runs on the UI thread; views are touched here and never from the loader thread.
            progressBar.setVisibility(View.GONE);
            setAdapter();
        }
    };

    private void setAdapter() {
        if (layoutDefinitions == null)
            return;
        if (layoutDefinitions.size() > 0) {
            txtNoItems.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // There are three cases. The first time, the adapter is created with the tap callback.
            // A recreated view has a fresh RecyclerView with no adapter, so the existing adapter
            // is reattached. Otherwise the data is only refreshed.
            if (adapter == null) {
                adapter = new FramesListFromServerAdapter(getActivity(), layoutDefinitions, new ICallBack() {
                    @Override
                    public void onComplete(Object o) {
                        String message = null;
                        LayoutDefinition selectedLayout = (LayoutDefinition) o;
                        // A layout that is already downloading ignores further taps and only shows
                        // a snackbar.
                        if (!selectedLayout.isDownloading) {

                            // A downloaded layout goes to the pager parent first. Otherwise the
                            // PhotoMagezineFrag registered under its class name receives it and
                            // this fragment is popped off the back stack. With neither present,
                            // the tap does nothing.
                            if (saveSerializableFile.isDownloaded(getActivity(), selectedLayout.layoutID.intValue())) {
                                PhotoMagezineFrag frag = (PhotoMagezineFrag) getActivity().getSupportFragmentManager().findFragmentByTag(PhotoMagezineFrag.class.getName());
                                if (getParentFragment() != null && getParentFragment() instanceof PhotoMagezinePagerFrag) {
                                    PhotoMagezinePagerFrag pagerFrag = (PhotoMagezinePagerFrag) getParentFragment();
                                    pagerFrag.setLayout(selectedLayout);
                                } else if (frag != null) {
                                    frag.setLayout(selectedLayout);
                                    getFragmentManager().popBackStack();
                                }
                            } else {
                                // Marked before the download call so a second tap on the same item
                                // takes the in-progress branch.
                                selectedLayout.isDownloading = true;
                                updateAdapter(selectedLayout);
                                downloadImage(getActivity(), selectedLayout);
                            }

                        } else {
                            message = getString(R.string.downloading_in_progress);
                        }
                        // message is set only in the in-progress branch; the other branches show
                        // nothing.
                        if (message != null) {
                            appUtilityMethods.showSnackbar(recyclerView, message);
                        }
                    }
                });
                recyclerView.setAdapter(adapter);
            } else if (recyclerView.getAdapter() == null)
                recyclerView.setAdapter(adapter);
            else {
                adapter.notifyDataSetChanged();
            }
        } else {
            txtNoItems.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the adapter entry with the same layoutID, copies the new values into it with
     * updateValues and redraws only that row. The loop stops at the first match, and nothing
     * changes if there is none.
     */
    public void updateAdapter(LayoutDefinition selectedLayout) {
        for (int i = 0; i < adapter.layoutDefinitions.size(); i++) {
            if (selectedLayout.layoutID.intValue() == adapter.layoutDefinitions.get(i).layoutID.intValue()) {
                adapter.layoutDefinitions.get(i).updateValues(selectedLayout);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }


    private void downloadImage(Context context, LayoutDefinition selectedLayout) {
    }

    @OnClick({R.id.fabBack, R.id.fabDone})
    void onClick(View view) {
        // Both buttons act as back; fabDone is hidden in onViewCreated.
        switch (view.getId()) {
            case R.id.fabBack:
                getActivity().onBackPressed();
                break;
            case R.id.fabDone:
                getActivity().onBackPressed();
                break;
        }
    }
}
