package com.fenvirel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvirel.activity.DisplayResult;
import com.fenvirel.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the tests do on the app's screens as a user does. */
final class Screens {

    private Screens() {
    }

    /** Starts the app as the launcher does; it asks first for the storage permission. */
    static MainActivity start() {
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent ask = shadowOf(start).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        return start;
    }

    /** Opens DisplayResult with the extras that the start sends after a check of a plain photo. */
    static DisplayResult result(String plant, float[] prob) {
        Bitmap image = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.rgb(30, 120, 40));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayResult.class)
                .putExtra("plantType", plant).putExtra("Image", image).putExtra("Result", prob);
        return Robolectric.buildActivity(DisplayResult.class, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks an item of the options menu, which AppCompat keeps in the action bar. */
    static boolean menu(Activity activity, int id) {
        ShadowLooper.idleMainLooper();
        Toolbar bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        return bar.getMenu().performIdentifierAction(id, 0);
    }

    /** Taps a row of a list. */
    static void tap(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Taps a plant of the start list, then one of the choices that it offers. */
    static void choose(Activity start, int plant, int choice) {
        tap(start, R.id.fruitListView, plant);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, choice, choice);
        ShadowLooper.idleMainLooper();
    }
}
