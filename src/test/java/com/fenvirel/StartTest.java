package com.fenvirel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvirel.activity.About;
import com.fenvirel.activity.Chart;
import com.fenvirel.activity.DiseaseType;
import com.fenvirel.activity.DisplayData;
import com.fenvirel.activity.DisplayResult;
import com.fenvirel.activity.HistoryActivity;
import com.fenvirel.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final MainActivity start = Screens.start();

    @Test
    public void listsPlantsAndMenuLeadsToHistoryAndAbout() {
        ListView list = start.findViewById(R.id.fruitListView);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.fruit_name)).getText());
        }
        assertEquals("苹果玉米葡萄马铃薯番茄辣椒黄瓜草莓桃子", names.toString());

        assertTrue(Screens.menu(start, R.id.showHistory));
        assertEquals(HistoryActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Screens.menu(start, R.id.showAbout));
        Intent intent = shadowOf(start).getNextStartedActivity();
        About about = Robolectric.buildActivity(About.class, intent).setup().get();
        assertTrue((about.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        String help = Screens.text(about, R.id.about);
        assertTrue(help.contains("苹果黑腐病，苹果雪松锈病，苹果黑星病"));
        assertTrue(help.contains("马铃薯早疫病，马铃薯晚疫病"));
    }

    @Test
    public void photoOfPlantGoesThroughClassifyToDisplayResult() {
        Screens.choose(start, 4, 0);
        Intent camera = shadowOf(start).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(20, 160, 60));
        shadowOf(start).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        Intent result = shadowOf(start).getNextStartedActivity();
        assertEquals(DisplayResult.class.getName(), result.getComponent().getClassName());
        assertEquals("番茄", result.getStringExtra("plantType"));
        assertTrue(photo.sameAs((Bitmap) result.getParcelableExtra("Image")));
        float[] expected = new Classify(start.getAssets(), "model.pb").predict(photo);
        assertArrayEquals(expected, result.getFloatArrayExtra("Result"), 0f);
    }

    @Test
    public void cancelledCameraStartsNothing() {
        Screens.choose(start, 0, 0);
        Intent camera = shadowOf(start).getNextStartedActivity();
        shadowOf(start).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void upArrowClosesEveryScreen() {
        ArrayList<ResultData> data = new ArrayList<>();
        data.add(new ResultData("苹果黑腐病", 0.5f));
        float[] prob = new float[37];
        prob[0] = 0.9f;
        AppCompatActivity[] screens = {
                Screens.result("苹果", prob),
                Robolectric.buildActivity(HistoryActivity.class).setup().get(),
                Robolectric.buildActivity(About.class).setup().get(),
                Robolectric.buildActivity(Chart.class, new Intent().putParcelableArrayListExtra("probData", data)).setup().get(),
                Robolectric.buildActivity(DiseaseType.class, new Intent().putExtra("plantType", "苹果")).setup().get(),
                Robolectric.buildActivity(DisplayData.class, new Intent().putExtra("illType", "苹果黑腐病")).setup().get(),
        };
        for (AppCompatActivity screen : screens) {
            assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }
}
