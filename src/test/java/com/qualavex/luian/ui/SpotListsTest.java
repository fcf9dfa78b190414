/*
 * Exercises the spot lists against the local test server: the home list fragments of each type,
 * the search screen, the hometown list, the foreign country groups and their paged screens, the
 * street-view page, and answers that arrive after their fragment is gone. Fragments are hosted in
 * a plain AppCompatActivity. Rows are laid out by measuring the RecyclerView by hand, then clicked
 * to check that free spots start BaiduStreetViewActivity with a title while paid spots show a hint
 * dialog. Failed pages are made by pointing the app.server property at a closed port, and finally
 * blocks point it back at the test server.
 */
package com.qualavex.luian.ui;

import static com.qualavex.luian.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appkit.base.cache.ListCache;
import com.nnjyhe.gaoqingditu.R;
import com.qualavex.luian.TestSupport;
import com.qualavex.luian.ui.activity.BaiduStreetViewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SpotListsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void homeTabsShowPagesOfTheirKindAndOpenFreeSpotsInTheWebView() throws Exception {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        MainListListDataFragment domestic = tab(host, 1);
        // The first page holds 20 items and load-more is on. A failed load-more comes next, then a
        // retry.
        waitFor(() -> count(domestic.binding.recyclerView) == 20);
        assertEquals(true, loadMoreOn(domestic.binding.recyclerView));
        failedLoadMore(domestic.binding.refreshLayout);
        domestic.onLoadMore(domestic.binding.refreshLayout);
        // After the failure the retry still brings the total to 28 and the last row is "上海外滩28",
        // so the failed attempt neither added rows nor skipped the second page. With all 28
        // loaded, load-more turns off.
        waitFor(() -> count(domestic.binding.recyclerView) == 28);
        assertEquals(false, loadMoreOn(domestic.binding.recyclerView));
        assertEquals("上海外滩28", name(item(domestic.binding.recyclerView, 27)));

        // Each type loads its own list. Type 0 returns 18 items and the others return 20.
        MainListListDataFragment foreign = tab(host, 2), vr = tab(host, 3), explore = tab(host, 0);
        waitFor(() -> count(foreign.binding.recyclerView) == 20 && count(vr.binding.recyclerView) == 20
                && count(explore.binding.recyclerView) == 18);
        assertEquals("日本街景1", name(item(foreign.binding.recyclerView, 0)));
        assertEquals("VR全景1", name(item(vr.binding.recyclerView, 0)));

        // The first domestic spot is free. Building the street-view page from its intent shows the
        // title and loads the spot's URL in the WebView.
        Intent intent = opens(host, item(domestic.binding.recyclerView, 0), "北京街景1");
        BaiduStreetViewActivity page = Robolectric.buildActivity(BaiduStreetViewActivity.class, intent).setup().get();
        assertEquals("北京街景1", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://example.com/vr/1", loadedUrl(page));
    }

    @Test
    public void searchShowsPagesOfMatchesEmptyOrDefaultLayoutAndCachesRecommendations() throws Exception {
        // Type 1 opens with the title "国内街景" and a 2-column grid. Its recommendations end up
        // cached under "baiduStreet".
        AddressLKSearchActivity a = search(1, "国内街景", 2);
        waitFor(() -> ListCache.get("baiduStreet", List.class) != null);
        // A blank query starts no search: the latest dialog is not showing.
        a.viewBinding.etSearch.setText("  ");
        a.viewBinding.tvSearchs.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        a.viewBinding.etSearch.setText("街景");
        a.viewBinding.tvSearchs.performClick();
        RecyclerView list = a.viewBinding.recyclerView;
        waitFor(() -> count(list) == 20);
        assertVisible(a.viewBinding.resultLayout, a.viewBinding.resultHeader);
        assertGone(a.viewBinding.defaultLayout, a.viewBinding.emptyLayout);
        // The box is blanked during one load-more and restored before the failing one. Only the
        // totals afterwards are checked.
        a.viewBinding.etSearch.setText(" ");
        loadMore(a.viewBinding.refreshLayout);
        a.viewBinding.etSearch.setText("街景");
        failedLoadMore(a.viewBinding.refreshLayout);
        a.onLoadMore(a.viewBinding.refreshLayout);
        waitFor(() -> count(list) == 24);
        // Another load-more with nothing left keeps the results shown and the empty layout hidden
        // once its dialog closes.
        a.onLoadMore(a.viewBinding.refreshLayout);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertVisible(a.viewBinding.resultLayout, a.viewBinding.resultHeader);
        assertGone(a.viewBinding.emptyLayout);
        assertEquals("北京街景24", name(item(list, 23)));
        opens(a, item(list, 0), "北京街景1");
        item(list, 4).performClick();
        assertVipDialog(a.getSupportFragmentManager());

        // A query with no match shows the empty layout. The clear button then brings back the
        // default layout.
        a.viewBinding.etSearch.setText("无此地");
        a.viewBinding.tvSearchs.performClick();
        waitFor(() -> a.viewBinding.emptyLayout.getVisibility() == View.VISIBLE);
        assertGone(a.viewBinding.resultLayout, a.viewBinding.resultHeader);
        a.viewBinding.ivClear.performClick();
        assertVisible(a.viewBinding.defaultLayout);
        assertGone(a.viewBinding.emptyLayout, a.viewBinding.resultLayout);

        // Opening type 1 again creates no new dialog while its recommendations are cached. Type 3
        // has its own title, a 2-column grid and cache key.
        Dialog last = ShadowDialog.getLatestDialog();
        search(1, "国内街景", 2);
        assertSame(last, ShadowDialog.getLatestDialog());
        search(3, "VR全景", 2);
        waitFor(() -> ListCache.get("720yunStreet", List.class) != null);
    }

    @Test
    public void hometownListsUserUploadedBaiduSpotsByPage() throws Exception {
        DataListActivity a = Robolectric.setupActivity(DataListActivity.class);
        RecyclerView list = a.viewBinding.recyclerView;
        // The hometown list loads 20 items, fails one load-more, then reaches 22 with load-more
        // off.
        waitFor(() -> count(list) == 20);
        failedLoadMore(a.viewBinding.refreshLayout);
        a.onLoadMore(a.viewBinding.refreshLayout);
        waitFor(() -> count(list) == 22);
        assertEquals(false, loadMoreOn(list));
        opens(a, item(list, 0), "北京街景1");
        // Item 4 shows DialogLogHintNew rather than the VIP hint.
        item(list, 4).performClick();
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("DialogLogHintNew") != null);
    }

    @Test
    public void foreignGroupsOpenCountriesAndTheirPagedSpots() throws Exception {
        // Type 2 has 3 columns, and its default layout hosts ForeignListFragment.
        AddressLKSearchActivity search = search(2, "全球街景", 3);
        ForeignListFragment fragment = (ForeignListFragment) search.getSupportFragmentManager().findFragmentById(R.id.defaultLayout);
        RecyclerView groups = fragment.binding.recyclerView;
        waitFor(() -> count(groups) == 10);
        List<String> countries = new ArrayList<>();
        ViewGroup usa = null;
        // Each of the 10 groups is a header view with the country name followed by two spot views
        // whose names start with that country plus "街景".
        for (int i = 0; i < 10; i++) {
            ViewGroup group = (ViewGroup) item(groups, i);
            String country = ((TextView) group.getChildAt(0)).getText().toString();
            countries.add(country);
            assertEquals(3, group.getChildCount());
            for (int j = 1; j < 3; j++) assertTrue(name(group.getChildAt(j)).startsWith(country + "街景"));
            if (country.equals("美国")) usa = group;
        }
        assertEquals(Set.of("日本", "韩国", "法国", "英国", "美国", "意大利", "德国", "西班牙", "泰国", "澳大利亚"), new HashSet<>(countries));
        // In the 美国 group the first spot is paid and the second is free.
        usa.getChildAt(1).performClick();
        assertVipDialog(fragment.getChildFragmentManager());
        opens(search, usa.getChildAt(2), "美国街景17");

        // Tapping the group header starts a country tab screen with cid 5. It lists 12 countries,
        // and its item 4 opens the 美国 spot list.
        usa.getChildAt(0).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(5L, intent.getLongExtra("cid", 0));
        TaTabActivity tab = Robolectric.buildActivity(TaTabActivity.class, intent).setup().get();
        waitFor(() -> count(tab.viewBinding.recyclerView) == 12);
        assertEquals("埃及", name(item(tab.viewBinding.recyclerView, 11)));
        item(tab.viewBinding.recyclerView, 4).performClick();
        intent = shadowOf(tab).getNextStartedActivity();
        assertEquals(SearCountryLiActivity.class.getName(), intent.getComponent().getClassName());
        SearCountryLiActivity country = Robolectric.buildActivity(SearCountryLiActivity.class, intent).setup().get();
        RecyclerView spots = country.viewBinding.recyclerView;
        // The country list holds the same two spots, in reverse order, and has load-more off.
        waitFor(() -> count(spots) == 2);
        assertEquals(false, loadMoreOn(spots));
        assertEquals("美国", ((TextView) country.findViewById(R.id.tvTitle)).getText().toString());
        opens(country, item(spots, 1), "美国街景17");
        item(spots, 0).performClick();
        assertVipDialog(country.getSupportFragmentManager());
    }

    @Test
    public void streetViewNearAPointLoadsTheFoundPanoramaOrShowsAnError() throws Exception {
        // The port returned here is restored as http.proxyPort in the finally block, so later
        // tests reach the server again.
        int port = TestSupport.startServer();
        try {
            AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
            BaiduStreetViewActivity.startMe(host, 39.9087, 116.3975);
            BaiduStreetViewActivity a = Robolectric.buildActivity(BaiduStreetViewActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            waitFor(() -> ((ViewGroup) a.findViewById(R.id.web_layout)).getChildCount() > 0);
            // A point near Beijing loads a WebView URL ending in that panorama's pid.
            assertTrue(loadedUrl(a).endsWith("&pid=pano-bj"));

            // A 0, 0 point makes the page show the error toast.
            BaiduStreetViewActivity.startMe(host, 0, 0);
            Robolectric.buildActivity(BaiduStreetViewActivity.class, shadowOf(host).getNextStartedActivity()).setup();
            waitFor(() -> "加载街景出错".equals(ShadowToast.getTextOfLatestToast()));

            // Clearing toasts keeps the earlier identical error from satisfying the next wait.
            ShadowToast.reset();
            // A proxy on a closed port makes the request fail, which must also end in the error
            // toast.
            System.setProperty("http.proxyPort", String.valueOf(closedPort()));
            BaiduStreetViewActivity.startMe(host, 39.9087, 116.3975);
            Robolectric.buildActivity(BaiduStreetViewActivity.class, shadowOf(host).getNextStartedActivity()).setup();
            waitFor(() -> "加载街景出错".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(port));
        }
    }

    @Test
    public void listsLeftBeforeTheirAnswersArriveDropThem() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Any exception thrown on another thread is collected instead of ending the run. The old
        // handler is put back after the wait.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        ForeignListFragment shown = add(host, new ForeignListFragment());
        waitFor(() -> count(shown.binding.recyclerView) == 10);
        // A bound socket that is never accepted, so requests sent to it get no answer while the
        // fragments are removed.
        ServerSocket hangsUp = new ServerSocket(0);
        try {
            pointServerAt(hangsUp.getLocalPort());
            shown.loadStreetsForCountry(5, "美国");
            FragmentTransaction leave = host.getSupportFragmentManager().beginTransaction().remove(shown);
            // Starts new loads in a second foreign list and two home tabs, then removes all four
            // fragments in one synchronous commit before any answer can arrive.
            leave.remove(add(host, new ForeignListFragment())).remove(tab(host, 0)).remove(tab(host, 3)).commitNow();
        } finally {
            hangsUp.close();
            pointServerAt(TestSupport.startServer());
        }
        // Gives the closed connections a second to fail or finish on their threads before checking
        // that nothing crashed.
        Thread.sleep(1000);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertEquals(List.of(), crashes);
    }

    private static void pointServerAt(int port) {
        // The tests switch servers by setting this system property.
        System.setProperty("app.server", "http://127.0.0.1:" + port + "/");
    }

    private static int closedPort() throws Exception {
        // Binds an ephemeral port and closes it at once, so connections to the returned port are
        // normally refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Loads more as the footer does and waits until the footer has finished. */
    private static void loadMore(SmartRefreshLayout layout) throws InterruptedException {
        layout.autoLoadMore();
        waitFor(() -> {
            // Each poll moves the main looper on 100 ms so the footer's timed steps run. None
            // means the load-more has finished.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return layout.getState() == RefreshState.None;
        });
    }

    /** A load-more that fails because the server cannot be reached. */
    private static void failedLoadMore(SmartRefreshLayout layout) throws Exception {
        try {
            pointServerAt(closedPort());
            loadMore(layout);
        } finally {
            // Points the property back at the test server even if the load-more times out or
            // fails.
            pointServerAt(TestSupport.startServer());
        }
    }

    private static MainListListDataFragment tab(AppCompatActivity host, int type) {
        return add(host, MainListListDataFragment.newInstance(type));
    }

    private static <T extends Fragment> T add(AppCompatActivity host, T fragment) {
        // commitNow attaches the fragment at once, so its binding is ready when it is returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static AddressLKSearchActivity search(int type, String title, int columns) {
        Intent intent = new Intent().putExtra("type", type);
        // The type extra picks the search variant. Title and grid span count are checked before
        // the activity is handed back.
        AddressLKSearchActivity a = Robolectric.buildActivity(AddressLKSearchActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(columns, ((GridLayoutManager) a.viewBinding.recyclerView.getLayoutManager()).getSpanCount());
        return a;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static Object loadMoreOn(RecyclerView list) {
        // The list's parent is the refresh layout. Its private mEnableLoadMore flag is read by
        // reflection, and the boxed result is why callers compare it with true or false.
        return ReflectionHelpers.getField(list.getParent(), "mEnableLoadMore");
    }

    /** The item at the position, laid out. */
    private static View item(RecyclerView list, int position) {
        // Robolectric does no real layout, so the list is scrolled, measured to 1080 by 4000 and
        // laid out by hand. Otherwise findViewByPosition returns null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String name(View item) {
        return ((TextView) item.findViewById(R.id.tvName)).getText().toString();
    }

    /**
     * Every free spot must start BaiduStreetViewActivity, with its name as the title extra.
     */
    private static Intent opens(Activity activity, View item, String name) {
        item.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaiduStreetViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra("title"));
        return intent;
    }

    private static void assertVipDialog(FragmentManager manager) throws InterruptedException {
        waitFor(() -> manager.findFragmentByTag("DialogVipHint") != null);
    }

    private static String loadedUrl(Activity page) {
        // The page adds its WebView as the first child of web_layout.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.web_layout)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    private static void assertVisible(View... views) {
        for (View v : views) assertEquals(View.VISIBLE, v.getVisibility());
    }

    private static void assertGone(View... views) {
        for (View v : views) assertEquals(View.GONE, v.getVisibility());
    }
}
