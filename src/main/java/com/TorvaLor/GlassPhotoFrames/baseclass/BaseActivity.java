package com.TorvaLor.GlassPhotoFrames.baseclass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.TorvaLor.GlassPhotoFrames.ui.SubActivity;

import java.lang.reflect.Method;

/**
 * Hosts one fragment at a time in the content view. Fragments are created from their class name
 * and tagged with it, so they can be found again with findFragmentByTag(Class.getName()).
 */
public class BaseActivity extends AppCompatActivity {

    public static final String FRAGMENT_NAME = "FRAGMENT_NAME";
    public static final String FRAGMENT_ARGS = "FRAGMENT_ARGS";

    public void replaceFragment(String fragmentName, String backStackName, Bundle args) {
        replaceFragment(fragmentName, backStackName, args, FragmentTransaction.TRANSIT_NONE);
    }

    /**
     * The support library's open transition scales the new fragment in.
     */
    public void replaceFragmentWithScaleAnim(String fragmentName, String backStackName, Bundle args) {
        replaceFragment(fragmentName, backStackName, args, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    private void replaceFragment(String fragmentName, String backStackName, Bundle args, int transition) {
        Fragment fragment = Fragment.instantiate(this, fragmentName, args);
        getSupportFragmentManager().beginTransaction()
                .setTransition(transition)
                .replace(android.R.id.content, fragment, fragmentName)
                .addToBackStack(backStackName)
                .commit();
    }

    /**
     * Shows the fragment without a back stack entry, as the first screen of the activity.
     */
    protected void addFragment(String fragmentName, Bundle args) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, Fragment.instantiate(this, fragmentName, args), fragmentName)
                .commit();
    }

    public void launchSubActivity(String fragmentName, Bundle args) {
        startActivity(getSubActivityIntent(fragmentName, args));
    }

    public void launchSubActivityForResult(String fragmentName, Bundle args, int requestCode) {
        startActivityForResult(getSubActivityIntent(fragmentName, args), requestCode);
    }

    private Intent getSubActivityIntent(String fragmentName, Bundle args) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.putExtra(FRAGMENT_NAME, fragmentName);
        intent.putExtra(FRAGMENT_ARGS, args);
        return intent;
    }

    public Fragment getShownFragment() {
        return getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * The screens have no options menu, so there is no done item to show or hide.
     */
    public void showMenuDone(boolean show) {
    }

    public void showAdView() {
        showAdView(false);
    }

    /**
     * Stand-in for the ad banner: ad services are not part of this build.
     */
    public void showAdView(boolean show) {
    }

    /**
     * Stand-in for the interstitial ad: ad services are not part of this build.
     */
    public void showInterstitialAd() {
    }

    /**
     * A shown fragment with a public onBackPressed() handles back itself.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getShownFragment();
        if (fragment != null) {
            try {
                Method method = fragment.getClass().getMethod("onBackPressed");
                method.invoke(fragment);
                return;
            } catch (NoSuchMethodException e) {
                // falls through to the default behaviour
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        super.onBackPressed();
    }
}
