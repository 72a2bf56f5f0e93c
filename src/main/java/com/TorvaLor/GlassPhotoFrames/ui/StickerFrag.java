/*
 * Shows a sticker picker as a child fragment: a 4-column grid of drawable stickers plus a sample
 * image, passing the tapped sticker up to the parent fragment. getInstance puts the resource ids
 * into the arguments, and onCreate reads them back. onCreateView inflates frag_sticker and binds
 * the views with ButterKnife, and onViewCreated then fills the grid. A picked sticker is forwarded
 * only when the parent is a StickerParentFrag. The back icon hands off to the activity's back
 * handling.
 */
package com.TorvaLor.GlassPhotoFrames.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.GlassPhotoFrames.R;
import com.TorvaLor.GlassPhotoFrames.adapter.StickerAdapter;
import com.TorvaLor.GlassPhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.GlassPhotoFrames.utility.ICallBack;

public class StickerFrag extends Fragment {
    protected AppUtilityMethods appUtilityMethods;

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    @BindView(R.id.ivSample1)
    ImageView ivSample1;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    /**
     * Drawable resource ids read from the "list" argument; null if that key holds no array.
     */
    private int[] stickers;
    private int sample1;
    private StickerAdapter adapter;


    /**
     * Values go through setArguments rather than fields, so they survive when the system
     * re-creates the fragment through its no-argument constructor.
     */
    public static Fragment getInstance(int[] stickers, int sample1) {

        Bundle bundle = new Bundle();
        bundle.putIntArray("list", stickers);
        bundle.putInt("sample1", sample1);
        StickerFrag mFragment = new StickerFrag();
        mFragment.setArguments(bundle);
        return mFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtilityMethods = AppUtilityMethods.getInstance();
        // Relies on creation through getInstance; without arguments, getArguments() returns null
        // and this line throws.
        stickers = getArguments().getIntArray("list");
        // getInt yields 0 when the key is absent.
        sample1 = getArguments().getInt("sample1");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_sticker, container, false);
        // Binding must happen here so that recyclerView and ivSample1 are set before onViewCreated
        // uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Four columns per row, so 10 stickers lay out as rows of 4, 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        setAdapter();
        ivSample1.setImageResource(sample1);
    }


    private void setAdapter() {

        // With no sticker array, no adapter is attached and the grid stays empty.
        if (stickers != null) {
            adapter = new StickerAdapter(getActivity(), stickers, new ICallBack() {
                @Override
                public void onComplete(Object value) {
                    // The callback value is unboxed as an int resource id; a value that is not an
                    // Integer throws ClassCastException.
                    int sticker = (int) value;
                    // Forward the picked sticker to the hosting parent fragment
                    if (getParentFragment() instanceof StickerParentFrag) {
                        ((StickerParentFrag) getParentFragment()).addDrawableSticker(sticker);
                    }

                }
            });
            recyclerView.setAdapter(adapter);
        }

    }


    @OnClick({R.id.ivBack
    })

    void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ivBack:
                // Leaves the picker through the activity's normal back handling.
                getActivity().onBackPressed();
                break;


        }

    }


}
