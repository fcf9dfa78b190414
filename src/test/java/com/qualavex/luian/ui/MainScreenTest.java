/*
 * Drives the main screen under Robolectric, with the local test server started before each test.
 * The bottom tabs switch the ViewPager2 page and recolour their labels and icons, and pressing
 * back twice exits. Home tool buttons open their screens only once GPS is on and location
 * permission is granted. The map page follows a simulated fix, gates zoom and changes map type,
 * and the mine page opens login, feedback and policy screens. Pages are found by the ViewPager2
 * fragment tag "f" plus position, and most steps idle the main looper so posted work runs before
 * each assertion.
 */
package com.qualavex.luian.ui;

import static com.qualavex.luian.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.nnjyhe.gaoqingditu.R;
import com.qualavex.luian.TestSupport;
import com.qualavex.luian.netManas.util.SharePreferenceUtils;
import com.qualavex.luian.ui.activity.HttpPrivacy2Activity;
import com.qualavex.luian.ui.fragment.MapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shadowed in the tests to switch the GPS provider and to simulate fixes.
     */
    private final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    /**
     * Replaced in the map test by a fresh activity created after GPS and permissions are set.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        main = Robolectric.setupActivity(MainActivity.class);
        // Lets the pager attach its first page before any test looks it up.
        idle();
    }

    @Test
    public void tabsChangePageAndBackTwiceExits() {
        ViewPager2 pager = main.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(page(0) instanceof MainListFragment && page(0).isResumed());
        main.findViewById(R.id.linClick1).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Tab 1 must be highlighted and tab 0, selected before it, back to its normal colour and
        // icon.
        assertTab(1, 0);
        main.findViewById(R.id.linClick2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTab(2, 1);

        // The first back press only shows the exit prompt and leaves the activity running. The
        // second one finishes it.
        main.onBackPressed();
        assertEquals(context.getString(R.string.zayctccx), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void vipSpotOnAHomeTabShowsTheVipDialog() throws Exception {
        // Reaches the list inside the first child fragment of the home page.
        RecyclerView list = ((MainListListDataFragment) ((MainListFragment) page(0)).fragments.get(0)).binding.recyclerView;
        // Waits until the home list holds 18 items from the server, then idles so rows are laid
        // out.
        waitFor(() -> list.getAdapter().getItemCount() == 18);
        idle();
        // Clicks the first laid-out row whose VIP badge is visible. The checks below expect the
        // VIP dialog and no started activity.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tvVip).getVisibility() == View.VISIBLE) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("DialogVipHint"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void homeToolsCheckGpsAndPermissionsBeforeOpening() {
        MainListFragment home = (MainListFragment) page(0);
        opens(home.binding.tvZnz, SouthGActivity.class);
        opens(home.binding.tvDCTC, TcyActivity.class);

        // With GPS off, the lat/lng tool shows a "提示" dialog in the home fragment's child manager
        // instead of opening.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        home.binding.tvJwd.performClick();
        idle();
        assertEquals("提示", dialogTitle(home, "AlertDialog2"));
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        opens(home.binding.tvJwd, JwdActivity.class);
        opens(home.binding.tvHbcl, HBClActivity.class);
        opens(home.binding.tvLD, LdaActivity.class);
        // The line and area tools open the same activity and differ only by the type extra, 0 and
        // 1. For search the default is 0, so reading 1 proves the extra was set.
        assertEquals(0, opens(home.binding.tvXlcl, MJMeasureActivity.class).getIntExtra("type", -1));
        assertEquals(1, opens(home.binding.tvMjcl, MJMeasureActivity.class).getIntExtra("type", -1));
        assertEquals(1, opens(home.binding.search, AddressLKSearchActivity.class).getIntExtra("type", 0));

        // Record permission is not granted, so this tool first asks through a "权限请求" dialog. Its
        // positive button requests DecibelMeterActivity.PERMISSIONS_RECORD.
        home.binding.tvFby.performClick();
        idle();
        assertEquals("权限请求", dialogTitle(home, "AlertDialog2"));
        positive(home, "AlertDialog2");
        assertArrayEquals(DecibelMeterActivity.PERMISSIONS_RECORD, shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void mapFollowsTheFixZoomsAndSwitchesType() throws Exception {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // A new activity is needed so the map page is created while GPS and permission are already
        // on. The test then waits for its location client to start before sending a fix.
        main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.linClick1).performClick();
        MapFragment map = (MapFragment) page(1);
        waitFor(() -> map.locationClient != null && map.locationClient.isStarted());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        idle();
        BaiduMap baiduMap = map.baiduMap;
        assertEquals(39.9087, baiduMap.getMapStatus().target.latitude, 1e-9);
        assertEquals(15, baiduMap.getMapStatus().zoom, 0);
        assertEquals(1, baiduMap.overlays.size());
        // 39.9087° is 39° plus 0.9087 × 60 = 54.522', so the text starts 39°54'. 116.4° is 116°
        // plus 0.4 × 60 = 24'.
        assertTrue(map.binding.tvLatitude.getText().toString().startsWith("北纬:39°54'"));
        assertTrue(map.binding.tvLongitude.getText().toString().startsWith("东经:116°24'"));
        // panoramaState becomes 1 for the first fix. After ivMyLocation is tapped and the fix
        // moves to 30, 100, it becomes 0.
        waitFor(() -> Integer.valueOf(1).equals(map.panoramaState));
        map.binding.ivMyLocation.performClick();
        idle();
        fix.setLatitude(30);
        fix.setLongitude(100);
        shadowOf(locationManager).simulateLocation(fix);
        waitFor(() -> Integer.valueOf(0).equals(map.panoramaState));

        // Two plus taps take the zoom from 15 to 17. A third tap is refused while paying is
        // required: after idling the zoom reads 15 and the "VIP会员专享" dialog is shown.
        map.binding.ivMapPlus.performClick();
        map.binding.ivMapPlus.performClick();
        assertEquals(17, baiduMap.getMapStatus().zoom, 0);
        map.binding.ivMapPlus.performClick();
        idle();
        assertEquals(15, baiduMap.getMapStatus().zoom, 0);
        assertEquals("VIP会员专享", dialogTitle(map, "AlertDialog2"));

        // chooseMapType picks a 1-based row of the type dialog. Row 2 gives map type 1 with
        // traffic and following mode, row 3 gives type 2 without traffic, and row 1 gives type 1
        // again.
        map.binding.ivMapType.performClick();
        chooseMapType(2);
        assertEquals(1, baiduMap.getMapType());
        assertTrue(baiduMap.isTrafficEnabled());
        assertEquals(MyLocationConfiguration.LocationMode.FOLLOWING, baiduMap.getLocationConfiguration().locationMode);
        map.binding.ivMapType.performClick();
        chooseMapType(3);
        assertEquals(2, baiduMap.getMapType());
        assertFalse(baiduMap.isTrafficEnabled());
        map.binding.ivMapType.performClick();
        chooseMapType(1);
        assertEquals(1, baiduMap.getMapType());

        assertEquals(0, opens(map.binding.ivPanorama, DataListActivity.class).getIntExtra("type", -1));
        assertEquals(1, opens(map.binding.searchBar, AddressLKSearchActivity.class).getIntExtra("type", 0));

        // With isNeedPay off, zoom is no longer gated. Ten plus taps stop at the map's max level
        // and twenty minus taps at its min.
        SharePreferenceUtils.put("isNeedPay", false);
        for (int i = 0; i < 10; i++) map.binding.ivMapPlus.performClick();
        assertEquals(baiduMap.getMaxZoomLevel(), baiduMap.getMapStatus().zoom, 0);
        for (int i = 0; i < 20; i++) map.binding.ivMapMinus.performClick();
        assertEquals(baiduMap.getMinZoomLevel(), baiduMap.getMapStatus().zoom, 0);
    }

    @Test
    public void minePageOpensLoginFeedbackAndPolicies() {
        main.findViewById(R.id.linClick2).performClick();
        MyMineFragment mine = (MyMineFragment) page(2);
        opens(mine.binding.tvUser, LoginActivity.class);
        opens(mine.binding.tvFeedback, FeedBackActivity.class);
        assertEquals(1, opens(mine.binding.tvAgreement, HttpPrivacy2Activity.class).getIntExtra("type", 0));
        assertEquals(2, opens(mine.binding.tvPrivacy, HttpPrivacy2Activity.class).getIntExtra("type", 0));
    }

    /**
     * Idles first so pending fragment work is committed. Returns null if the pager has not created
     * that page yet.
     */
    private Fragment page(int position) {
        idle();
        return main.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /**
     * The arrays are indexed by tab position. The selected tab must have the blue text and plain
     * icon, and the other tab the grey text and _nor icon.
     */
    private void assertTab(int selected, int other) {
        int[] texts = {R.id.tv0, R.id.tv1, R.id.tv2};
        int[] icons = {R.id.imgIcon0, R.id.imgIcon1, R.id.imgIcon2};
        int[] selectedIcons = {R.mipmap.main_map_icon0, R.mipmap.main_map_icon1, R.mipmap.main_map_icon2};
        int[] otherIcons = {R.mipmap.main_map_icon0_nor, R.mipmap.main_map_icon1_nor, R.mipmap.main_map_icon2_nor};
        assertEquals(Color.parseColor("#367DEF"), ((TextView) main.findViewById(texts[selected])).getCurrentTextColor());
        assertEquals(Color.parseColor("#7B818E"), ((TextView) main.findViewById(texts[other])).getCurrentTextColor());
        assertEquals(selectedIcons[selected], shadowOf(((ImageView) main.findViewById(icons[selected])).getDrawable()).getCreatedFromResId());
        assertEquals(otherIcons[other], shadowOf(((ImageView) main.findViewById(icons[other])).getDrawable()).getCreatedFromResId());
    }

    /**
     * Clicks, idles, then takes the next started intent, which the shadow consumes. It fails with
     * a NullPointerException if nothing was started. The intent is returned so callers can check
     * extras.
     */
    private Intent opens(View view, Class<?> screen) {
        view.performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void chooseMapType(int type) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The rows of the map type dialog are the children, in order, of the first view under the
        // dialog's content frame.
        ViewGroup items = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        items.getChildAt(type - 1).performClick();
    }

    private static String dialogTitle(Fragment host, String tag) {
        // The dialog fragment is looked up in the host fragment's child manager. The title is read
        // from the AppCompat alertTitle view.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag)).getDialog();
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static void positive(Fragment host, String tag) {
        AlertDialog dialog = (AlertDialog) ((DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag)).getDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void idle() {
        // Runs every task due now on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
