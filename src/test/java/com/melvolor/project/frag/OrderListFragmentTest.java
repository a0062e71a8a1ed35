/*
 * Robolectric tests for the order tab of MainActivity. OrderFragment holds a pager of three
 * OrderListFragment pages, one per order status, each listing orders in an XListView, with a popup
 * grid that filters by category. The backend serves user 1001's orders from data "orders"/"1001",
 * and tests change that array under the server's lock to simulate changes on the server. The
 * helpers open the tab, find rows, footer and empty view, and simulate load more, pull-down,
 * cancel confirmation and returning from a web page. The tests check the logged-out view, paging,
 * filtering, single and overlapping cancels, reloads after returning from a page, and retrying
 * after an error.
 */
package com.melvolor.project.frag;

import static com.melvolor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melvolor.TestSupport;
import com.melvolor.platform.R;
import com.melvolor.platform.base.BaseActivity;
import com.melvolor.platform.view.pullrefreshlist.XListView;
import com.melvolor.platform.widget.WebActivity;
import com.melvolor.project.act.LoginActivity;
import com.melvolor.project.act.MainActivity;
import com.melvolor.project.bean.OrderBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderListFragmentTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Kept so tearDown can pause, stop and destroy the activity a test opened.
     */
    private ActivityController<MainActivity> controller;
    private BaseActivity activity;
    private OrderFragment orders;

    @Before
    public void setUp() {
        // A phone in use is in touch mode (there a selection keeps the pull header at the top).
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // The advertisement flag is switched off in the backend data before MainActivity starts.
        backend.server.data().getJSONObject("ads").put("is_show_advertisement", 0);
    }

    @After
    public void tearDown() {
        // Tests that fail before open() leave controller null, so nothing is torn down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.main_viewpager)).setCurrentItem(1);
        // Item 1 of the main pager is the order tab, and OrderFragment is looked up among the
        // fragments the activity holds.
        activity = controller.get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) {
                orders = (OrderFragment) f;
            }
        }
        // The wait for page 2's list ensures all three pages have created their views.
        waitFor(() -> list(2) != null);
    }

    private XListView openLoggedIn() {
        // Logs in as the phone number whose orders the backend holds; the first status page loads
        // ten orders (101 to 110).
        TestSupport.login(backend.server, "13800000001");
        open();
        XListView list = list(0);
        waitFor(() -> rows(list) == 10);
        return list;
    }

    private OrderListFragment page(int page) {
        // The pager's adapter hands back the page fragment at that index, and the page's list is
        // read from it.
        return (OrderListFragment) ((FragmentPagerAdapter) orders.viewPager.getAdapter()).getItem(page);
    }

    private XListView list(int page) {
        return page(page).mlist;
    }

    private static int rows(XListView list) {
        // The wrapped adapter holds only orders, leaving out the pull header and footer, so its
        // count is the number of orders shown.
        return list.getWrapAdapter().getCount();
    }

    private static String id(XListView list, int row) {
        return ((OrderBean) list.getWrapAdapter().getItem(row)).id;
    }

    /** The laid-out view of a row, scrolled to if needed (the pull header is position 0). */
    private static View rowView(XListView list, int row) {
        // Adapter position is row + 1 because the pull header sits at position 0; row 2 is
        // position 3.
        int pos = row + 1;
        if (pos < list.getFirstVisiblePosition() || pos > list.getLastVisiblePosition()) {
            list.setSelection(pos);
        }
        waitFor(() -> pos >= list.getFirstVisiblePosition() && pos <= list.getLastVisiblePosition());
        // getChildAt counts only laid-out children, so the index is measured from the first
        // visible position.
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    private static View cancelButton(XListView list, int row) {
        View cancel = ((ViewGroup) rowView(list, row).findViewById(R.id.ll_btn_actions)).getChildAt(0);
        // The first action button of the row must be the cancel button; other row states put other
        // buttons there.
        assertEquals("取消订单", ((TextView) cancel).getText().toString());
        return cancel;
    }

    private static void confirm(View cancel) {
        cancel.performClick();
        // Cancelling needs the tap plus the positive button of the confirm dialog that appears.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
    }

    private static ViewGroup footer(XListView list) {
        // The footer is the adapter's last position; a fresh getView returns its view.
        return (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    private static boolean footerShown(XListView list) {
        // The footer's first child is visible only while more pages remain.
        return footer(list).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    private static void loadMore(XListView list) {
        footer(list).performClick();
        TextView text = (TextView) footer(list).getChildAt(0);
        // Waits until the footer no longer reads "正在加载...", meaning the page's answer has arrived.
        waitFor(() -> !"正在加载...".equals(text.getText().toString()));
    }

    private static void pullDown(XListView list) {
        // A pull starts only from the top of the list, so the list is scrolled there and laid out
        // first.
        list.setSelection(0);
        waitFor(() -> list.getFirstVisiblePosition() == 0 && list.getChildCount() > 1);
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Drags from y 10 to y 400 in 50-px steps, 390 px in total, enough to pass the header's
        // refresh threshold.
        for (int y = 50; y <= 400; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 450, MotionEvent.ACTION_UP, x, 400, 0));
    }

    private static TextView emptyButton(XListView list) {
        return (TextView) list.getEmptyView().findViewById(R.id.empty_view_bt);
    }

    private GridView openTypes() {
        orders.ll_orderType.performClick();
        // Tapping the type bar opens a popup window, and the application shadow returns it as the
        // latest popup.
        GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.type_grid);
        // Waits for the four categories 全部, 保洁, 维修 and 搬家 to load.
        waitFor(() -> grid.getAdapter().getCount() == 4);
        return grid;
    }

    private static void pick(GridView grid, int position) {
        // A fresh view for the position serves as the clicked view; the click listener reads only
        // the position.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private JSONArray serverOrders() {
        // Orders of user 1001 as the backend serves them, in all statuses: 101 to 118, eighteen at
        // the start.
        return backend.server.data().getJSONObject("orders").getJSONArray("1001");
    }

    private void dropOnServer(String id) {
        // Like every other edit of the served data here, this change is made under the server
        // object's lock.
        synchronized (backend.server) {
            serverOrders().removeIf(o -> id.equals(((JSONObject) o).getString("id")));
        }
    }

    /** Opens the started page, leaves it with back, and hands its result to the order list. */
    private void leavePage(String url, int from) {
        // The next activity started for a result must be a WebActivity with the expected URL and
        // from value.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(backend.server.baseUrl() + url, started.intent.getStringExtra(WebActivity.EXTRA_URL));
        assertEquals(from, started.intent.getIntExtra("from", 0));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, started.intent).setup().get();
        // Pressing back on the page ends it with the result that is then handed to MainActivity,
        // because Robolectric does not pass results between activities.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(activity).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    @Test
    public void loggedOutPagesShowTheLoginViewAndLoggingInLoadsEachStatus() {
        open();
        for (int i = 0; i < 3; i++) {
            XListView list = list(i);
            // The empty view sits in the same parent as its list, so it takes the list's place on
            // screen.
            assertSame(list.getParent(), list.getEmptyView().getParent());
            assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
            assertEquals("登录", emptyButton(list).getText().toString());
        }
        emptyButton(list(0)).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Logging in while the tab is open reloads page 0 without reopening the activity.
        TestSupport.login(backend.server, "13800000001");
        waitFor(() -> rows(list(0)) == 10);
        assertEquals(View.GONE, list(0).getEmptyView().getVisibility());
        assertEquals("101", id(list(0), 0));
        // Page 1 holds orders 114 to 116 and page 2 holds 117 and 118; each page loads when first
        // shown.
        String[][] ids = {{"114", "115", "116"}, {"117", "118"}};
        for (int page = 1; page < 3; page++) {
            orders.viewPager.setCurrentItem(page);
            XListView list = list(page);
            int n = ids[page - 1].length;
            waitFor(() -> rows(list) == n);
            for (int row = 0; row < n; row++) {
                assertEquals(ids[page - 1][row], id(list, row));
            }
        }
    }

    @Test
    public void loadMoreAppendsPagesUntilTheEndAndAPullRefreshStartsAgainFromPageOne() {
        XListView list = openLoggedIn();
        assertTrue(footerShown(list));
        loadMore(list);
        // Status 0 has thirteen orders: the first page gives 10, load more gives the other 3 (111
        // to 113).
        assertEquals(13, rows(list));
        assertEquals("113", id(list, 12));

        // A pull reloads from page one, leaving 10 rows, so the next load more again adds 111 to
        // 113.
        pullDown(list);
        waitFor(() -> rows(list) == 10);
        assertTrue(footerShown(list));
        loadMore(list);
        assertEquals(13, rows(list));
        assertEquals("111", id(list, 10));

        // When no orders are left, load more adds nothing, hides the footer and shows a "no more
        // orders" tip.
        loadMore(list);
        assertEquals(13, rows(list));
        assertFalse(footerShown(list));
        TextView tip = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.customd_tips_ialog_text);
        assertEquals("没有更多订单了", tip.getText().toString());
    }

    @Test
    public void aPickedCategoryRelabelsTheBarAndFiltersThePages() {
        XListView list = openLoggedIn();
        GridView grid = openTypes();
        String[] names = {"全部", "保洁", "维修", "搬家"};
        for (int i = 0; i < 4; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(names[i], ((TextView) cell).getText().toString());
            // Only 全部, the default, starts out selected.
            assertEquals(i == 0, cell.isSelected());
        }

        // Category 2 is 维修: the bar shows its name and page 0 shrinks to its five orders, all with
        // category_id 2 and too few to need a footer.
        pick(grid, 2);
        assertEquals("维修", orders.orderType.getText().toString());
        waitFor(() -> rows(list) == 5);
        for (int row = 0; row < 5; row++) {
            assertEquals(2, ((OrderBean) list.getWrapAdapter().getItem(row)).category_id);
        }
        assertFalse(footerShown(list));
        assertTrue(grid.getAdapter().getView(2, null, grid).isSelected());
        orders.viewPager.setCurrentItem(1);
        // The filter applies to the other pages as well: page 1 keeps only order 115.
        waitFor(() -> rows(list(1)) == 1);
        assertEquals("115", id(list(1), 0));
        orders.viewPager.setCurrentItem(0);

        // Picking 搬家 leaves page 0 empty, and its empty view now offers 去下单 instead of login.
        pick(openTypes(), 3);
        waitFor(() -> rows(list) == 0);
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        assertEquals("去下单", emptyButton(list).getText().toString());

        // Picking 全部 brings back the full first page of 10.
        pick(openTypes(), 0);
        waitFor(() -> rows(list) == 10);
        assertTrue(footerShown(list));

        // A late reply for a category left before is dropped, and load more goes on from this one.
        page(0).onRequstSuccess("order_normal", "{\"category_id\":2,\"orders\":[]}");
        // The late reply for category 2 neither emptied the list nor hid the footer, and the next
        // load more still fetches page two of 全部.
        assertTrue(footerShown(list));
        loadMore(list);
        assertEquals(13, rows(list));
        assertEquals("111", id(list, 10));
    }

    @Test
    public void cancelAsksAndOnlyAConfirmedCancelRemovesTheOrderHereAndOnTheBackend() {
        XListView list = openLoggedIn();
        View cancel = cancelButton(list, 0);

        cancel.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要取消当前订单？",
                ((TextView) dialog.findViewById(R.id.confirm_message)).getText().toString());
        // The negative button closes the dialog without cancelling: after 300 ms both the list and
        // the server keep all orders (10 and 18).
        dialog.findViewById(R.id.confirm_negative).performClick();
        assertFalse(dialog.isShowing());
        TestSupport.run(300);
        assertEquals(10, rows(list));
        assertEquals(18, serverOrders().size());

        confirm(cancel);
        // A confirmed cancel removes 101 from the list (102 moves up to row 0) and from the server
        // (18 becomes 17).
        waitFor(() -> rows(list) == 9);
        assertEquals("102", id(list, 0));
        assertEquals(17, serverOrders().size());
        assertFalse(serverOrders().toJSONString().contains("\"101\""));

        // Load more after the removal adds two more rows and none of them is 101.
        loadMore(list);
        assertEquals(11, rows(list));
        for (int row = 0; row < 11; row++) {
            assertFalse("101".equals(id(list, row)));
        }
    }

    @Test
    public void cancelsSentBeforeTheirRepliesEachRemoveTheirOwnOrderEvenAfterOneFails() throws Exception {
        XListView list = openLoggedIn();
        // Both buttons are found before either cancel, so the second confirm runs while the first
        // cancel is still pending.
        View first = cancelButton(list, 0);
        View third = cancelButton(list, 2);
        confirm(first);
        confirm(third);
        // Both replies arrive: 101 and 103 are removed, and 102 and 104 become rows 0 and 1.
        waitFor(() -> rows(list) == 8);
        assertEquals("102", id(list, 0));
        assertEquals("104", id(list, 1));
        TestSupport.run(300);

        // 105's cancel fails on the backend (a broken entry before it), then 102's succeeds.
        View failing = cancelButton(list, 2);
        // After those removals row 2 is order 105 and row 0 is order 102.
        first = cancelButton(list, 0);
        synchronized (backend.server) {
            // A null at index 2 of the server array sits just before 105, so the backend fails
            // 105's cancel.
            serverOrders().add(2, null);
        }
        confirm(failing);
        // The pause lets 105's failed reply come back before 102's cancel is sent.
        Thread.sleep(1000);
        confirm(first);
        // Only 102 is removed; 105 stays, now at row 1 behind 104.
        waitFor(() -> rows(list) == 7);
        assertEquals("104", id(list, 0));
        assertEquals("105", id(list, 1));
    }

    @Test
    public void actionAndDetailOpenTheirPagesAndReturningWithAFromReloads() {
        XListView list = openLoggedIn();
        // Order 103 (row 2): 取消订单, then 去支付 (type 3).
        ((ViewGroup) rowView(list, 2).findViewById(R.id.ll_btn_actions)).getChildAt(1).performClick();
        // Removing 103 on the server makes the reload after returning visible: 104 takes row 2.
        dropOnServer("103");
        // The pay button opens the action page with from 3.
        leavePage("/page/action.html?pay=103", 3);
        waitFor(() -> "104".equals(id(list, 2)));

        // Tapping the row opens the order's detail page with from 4, and dropping 101 shows the
        // reload once the page returns.
        rowView(list, 0).performClick();
        dropOnServer("101");
        leavePage("/page/order.html?o=101", 4);
        waitFor(() -> "102".equals(id(list, 0)));
    }

    @Test
    public void anErrorAnswerShowsTheErrorViewWhoseButtonRetries() {
        TestSupport.login(backend.server, "13800000001");
        JSONObject user = backend.server.data().getJSONArray("users").getJSONObject(0);
        assertEquals("1001", user.getString("user_id"));
        String token = user.getString("user_token");
        synchronized (backend.server) {
            // An empty token for user 1001 makes the backend reject the order request, while the
            // saved token is kept to restore later.
            user.put("user_token", "");
        }
        open();
        XListView list = list(0);
        // After the error the empty view shows 重试 with no rows.
        waitFor(() -> "重试".equals(emptyButton(list).getText().toString()));
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        assertEquals(0, rows(list));

        synchronized (backend.server) {
            user.put("user_token", token);
        }
        // With the token restored, the retry button loads the first page again and hides the empty
        // view.
        emptyButton(list).performClick();
        waitFor(() -> rows(list) == 10);
        assertEquals(View.GONE, list.getEmptyView().getVisibility());
    }
}
