package com.mivorio.dev680484.app695014;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * The base of the app's screens: the theme that the manifest gives, the content with its title
 * and up arrow, and the ads.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Says whether ads show for a placement; "none" has none.
     */
    public static class AdsConfig {
        public boolean isEnabled(Context context, String placement) {
            return !"none".equals(placement);
        }
    }

    protected abstract boolean isHomeEnabled();

    protected abstract String getScreenName();

    protected abstract String getActivityTitle();

    protected abstract boolean shouldShowAds();

    protected abstract void setContentLayout();

    /**
     * The page activities, named relative to the package.
     */
    public abstract String[] getClassNames();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeResource());
        super.onCreate(savedInstanceState);
    }

    /**
     * The theme that the manifest gives this screen, else the application's.
     */
    protected int getThemeResource() {
        try {
            return getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return getApplicationInfo().theme;
        }
    }

    /**
     * Sets the content layout, the title and the up arrow, then the ads where they show.
     */
    protected void initContent() {
        setContentLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isHomeEnabled());
        }
        if (shouldShowAds()) {
            initAds();
        }
    }

    /**
     * Screens load their ad slots here.
     */
    public void initAds() {
    }
}
