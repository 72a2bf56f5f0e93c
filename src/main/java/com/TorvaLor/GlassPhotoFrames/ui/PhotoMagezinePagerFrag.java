/*
 * Shows a tabbed pager of frame layouts, one tab per photo count, and carries a chosen layout on
 * to the photo picker and then to the collage screen. onCreateView asks the host activity to show
 * its ad and binds the views. onViewCreated sets the header and calls setTabAdapter, which
 * attaches the pager, links the tab strip to it and builds the custom tab views. Selecting a tab
 * recolours its label. setLayout stores the chosen layout, and openGallery and
 * goToPhotoMagzineFrag read it, so setLayout must run before either of them.
 */
package com.TorvaLor.GlassPhotoFrames.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.GlassPhotoFrames.R;
import com.TorvaLor.GlassPhotoFrames.adapter.FramesPagerAdapter;
import com.TorvaLor.GlassPhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.GlassPhotoFrames.model.DataHelper;
import com.TorvaLor.GlassPhotoFrames.model.LayoutDefinition;
import com.TorvaLor.GlassPhotoFrames.model.SaveSerializableFile;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PhotoMagezinePagerFrag extends Fragment {

    @BindView(R.id.vpFrames)
    ViewPager vpFrames;

    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tlFramesCat)
    TabLayout tlFramesCat;

    /**
     * Created only when null and kept in a field, so when the view is rebuilt the same adapter is
     * attached again.
     */
    private FramesPagerAdapter pagerAdapter;

    /**
     * These hold colour resource ids, not colour values; ContextCompat resolves them each time a
     * tab is tinted.
     */
    protected final int selectedColor = R.color.colorAccent;
    protected final int normalColor = R.color.black;
    private LayoutDefinition selectedLayoutDef;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A host that is not MainActivity is cast to SubActivity, so a host of any other type
        // fails here.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showAdView(true);
        } else {
            ((SubActivity)getActivity()).showAdView(true);
        }
        View view = inflater.inflate(R.layout.frag_photo_mag_pager, container, false);
        // The @BindView fields are null until this call fills them and wires onClick.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.back);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.library);
        // Done is hidden on this screen, which leaves back as its only button.
        fabDone.setVisibility(View.GONE);
        setTabAdapter();
        OverScrollDecoratorHelper.setUpOverScroll(vpFrames);
    }

    private void setTabAdapter() {
        if (pagerAdapter == null) {
            // The child fragment manager is used because the pages are fragments nested in this
            // one.
            pagerAdapter = new FramesPagerAdapter(getChildFragmentManager(),
                    getActivity());
        }

        vpFrames.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's pages, so setupTabIcons must come
        // after it or getTabAt finds no tabs.
        tlFramesCat.setupWithViewPager(vpFrames);
        setupTabIcons();


        // The listener is added after setupTabIcons, so selecting tab 0 there does not reach it,
        // which is why that method tints the tab itself.
        tlFramesCat.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The pager is made visible again whenever a tab is chosen or chosen again.
                if (vpFrames.getVisibility() != View.VISIBLE) {
                    vpFrames.setVisibility(View.VISIBLE);
                }
                setTabLayoutIconTint(true, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabLayoutIconTint(false, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (vpFrames.getVisibility() != View.VISIBLE) {
                    vpFrames.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setupTabIcons() {
        // One tab per photo count up to maxSelectionPhotos. The adapter must supply that many
        // pages, and DataHelper.preFrames and preFramesName that many entries. Otherwise getTabAt
        // returns null or the array index fails.
        for (int i = 0; i < SaveSerializableFile.maxSelectionPhotos; i++) {
            TabLayout.Tab tabItem = tlFramesCat.getTabAt(i);

            // Each tab gets its own inflated row, and setTabLayoutIconTint later finds the label
            // inside it by id.
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.row_sticker_cat, null);
            ImageView icon = tabView.findViewById(R.id.ivTab);
            TextView textView = tabView.findViewById(R.id.tvTab);
            tabItem.setCustomView(tabView);
            icon.setImageResource(DataHelper.preFrames[i]);
            textView.setText(DataHelper.preFramesName[i]);
            // Only the first tab starts selected and in the accent colour; all others start in the
            // normal colour.
            if (i == 0) {
                tabItem.select();
                setTabLayoutIconTint(true, tabItem);
            } else {
                setTabLayoutIconTint(false, tabItem);
            }
        }
    }

    /**
     * show picks the colour: true gives colorAccent, false gives black.
     */
    private void setTabLayoutIconTint(boolean show, TabLayout.Tab tab) {
        setTabLayoutIconTint(tab, show ? ContextCompat.getColor(getActivity(),
                selectedColor) : ContextCompat.getColor(getActivity(), normalColor));
    }

    private void setTabLayoutIconTint(TabLayout.Tab tab, int color) {
        // getCustomView is set for every tab in setupTabIcons; a tab without a custom view would
        // return null here.
        TextView tvTab = tab.getCustomView().findViewById(R.id.tvTab);
        tvTab.setTextColor(color);
    }

    @OnClick({R.id.fabBack, R.id.fabDone})
    void onClick(View view) {
        // Back and done both lead to the activity's back handling.
        switch (view.getId()) {
            case R.id.fabBack:
                getActivity().onBackPressed();
                break;
            case R.id.fabDone:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Stores the layout that openGallery and goToPhotoMagzineFrag read later, then asks the host,
     * which must be MainActivity here, to check permission under the tag "MAGEZINE".
     */
    public void setLayout(LayoutDefinition layoutDefinition) {
        this.selectedLayoutDef = layoutDefinition;
        ((MainActivity) getActivity()).checkPermission("MAGEZINE");
    }

    /**
     * framesCount is passed as the number of photos to pick, and the last argument is true only
     * for layouts with more than one frame; for example, framesCount 1 gives 1 and false.
     */
    public void openGallery() {
        ((MainActivity) getActivity()).openGallery(selectedLayoutDef.framesCount, true, selectedLayoutDef.framesCount != 1);
    }

    /**
     * Replaces this screen with PhotoMagezineFrag, passing it the picked paths together with the
     * stored layout.
     */
    public void goToPhotoMagzineFrag(ArrayList<String> imgPaths) {
        ((BaseActivity) getActivity()).replaceFragment(PhotoMagezineFrag.class.getName(), HomeFrag.class.getName(),
                PhotoMagezineFrag.getBundle(imgPaths, selectedLayoutDef));
    }
}
