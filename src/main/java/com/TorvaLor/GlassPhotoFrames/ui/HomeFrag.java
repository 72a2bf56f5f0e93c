/*
 * Shows the home screen: bottom tabs choose one of three layout categories, listed in a two-column
 * staggered grid. Each tab selection or reselection stores selectedCategory and runs
 * fetchFramesList on a new thread. The first run loads LayoutDefMain through SaveSerializableFile
 * and takes category 0; later runs pick the category, and the collage category is thinned by
 * getEachFirstFrame. framesFetched then hides the spinner on the UI thread and calls setAdapter,
 * whose click callback passes the chosen item to MainActivity.checkThePermission. The header
 * buttons pulse before navigating, and back needs two presses within the reset delay to exit.
 */
package com.TorvaLor.GlassPhotoFrames.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.GlassPhotoFrames.R;
import com.TorvaLor.GlassPhotoFrames.adapter.ShowCaseAdapter;
import com.TorvaLor.GlassPhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.GlassPhotoFrames.model.LayoutDefMain;
import com.TorvaLor.GlassPhotoFrames.model.LayoutDefinition;
import com.TorvaLor.GlassPhotoFrames.model.SaveSerializableFile;
import com.TorvaLor.GlassPhotoFrames.utility.AnimUtils;
import com.TorvaLor.GlassPhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.GlassPhotoFrames.utility.ICallBack;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class HomeFrag extends Fragment {
    protected ShowCaseAdapter adapter;
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    protected AVLoadingIndicatorView progressBar;
    private ArrayList<LayoutDefinition> layoutDefinitions;
    private int frameCount;
    /**
     * 0, 1 and 2 are the style, collage and frames tabs. The background thread and the adapter
     * callback both read this value.
     */
    private int selectedCategory;
    private Handler handler;
    /**
     * Set by the first back press, and cleared by resetExit or when a second press finishes the
     * activity.
     */
    private boolean exit;
    private Toast exitToast;
    private AnimUtils animUtils;
    protected SaveSerializableFile saveSerializableFile;
    LayoutDefMain layoutDefMain;
    protected AppUtilityMethods appUtilityMethods;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animUtils = AnimUtils.getInstance();
        // Created in onCreate on the main thread, so resetExit runs on that thread.
        handler = new Handler();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // The host must be MainActivity or SubActivity; any other activity reaches the SubActivity
        // cast.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).showAdView();
        else
            ((SubActivity) getActivity()).showAdView();

        View v = inflater.inflate(R.layout.frag_home, container, false);
        ButterKnife.bind(this, v);
        // Translucent navigation is set on API 19 and above, and onDestroyView clears it again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // A newly created view starts on category 0, which matches what the first fetch loads.
        selectedCategory = 0;

        // Home screen bottom tabs ----------------
        BottomBar bottomBar = v.findViewById(R.id.bottomBar);
        // A tab id not listed here leaves the previous category in place, but the data is still
        // fetched again.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                switch (tabId) {
                    case R.id.t_style:
                        selectedCategory = 0;
                        break;

                    case R.id.t_collage:
                        selectedCategory = 1;
                        break;

                    case R.id.t_frames:
                        selectedCategory = 2;
                        break;

                }
                setUpFrameData();
            }

        });
        // Reselecting a tab reloads the same category, and setAdapter then scrolls the grid back
        // to the top.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {
                switch (tabId) {
                    case R.id.t_style:
                        selectedCategory = 0;
                        break;

                    case R.id.t_collage:
                        selectedCategory = 1;
                        break;

                    case R.id.t_frames:
                        selectedCategory = 2;
                        break;

                }
                setUpFrameData();
            }
        });


        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager
                (2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        setUpFrameData();
        return v;
    }

    /**
     * Every call starts a new thread, and the spinner stays visible until framesFetched runs.
     */
    private void setUpFrameData() {
        progressBar.setVisibility(View.VISIBLE);
        new Thread(fetchFramesList).start();
    }

    private Runnable fetchFramesList = new Runnable() {
        @Override
        public void run() {
            // While no list is loaded, the full definition is read and category 0 is used,
            // whatever selectedCategory holds.
            if (layoutDefinitions == null) {
                layoutDefMain = SaveSerializableFile.getInstance().getFrameList(getActivity());
                layoutDefinitions = layoutDefMain.categories.get(0).layoutDefinitions;
            } else {
                // Later runs reuse the stored layoutDefMain, which must have at least three
                // categories.
                layoutDefinitions = null;
                switch (selectedCategory) {
                    case 0:
                        layoutDefinitions = layoutDefMain.categories.get(0).layoutDefinitions;
                        break;

                    case 1:
                        layoutDefinitions = getEachFirstFrame(layoutDefMain.categories.get(1).layoutDefinitions);
                        break;

                    case 2:
                        layoutDefinitions = layoutDefMain.categories.get(2).layoutDefinitions;
                        break;

                }
            }
            // If the fragment is detached by the time the thread finishes, the UI update is
            // skipped.
            if (getActivity() != null)
                getActivity().runOnUiThread(framesFetched);
        }
    };

    private Runnable framesFetched = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
            setAdapter();
        }
    };

    // Keeps the first layout of each new, larger frame count
    private ArrayList<LayoutDefinition> getEachFirstFrame(ArrayList<LayoutDefinition> layoutDefinitions) {
        // Example with frame counts [1,1,2,2,3]: index 0 sets myMaxTimes to 1 and is kept. Index 2
        // raises myMax to 2 and is kept, and index 4 raises it to 3 and is kept, giving three
        // entries. An entry with a smaller count leaves myMaxTimes unchanged, so it is kept only
        // while that count is 1. Entries with a count below 1 at the start are not kept.
        ArrayList<LayoutDefinition> singleItemList = new ArrayList<>();
        int myMax = 1;
        int myMaxTimes = 0;

        for (int i = 0; i < layoutDefinitions.size(); i++) {
            LayoutDefinition layoutDefinition = layoutDefinitions.get(i);
            if (layoutDefinition.framesCount > myMax) {
                myMax = layoutDefinition.framesCount;
                myMaxTimes = 0;
            }
            if (layoutDefinition.framesCount == myMax)
                myMaxTimes++;

            if (myMaxTimes == 1)
                singleItemList.add(layoutDefinition);
        }

        return singleItemList;
    }

    private void setAdapter() {
        // Returns without any change while no list has been loaded.
        if (layoutDefinitions == null) return;
        if (layoutDefinitions.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);

            if (adapter == null) {
                // The callback reads selectedCategory and layoutDefinitions when a click happens,
                // so the current tab decides the action.
                adapter = new ShowCaseAdapter(getActivity(), layoutDefinitions, new ICallBack() {
                    @Override
                    public void onComplete(Object result) {
                        int position = (int) result;

                        switch (selectedCategory) {
                            case 0:
                                ((MainActivity) getActivity()).checkThePermission("FRAMES_WITH_ID_AND_CAT", 1, position, selectedCategory);
                                break;

                            case 2:
                                ((MainActivity) getActivity()).checkThePermission("FRAMES_WITH_ID_AND_CAT", 1, position, selectedCategory);
                                break;

                            case 1:
                                // Collage items send position plus one and the layoutID taken from
                                // the thinned list, not the category index.
                                int layoutID = layoutDefinitions.get(position).layoutID;
                                ((MainActivity) getActivity()).checkThePermission("GRID_WITH_ID", position + 1, layoutID);
                                break;
                        }

                    }
                });
                recyclerView.setAdapter(adapter);
            } else if (recyclerView.getAdapter() == null) {
                // A view made again keeps the adapter, which is handed the list now chosen.
                adapter.dataSetChanged(layoutDefinitions);
                recyclerView.setAdapter(adapter);
            } else {
                // Scrolls to the top before the adapter is given the newly chosen category's list.
                recyclerView.scrollToPosition(0);
                adapter.dataSetChanged(layoutDefinitions);
            }
        } else {
            // An empty category hides the grid and shows no placeholder.
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag on every resume keeps a state left from before leaving the screen from
        // carrying over.
        animUtils.animationRunning = false;
    }

    @OnClick({R.id.fb_privacy, R.id.btnMyWork, R.id.btnLibrary})
    void onClick(final View v) {
        handleClick(v);
    }

    private void handleClick(final View view) {
        // Navigation happens in the completion callback, after the pulse animation.
        animUtils.pulseAnimation(view, new ICallBack() {
            @Override
            public void onComplete(Object result) {
                switch (view.getId()) {
                    case R.id.fb_privacy:
                        Uri web = Uri.parse("https://policy-site.example/");
                        Intent intent = new Intent(Intent.ACTION_VIEW, web);
                        // The browser is opened only when some activity can handle the view
                        // intent.
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivity(intent);
                        }
                        break;

                    case R.id.btnMyWork:
                        ((BaseActivity) getActivity()).replaceFragment(GalleryFragment.class.getName(), HomeFrag.class.getName(), null);
                        break;

                    case R.id.btnLibrary:
                        ((BaseActivity) getActivity()).replaceFragment(PhotoMagezinePagerFrag.class.getName(), HomeFrag.class.getName(), null);
                        break;
                }
            }
        });
    }

    private void downloadImage(Context context, final LayoutDefinition layoutDefinition) {
    }

    public void updateAdapter(LayoutDefinition layoutDefinition) {
        // Matches entries by layoutID value, updates the first match in place, and refreshes only
        // that row. With no match nothing changes. adapter must already exist.
        for (int i = 0; i < adapter.layoutDefinitions.size(); i++) {
            if (layoutDefinition.layoutID.intValue() == adapter.layoutDefinitions.get(i).layoutID.intValue()) {
                adapter.layoutDefinitions.get(i).updateValues(layoutDefinition);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * The first press arms exit and shows the toast. A second press while armed finishes the
     * activity. resetExit, posted with a 2000 ms delay, disarms it.
     */
    public void onBackPressed() {
        // The toast is created on the first press and reused afterwards.
        if (exitToast == null)
            exitToast = Toast.makeText(getActivity(), R.string.pressBackAgainToExit, Toast.LENGTH_SHORT);

        exitToast.show();

        if (exit == true) {
            getActivity().supportFinishAfterTransition();
        } else {
            exit = true;
        }

        // Every press posts its own reset. A reset posted by an earlier press can therefore disarm
        // exit less than 2000 ms after a later press.
        handler.postDelayed(resetExit, 2000);

    }

    private Runnable resetExit = new Runnable() {
        @Override
        public void run() {
            exit = false;
        }
    };

    @Override
    public void onDestroyView() {
        // Clears the translucent navigation flag set in onCreateView, so other screens do not
        // inherit it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        super.onDestroyView();
    }
}
