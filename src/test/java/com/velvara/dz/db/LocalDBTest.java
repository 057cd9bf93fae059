/*
 * Checks two local tables. The user table keeps only the last user stored and empties on
 * deleteAll. The station table is replaced whole by each addChargerList, edited in place by
 * updateCharger and cleared by an empty list.
 */
package com.velvara.dz.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import custom.base.entity.User;
import custom.base.entity.base.ChargerStation;

/**
 * N5 本地数据库：只保存一个用户；充电站列表整表替换
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDBTest {

    @Test
    public void keepsOneUserAndReplacesStationTable() {
        Context context = RuntimeEnvironment.getApplication();
        UserDBManager userDB = new UserDBManager(context);
        // Two users in a row: only the second, with its token, must come back.
        userDB.replaceDBUser(user("1", "token-a"));
        userDB.replaceDBUser(user("2", "token-b"));
        User saved = userDB.getUser();
        assertEquals("2", saved.getUserId());
        assertEquals("token-b", saved.getToken());
        userDB.deleteAll();
        assertNull(userDB.getUser());

        ChargerDBManager chargerDB = new ChargerDBManager(context);
        // Three stations, then one: a merge would leave four, while a replace leaves only s4 with
        // its fields.
        chargerDB.addChargerList(stations("s1", "s2", "s3"));
        chargerDB.addChargerList(stations("s4"));
        ArrayList<ChargerStation> list = chargerDB.getChargerList();
        assertEquals(1, list.size());
        assertEquals("s4", list.get(0).getStationId());
        assertEquals("站s4", list.get(0).getStationName());
        assertEquals("26.5", list.get(0).getLatitude());
        // A fresh object with the same id stands for the stored row, so the update must match by
        // station id.
        ChargerStation renamed = stations("s4").get(0);
        renamed.setStationName("新站名");
        chargerDB.updateCharger(renamed);
        assertEquals("新站名", chargerDB.getChargerList().get(0).getStationName());
        // An empty list must empty the table rather than be ignored.
        chargerDB.addChargerList(new ArrayList<ChargerStation>());
        assertEquals(0, chargerDB.getChargerList().size());
    }

    private User user(String userId, String token) {
        User user = new User();
        user.setUserId(userId);
        user.setToken(token);
        user.setNickName("用户" + userId);
        return user;
    }

    /**
     * Names derive from the id and the coordinates are fixed, so the stored values are
     * predictable.
     */
    private ArrayList<ChargerStation> stations(String... ids) {
        ArrayList<ChargerStation> list = new ArrayList<>();
        for (String id : ids) {
            ChargerStation station = new ChargerStation();
            station.setStationId(id);
            station.setStationName("站" + id);
            station.setLatitude("26.5");
            station.setLongitude("106.7");
            list.add(station);
        }
        return list;
    }
}
