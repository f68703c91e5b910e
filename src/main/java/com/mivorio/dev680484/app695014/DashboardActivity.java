/*
 * Base for dashboard screens, where subclasses choose whether the action bar is hidden and whether
 * a content ad is loaded. With the action bar shown, onCreate records this activity's position in
 * the list returned by getClassNames(). AdHelper.onCreateFinished runs at the end of every
 * onCreate. The options menu adds a share action, and onDestroy clears the header image's
 * drawables.
 */
package com.mivorio.dev680484.app695014;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

    protected abstract boolean hidesActionBar();
    protected abstract boolean shouldShowAds();

    /**
     * Position of this class in getClassNames(), or -1 when it is unmatched or not yet looked up;
     * the search only runs while the value is still -1.
     */
    int matchedIndex = -1;
    private ImageView headerImage;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(hidesActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        else {
            if (matchedIndex == -1) {
                // find the index of this activity among the page activities
                String[] pageActivities = getClassNames();
                String className = getClass().getName();
                String packagePrefix = getPackageName() + ".";
                for (int i = 0, length = pageActivities.length; i < length; i++) {
                    // Entries are names relative to the package: with package p, an entry X
                    // matches only the class named p.X.
                    if (className.equals(packagePrefix + pageActivities[i])) {
                        matchedIndex = i;
                        break;
                    }
                    if (i >= length - 1) {
                        matchedIndex = -1; // not found
                        break;
                    }
                }
            }
        }

        if(shouldShowAds()) {
            // The ad is loaded into the view found by the id contentAdLayout in the current
            // layout.
            AdHelper.loadContentAd(this, findViewById(R.id.contentAdLayout));
        }

        AdHelper.onCreateFinished();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // add share menu
        MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (shareItem != null) {
            // The share item is always shown in the action bar with its icon, and its id
            // R.id.share is what onOptionsItemSelected checks.
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(headerImage != null) {
            headerImage.setImageDrawable(null);
            //noinspection deprecation
            headerImage.setBackgroundDrawable(null);
            headerImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.share) {
            startActivity(FeatureFlags.createShareIntent(this));
            return true;
        }
        else {
            // Other items go to IndexResolver first; the activity's default handling runs only if
            // it returns false.
            return IndexResolver.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
