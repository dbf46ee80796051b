package com.quanovo.tonanapps;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The frame of the app's screens: the subclass's content view, its title in the action bar, and Up
 * where the screen is a detail screen or one of its parent screens exists.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (!isToolbarEnabled()) actionBar.hide();
            actionBar.setDisplayHomeAsUpEnabled(isDetailActivity() || isParentReachable());
        }
    }

    /**
     * Up returns a detail screen to the screen that opened it. Any other screen goes to its first
     * parent screen that exists.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) return super.onOptionsItemSelected(item);
        Class parent = isDetailActivity() ? null : ParentResolver.parentClass(this);
        if (parent != null) {
            Navigator.start(this, new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        finish();
        return true;
    }

    protected abstract void setContentView();

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean isDetailActivity();

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    // The class names of the screens above this one
    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    protected boolean isParentReachable() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    // Called by the ad service when a delayed ad may be loaded
    public void onDelayedAdLoad() {
    }

    /**
     * Tells whether one of an activity's parent screens exists.
     */
    public static class ParentResolver {
        public boolean isReachable(AndromoActivity activity, String style) {
            return parentClass(activity) != null;
        }

        static Class parentClass(AndromoActivity activity) {
            for (String name : activity.getParentClassNamesArray()) {
                try {
                    return Class.forName(name);
                } catch (ClassNotFoundException e) {
                    // Try the next one
                }
            }
            return null;
        }
    }
}
