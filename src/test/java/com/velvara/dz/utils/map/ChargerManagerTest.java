/*
 * Checks ChargerManager's station cache: the first load fetches stations from AppServer, sorts
 * them by distance from the given point and stores all six in t_charger. The second load, with the
 * server unreachable, reads the same six back from the database and sorts them again for a new
 * point. The server address is passed through the dz.server system property, which tearDown
 * clears.
 */
package com.velvara.dz.utils.map;

import static com.velvara.dz.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velvara.dz.db.ChargerDBManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import custom.base.entity.base.ChargerStation;
import custom.frame.http.IRequest;
import server.AppServer;

/**
 * N6 充电站缓存：第一次从服务器取来并按距离排序、存入t_charger，之后从t_charger读出
 */
@RunWith(RobolectricTestRunner.class)
public class ChargerManagerTest {

    @After
    public void tearDown() {
        // Clears the address so a later test does not pick up a server that is no longer running.
        System.clearProperty("dz.server");
    }

    @Test
    public void bringsStationsSortedByDistanceThenServesThemFromTheDatabase() throws Exception {
        // AppServer.start returns the base address the client reads from dz.server.
        System.setProperty("dz.server", AppServer.start());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChargerManager manager = ChargerManager.getInstance(activity, IRequest.getInstance(activity));

        // 成都春熙路附近
        List<ChargerStation> fetched = load(manager, 30.65, 104.08);
        // Only the four nearest stations are pinned to an order; the rest are covered by the
        // ascending check.
        assertEquals(Arrays.asList("5101040001", "5101070001", "5101150001", "5001030001"), ids(fetched).subList(0, 4));
        assertAscending(fetched);
        // All six fetched stations are stored, not only the nearest ones.
        assertEquals(6, new ChargerDBManager(activity).getChargerList().size());

        // 服务器已不可达：站点从数据库读出，按新的位置（贵阳）排序
        System.setProperty("dz.server", "http://127.0.0.1:1/appserver/");
        List<ChargerStation> cached = load(manager, 26.59, 106.71);
        // Sorting follows the new point: the Guiyang stations now come first, ahead of those near
        // Chengdu.
        assertEquals(Arrays.asList("5201030001", "5201020001", "5001030001"), ids(cached).subList(0, 3));
        assertEquals(6, cached.size());
        assertAscending(cached);
    }

    /**
     * Polls at most 500 times, sleeping 10 ms each, about 5 s, and stops early on a result or a
     * failure callback; a failure or a timeout then fails the "no stations" assertion.
     */
    private List<ChargerStation> load(ChargerManager manager, double lat, double lng) throws InterruptedException {
        final List<ChargerStation> result = new ArrayList<>();
        // A one-element array lets the anonymous listener set the flag from inside its callback.
        final boolean[] failed = {false};
        manager.getChargerList(lat, lng, true, new ChargerManager.OnChargerListFinishListener() {
            @Override
            public void onChargerSyncStart() {
            }

            @Override
            public void onChargerSyncSuccess(ArrayList<ChargerStation> chargerList) {
                result.addAll(chargerList);
            }

            @Override
            public void onChargerSyncFail() {
                failed[0] = true;
            }
        });
        for (int i = 0; i < 500 && result.isEmpty() && !failed[0]; i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("no stations", !result.isEmpty());
        return result;
    }

    /**
     * Station ids in list order, so order assertions compare plain strings.
     */
    private static List<String> ids(List<ChargerStation> list) {
        List<String> ids = new ArrayList<>();
        for (ChargerStation station : list)
            ids.add(station.getStationId());
        return ids;
    }

    /**
     * Equal distances are allowed; only a larger distance before a smaller one fails.
     */
    private static void assertAscending(List<ChargerStation> list) {
        for (int i = 1; i < list.size(); i++)
            assertTrue(list.get(i - 1).getDistance() <= list.get(i).getDistance());
    }
}
