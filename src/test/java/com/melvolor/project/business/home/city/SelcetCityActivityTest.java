/*
 * Robolectric tests for the city picker screen. Each test starts with 上海 (id 2) saved as the
 * current city and can fill the local city table from the backend's "cities" data before the
 * activity starts. The located city is faked through the "lbs.city" system property. The tests
 * check the pinyin-sorted list with its letter headers, that each kind of pick saves a name and
 * id, that a failed fix can be retried, that an empty table is fetched, and that a list without a
 * hot city is fetched only once.
 */
package com.melvolor.project.business.home.city;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvolor.TestSupport;
import com.melvolor.platform.R;
import com.melvolor.platform.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelcetCityActivityTest {

    /**
     * Gives every test a backend whose data() JSON a test can edit before the activity asks for
     * it.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The current city is saved as 上海 with id 2, so its list row (position 5) carries the
        // check mark and the retry test can tell that a location alone leaves it unchanged.
        SharedPreferencesUtil.saveData(context, "Current_City_Name", "上海");
        SharedPreferencesUtil.saveData(context, "Current_City_Id", 2L);
    }

    @After
    public void tearDown() {
        // With the property cleared, no test inherits another's located city, and location fails
        // unless a test sets it (the retry test depends on this).
        System.clearProperty("lbs.city");
    }

    private void fillTable() {
        // Serialising the backend array and parsing it as CityJSON puts the same cities in the
        // local table that a fetch would, so the activity finds the table filled and does not
        // fetch.
        CityUtil.updataCityList(context, JSON.parseArray(backend.server.data().getJSONArray("cities").toJSONString(), CityJSON.class));
    }

    private SelcetCityActivity start() {
        // setup() runs the activity through create, start and resume, so its views and adapter
        // exist when this returns.
        return Robolectric.buildActivity(SelcetCityActivity.class).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsAreInPinyinOrderWithLetterHeadersAndTheCurrentCityChecked() {
        // 重庆, 长沙 and 厦门 have other first readings (zhong, zhang, sha) than as city names.
        fillTable();
        SelcetCityActivity activity = start();
        ListAdapter adapter = activity.open_city_listview.getAdapter();
        // A null letter means the row shares its initial with the row above, so that row's header
        // must stay hidden; for example 成都 follows 长沙 under C.
        String[] names = {"长沙", "成都", "重庆", "广州", "杭州", "上海", "深圳", "厦门"};
        String[] letters = {"C", null, null, "G", "H", "S", null, "X"};
        assertEquals(names.length, adapter.getCount());
        for (int i = 0; i < names.length; i++) {
            View row = adapter.getView(i, null, activity.open_city_listview);
            assertEquals(names[i], text(row, R.id.city_list_name));
            View letter = row.findViewById(R.id.city_list_letter);
            assertEquals(letters[i] != null, letter.getVisibility() == View.VISIBLE);
            if (letters[i] != null) {
                assertEquals(letters[i], text(row, R.id.city_list_letter));
            }
            assertEquals(i == 5, row.findViewById(R.id.city_list_check).getVisibility() == View.VISIBLE);
        }
        SectionIndexer indexer = (SectionIndexer) adapter;
        assertArrayEquals(new Object[] {"C", "G", "H", "S", "X"}, indexer.getSections());
        // Sections are C, G, H, S and X, so section 3 is S, whose first row is 上海 at position 5.
        assertEquals(5, indexer.getPositionForSection(3));
        // Position 6 is 深圳, which lies in section 3 (S).
        assertEquals(3, indexer.getSectionForPosition(6));
    }

    @Test
    public void aPickFromTheListTheHotRowOrTheLocatedCitySavesNameAndId() {
        fillTable();
        // The located "广州市" is shown as "广州", without the trailing 市, which is what the wait below
        // expects.
        System.setProperty("lbs.city", "广州市");
        String[] names = {"深圳", "北京", "广州"};
        // The ids that 深圳, 北京 and 广州 carry in the backend city data, in pick order.
        long[] ids = {4, 1, 3};
        for (int pick = 0; pick < 3; pick++) {
            // Every pick finishes the activity, so each round starts a new one.
            final SelcetCityActivity activity = start();
            TestSupport.waitFor(() -> activity.location_city_text.getText().toString().equals("广州"));
            if (pick == 0) {
                // Position 6 is 深圳 in the pinyin order checked by the first test.
                activity.open_city_listview.performItemClick(null, 6, 6);
            } else if (pick == 1) {
                // 北京 is the only hot city, so the hot row holds one button.
                assertEquals(1, activity.hotCityGroup.getChildCount());
                activity.hotCityGroup.getChildAt(0).performClick();
            } else {
                activity.location_city_text.performClick();
            }
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(names[pick], SharedPreferencesUtil.getData(context, "Current_City_Name", ""));
            assertEquals(ids[pick], SharedPreferencesUtil.getData(context, "Current_City_Id", 0L));
        }
    }

    @Test
    public void aFailedFixShowsTheRetryTextAndATapLocatesAgain() {
        fillTable();
        final SelcetCityActivity activity = start();
        // No "lbs.city" is set at this point, so the first fix fails and the label turns into the
        // retry text.
        TestSupport.waitFor(() -> activity.location_city_text.getText().toString().equals("定位失败,点击重试"));
        System.setProperty("lbs.city", "杭州市");
        // The tap must only start a new fix: the activity stays open.
        activity.location_city_text.performClick();
        assertFalse(activity.isFinishing());
        TestSupport.waitFor(() -> activity.location_city_text.getText().toString().equals("杭州"));
        // The new fix saves 杭州's id (5) as the location city, while the current city saved in
        // setUp stays 上海.
        assertEquals(5L, SharedPreferencesUtil.getData(context, "User_Location_City_Id", 0L));
        assertEquals("上海", SharedPreferencesUtil.getData(context, "Current_City_Name", ""));
    }

    @Test
    public void anEmptyTableFetchesTheListAndFillsBothRows() {
        final SelcetCityActivity activity = start();
        TestSupport.waitFor(() -> activity.open_city_listview.getAdapter() != null
                && activity.hotCityGroup.getChildCount() > 0);
        // All nine backend cities are stored, but the list shows eight, because 北京 (absent from
        // the first test's names) appears only in the hot row.
        assertEquals(9, CityUtil.loadAllCity(context).size());
        assertEquals(8, activity.open_city_listview.getAdapter().getCount());
        assertEquals(1, activity.hotCityGroup.getChildCount());
        assertEquals("北京", ((TextView) activity.hotCityGroup.getChildAt(0)).getText().toString());
    }

    @Test
    public void aListWithoutAHotCityIsFetchedOnlyOnce() {
        // Index 0 of the backend array is 北京.
        backend.server.data().getJSONArray("cities").remove(0); // 北京, the only hot city
        final SelcetCityActivity activity = start();
        TestSupport.waitFor(() -> activity.open_city_listview.getAdapter() != null);
        ListAdapter shown = activity.open_city_listview.getAdapter();
        // The adapter is still the same instance a second later, so no second fetch has replaced
        // the list.
        TestSupport.run(1000);
        assertSame(shown, activity.open_city_listview.getAdapter());
        assertEquals(0, activity.hotCityGroup.getChildCount());
    }
}
