package com.fenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.fenvirel.activity.DiseaseType;
import com.fenvirel.activity.DisplayData;
import com.fenvirel.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiseaseGuideTest {

    @Test
    public void plantDiseaseListLeadsToWhatToDo() {
        MainActivity start = Screens.start();
        Screens.choose(start, 4, 1);
        Intent list = shadowOf(start).getNextStartedActivity();
        assertEquals("番茄", list.getStringExtra("plantType"));
        DiseaseType diseases = Robolectric.buildActivity(DiseaseType.class, list).setup().get();
        assertEquals("番茄(10)", diseases.getSupportActionBar().getTitle());
        assertEquals(10, ((ListView) diseases.findViewById(R.id.illListView)).getAdapter().getCount());

        // 番茄白粉病 is listed here only, not among the classifier's classes
        Screens.tap(diseases, R.id.illListView, 1);
        Intent guide = shadowOf(diseases).getNextStartedActivity();
        assertEquals("番茄", guide.getStringExtra("plantType"));
        assertEquals("番茄白粉病", guide.getStringExtra("illType"));
        DisplayData data = Robolectric.buildActivity(DisplayData.class, guide).setup().get();
        assertEquals("番茄白粉病", data.getSupportActionBar().getTitle());
        assertTrue(Screens.text(data, R.id.ill_info).contains("白色粉状霉斑"));
        assertTrue(Screens.text(data, R.id.ill_tip).contains("乙嘧酚"));
    }
}
