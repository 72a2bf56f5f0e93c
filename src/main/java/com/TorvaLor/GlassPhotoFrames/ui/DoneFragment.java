/*
 * Result screen that shows a saved image, whose path comes from the arguments built by getBundle.
 * On view creation it shows the host's ad view, hides the action bar, shows the image with its
 * EXIF rotation handled, and prints the path. Each of the seven buttons is routed through onClick.
 * Taps are ignored while a pulse animation runs. Otherwise the tapped view pulses, and its action
 * runs only when the pulse completes.
 */
package com.TorvaLor.GlassPhotoFrames.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.GlassPhotoFrames.R;
import com.TorvaLor.GlassPhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.GlassPhotoFrames.utility.AnimUtils;
import com.TorvaLor.GlassPhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.GlassPhotoFrames.utility.ICallBack;
import com.TorvaLor.GlassPhotoFrames.utility.ImageUtility;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class DoneFragment extends Fragment {

    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.bottomlayout)
    HorizontalScrollView bottomlayout;

    @BindView(R.id.tvPath)
    TextView tvPath;
    private String path;
    private AppUtilityMethods appUtilityMethods;
    private AnimUtils animUtils;

    /**
     * The path is stored under the key "frameLayout", which onCreate must read back with the same
     * key.
     */
    public static Bundle getBundle(String path) {
        Bundle args = new Bundle();
        args.putString("frameLayout", path);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getArguments().getString("frameLayout");
        appUtilityMethods = AppUtilityMethods.getInstance();
        animUtils = AnimUtils.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any host that is not a MainActivity is cast to SubActivity, so only those two hosts are
        // supported.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity)getActivity()).showAdView(true);
        }else{
            ((SubActivity)getActivity()).showAdView(true);
        }
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        View view = inflater.inflate(R.layout.frag_done, container, false);
        // Binding must happen before onViewCreated, which uses imageView, bottomlayout and tvPath.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bitmap bmImg = ImageUtility.getInstance().checkExifAndManageRotation(path, 1000, 1000);
        imageView.setImageBitmap(bmImg);
        OverScrollDecoratorHelper.setUpOverScroll(bottomlayout);
        tvPath.setText(path);
    }

    /**
     * Returning while animationRunning is set stops taps made during a pulse from starting a
     * second action.
     */
    @OnClick({R.id.fabBack, R.id.shareTwitter, R.id.shareFacebook, R.id.share, R.id.shareInsta, R.id.fabHome, R.id.sharewhatsapp})
    protected void onClick(final View view) {
        if(animUtils.animationRunning){
            return;
        }
        handleClick(view);
    }

    private void handleClick(final View view) {
        // The switch runs inside the animation callback, so the action starts only after the pulse
        // has finished.
        animUtils.pulseAnimation(view, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                switch (view.getId()) {
                    case R.id.fabBack:
                        getActivity().supportFinishAfterTransition();
                        break;
                    case R.id.share:
                        // The generic share passes null as the third argument, while the
                        // app-specific shares pass bottomlayout.
                        appUtilityMethods.shareImage(getActivity(), path, null);
                        break;
                    case R.id.shareInsta:
                        appUtilityMethods.shareImageOnInstagram(getActivity(), path, bottomlayout);
                        break;
                    case R.id.shareTwitter:
                        appUtilityMethods.shareImageOnTwitter(getActivity(), path, bottomlayout);
                        break;
                    case R.id.shareFacebook:
                        appUtilityMethods.shareImageOnFacebook(getActivity(), path, bottomlayout);
                        break;
                    case R.id.sharewhatsapp:
                        appUtilityMethods.shareImageOnWhatsApp(getActivity(), path, bottomlayout);
                        break;
                    case R.id.fabHome:
                        Intent i = new Intent(getActivity(), MainActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
                        // MainActivity in the task instead of stacking a new one on top.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(i);
                        break;

                }

            }
        });
    }


    /**
     * Deletes the saved file first, then leaves the screen through the activity's back handling.
     */
    public void delete() {
        ImageUtility.getInstance().deleteFile(path);
        getActivity().onBackPressed();

    }
}
