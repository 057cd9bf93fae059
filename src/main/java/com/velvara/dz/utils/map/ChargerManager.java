/*
 * Loads the list of charging stations from a local database or from a network request and delivers
 * it to a single listener through the handler. The singleton keeps the latest list, the sync and
 * select modes, the centre point and the search radius as shared state. The public query methods
 * set that state under the manager's lock and then start a SyncDbThread, which reads or stores the
 * list and posts a result code to the handler. A saved timestamp in preferences decides whether a
 * local copy exists and whether it is older than a day. Stations can also be grouped into
 * per-province counts by district code.
 */
package com.velvara.dz.utils.map;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velvara.dz.data.ConstantsProvince;
import com.velvara.dz.db.ChargerDBManager;
import com.velvara.dz.utils.PreferencesManager;
import com.velvara.dz.utils.TxtUtil;

import custom.base.entity.Gather;
import custom.base.entity.GatherList;
import custom.base.entity.base.BaseResponse;
import custom.base.entity.base.ChargerStation;
import custom.frame.http.IRequest;
import custom.frame.http.Tasks;
import custom.frame.http.listener.ResponseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChargerManager implements ConstantsProvince {

    /**
     * Shared by all callers; each getInstance call overwrites it with the latest request object,
     * which every later network fetch uses.
     */
    private static IRequest mIRequest = null;

    private static ChargerManager instance = null;
    /**
     * Replaced on each getInstance call and used only to reach preferences.
     */
    private static Activity activity = null;
    private ChargerDBManager chargerDBManager = null;
    private ArrayList<ChargerStation> chargerList = null;
    /**
     * One day in seconds, compared in canUpdate against the age of the saved update time.
     */
    private  int     DAY_TIME_STAMP    = 24*3600;
    /**
     * Only the listener from the most recent query is kept, so an earlier caller stops receiving
     * results once another query starts.
     */
    private OnChargerListFinishListener onChargerListFinishListener = null;
    public enum Sync_mode {
        NET_WORK,LOCAL
    }
    private  Sync_mode sync_mode = Sync_mode.NET_WORK;
    public enum Select_mode {
        NEARBAY,ALL
    }
    private Select_mode select_mode = Select_mode.ALL;

    /**
     * Search radius in kilometres; sortChargerList multiplies it by 1000 to compare it with
     * distances in metres.
     */
    private float   scope = 0;
    private double cLat = 0.0;
    private double cLng = 0.0;
    private boolean sortAble = false;

    private ChargerManager(Activity activity){
        chargerDBManager = new ChargerDBManager(activity);
    }
    /**
     * The database manager is built with the first activity only; later calls keep that instance
     * and just replace the static activity and request object.
     */
    public static ChargerManager getInstance(Activity activity, IRequest mIRequest){
        if(instance == null){
            instance = new ChargerManager(activity);
        }
        ChargerManager.activity = activity;
        ChargerManager.mIRequest = mIRequest;
        return instance;
    }

    public interface OnChargerListFinishListener {
        void onChargerSyncStart();
        void onChargerSyncSuccess(ArrayList<ChargerStation> chargerList);
        void onChargerSyncFail();
    }

    /**
     * Passes a 0,0 centre with sorting off, so stations get no distances and keep the order in
     * which they were loaded.
     */
    public void getChargerList(OnChargerListFinishListener onChargerListFinishListener){
        getChargerList(0,0,false,onChargerListFinishListener);
    }
    public synchronized void getChargerList(double clat, double clng, boolean sortAble,OnChargerListFinishListener onChargerListFinishListener){
        this.onChargerListFinishListener = onChargerListFinishListener;
        if(onChargerListFinishListener!=null){
            onChargerListFinishListener.onChargerSyncStart();
        }
        this.cLat = clat;
        this.cLng = clng;
        this.sortAble = sortAble;
        // With a saved copy the database is read first; the local branch of SyncDbThread may still
        // refresh the list from the network once it is a day old.
        if(isStored()){
            sync_mode = Sync_mode.LOCAL;
            select_mode = Select_mode.ALL;
            new SyncDbThread().start();
        }else {
            // Without a saved copy, a successful response replaces the list and the thread then
            // saves it in NET_WORK mode; only onResponseSuccess is handled here, so other outcomes
            // post nothing to the listener.
            mIRequest.requestChargerStationList(new ResponseAdapter<BaseResponse>() {
                @Override
                public void onResponseSuccess(Tasks task, BaseResponse response) {
                    // Taken because the response may arrive while a SyncDbThread is still using
                    // the list and the modes.
                    synchronized (ChargerManager.this) {
                        chargerList = (ArrayList) response.getData();
                        sync_mode = Sync_mode.NET_WORK;
                        new SyncDbThread().start();
                    }
                }
            });
        }
    }
    /**
     * Always reads from the database and always sorts, because the radius filter runs inside
     * sortChargerList; unlike getChargerList it does not check for a saved copy first.
     */
    public synchronized void getChargerNearbyList(float scope,double clat, double clng,OnChargerListFinishListener onChargerListFinishListener){
        this.onChargerListFinishListener = onChargerListFinishListener;
        if(onChargerListFinishListener!=null){
            onChargerListFinishListener.onChargerSyncStart();
        }
        sync_mode = Sync_mode.LOCAL;
        select_mode = Select_mode.NEARBAY;
        this.scope = scope;
        this.cLat = clat;
        this.cLng = clng;
        this.sortAble = true;
        new SyncDbThread().start();
    }

    /**
     * Counts stations per province, using the first two characters of each district code as the
     * province code. For example, "110105" gives 11. Codes of two characters or fewer, or whose
     * prefix yields 0, are skipped. The first station of a province creates a Gather of size 1
     * from the matching province entry, and each later station increments that size. A null list
     * returns null.
     */
    public GatherList gatherChargerList(List<ChargerStation> chargerList){
        GatherList gatherList = null;
        if(chargerList==null){
            return null;
        }
        gatherList = new GatherList();
        for (int i=0;i<chargerList.size();i++){
            String sCode = chargerList.get(i).getDistrictCode();
            int     districtCode = 0;
            if(sCode!=null&&sCode.length()>2) {
                districtCode = TxtUtil.getInteger(sCode.substring(0, 2));
            }
            if(districtCode!=0){
                Gather gather = gatherList.findGatherByCode(districtCode);
                if(gather==null){
                    ConstantsProvince.Area area = getAreaByCode(districtCode);
                    gatherList.addProvinceGather(new Gather().setCode(area.getCode())
                            .setName(area.getName()).setLat(area.getLat())
                            .setLng(area.getLng()).setSize(1));
                }else {
                    gather.sizeSelfAdd();
                }
            }
        }

        return gatherList;
    }

    /**
     * Linear search of the provinces table; returns null when no entry has the code.
     */
    private Area getAreaByCode(int code){
        Area area = null;
        for (int i = 0;i<provinces.length;i++){
            if(provinces[i].getCode()==code){
                area = provinces[i];
                break;
            }
        }
        return area;
    }

    /**
     * Sets each station's distance in metres from (cLat, cLng) and then sorts the list in
     * ascending order. Stations with missing or non-numeric coordinates get Integer.MAX_VALUE,
     * which puts them last in ALL mode. In NEARBAY mode a station is removed unless its distance
     * is below scope*1000; for example, a scope of 5 keeps stations under 5000 m.
     */
    private void sortChargerList(){
        if(chargerList!=null){
            double dis = 0;
            String mlat = cLat +"";
            String mlng = cLng +"";
            for(int i=0;i<chargerList.size();i++){
                String lat = chargerList.get(i).getLatitude();
                String lng = chargerList.get(i).getLongitude();
                if(lat!=null&&lng!=null&&TxtUtil.isDouble(lat)&&TxtUtil.isDouble(lng)){
                    dis = DistanceUtils.getDistance(mlat,mlng,lat,lng);
                }else {
                    dis = Integer.MAX_VALUE;
                }
                switch (select_mode){
                    case ALL:
                        chargerList.get(i).setDistance(dis);
                        break;
                    case NEARBAY:
                        if(dis<scope*1000){
                            chargerList.get(i).setDistance(dis);
                        }else {
                            // Decrementing i after the removal keeps the index on the element that
                            // moved into this slot, so no station is skipped.
                            chargerList.remove(i--);
                        }
                        break;
                }
            }
            Collections.sort(chargerList, new Comparator<ChargerStation>() {
                @Override
                public int compare(ChargerStation lhs, ChargerStation rhs) {
                    double dis0 = lhs.getDistance();
                    double dis1 = rhs.getDistance();
                    return dis0>dis1?1:(dis0==dis1?0:-1);
                }
            });
        }
    }
    /**
     * Returns true when no update time is saved, when the saved time is a day or more old, or when
     * the new-version flag is set. The saved value is in milliseconds and is cut to seconds. For
     * example, a saved 1000000000000 against a current time of 1000050000000 gives a 50000 s gap,
     * which is under 86400, so no update happens unless the flag is set.
     */
    private boolean canUpdate() {
        boolean needUpdate = true;
        String dzUTimeStr = PreferencesManager.getInstance(activity).getString("dianzhuang_pre_last_dz_update_time","");
        if (!(dzUTimeStr.trim().isEmpty() || dzUTimeStr.equals(""))) {
            long lastUpTime = Long.parseLong(dzUTimeStr)/1000;
            long curTime = System.currentTimeMillis()/1000;
            if ((curTime - lastUpTime) <  DAY_TIME_STAMP && !isNewVersion()) {
                needUpdate = false;
            }
        }
        return needUpdate;
    }
    /**
     * 判断应用是否存取过
     */
    public boolean isStored(){
        // A saved copy counts only when an update time exists and the new-version flag is clear,
        // so a new version always sends getChargerList to the network.
        String dzUTimeStr = PreferencesManager.getInstance(activity).getString("dianzhuang_pre_last_dz_update_time","");
        if (!(dzUTimeStr.trim().isEmpty() || dzUTimeStr.equals(""))&&!isNewVersion()) {
            return true;
        }else {
            return false;
        }
    }

    private boolean isNewVersion(){
        return PreferencesManager.getInstance(activity).isNewVersion(activity);
    }

    private void setNewVersionFlag() {
        PreferencesManager.getInstance(activity).setIsNewVersion(false,activity);
    }

    /**
     * Runs database work off the calling thread and reports back through handler: 0 means failure,
     * 200 means success. One thread at a time works on the list and the modes, under the manager's
     * lock, which the query calls also take.
     */
    class SyncDbThread extends Thread{
        @Override
        public void run() {
            handler.getLooper();
            Looper.prepare();
            // Holding the manager's lock for the whole of deal stops the query methods from
            // changing the list or the modes mid-run.
            synchronized (ChargerManager.this) {
                deal();
            }
            super.run();
        }
        /**
         * In NET_WORK mode, a null or empty list posts 0; otherwise deal clears the new-version
         * flag, records the current time, writes the list to the database, optionally sorts it and
         * posts 200. In LOCAL mode it reads the database, optionally sorts, and posts a result
         * only when the flag is clear. Then, if canUpdate allows, it requests fresh data and
         * reruns itself in NET_WORK mode, so the listener can receive a cached list followed by
         * the fetched one.
         */
        private void deal(){

            switch (sync_mode){
                case NET_WORK:
                    if(chargerList==null||chargerList.size()==0){
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    // Clearing the flag before the time is saved lets isStored and canUpdate treat
                    // later queries as coming from the same version.
                    setNewVersionFlag();
                    if(chargerList.size()>0){
                        PreferencesManager.getInstance(activity).putString("dianzhuang_pre_last_dz_update_time", System.currentTimeMillis() + "");
                    }
                    if(chargerDBManager!=null){
                        chargerDBManager.addChargerList(chargerList);
                    }
                    if(sortAble) {
                        sortChargerList();
                    }
                    handler.sendEmptyMessage(200);
                    break;
                case LOCAL:
                    chargerList = chargerDBManager.getChargerList();
                    if(sortAble){
                        sortChargerList();
                    }
                    // While the new-version flag is set the cached list is not reported, and the
                    // listener waits for the network branch instead.
                    if(!isNewVersion()){
                        if(chargerList!=null){
                            handler.sendEmptyMessage(200);
                        }else {
                            handler.sendEmptyMessage(0);
                        }
                    }
                    if(canUpdate()) {
                        mIRequest.requestChargerStationList(new ResponseAdapter<BaseResponse>() {
                            @Override
                            public void onResponseSuccess(Tasks task, BaseResponse response) {
                                synchronized (ChargerManager.this) {
                                    chargerList = (ArrayList) response.getData();
                                    sync_mode = Sync_mode.NET_WORK;
                                    deal();
                                }
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Created with the manager, so messages are handled on the looper of the thread that first
     * called getInstance. Code 0 reports failure; code 200 reports success with the current list,
     * or failure if the list is null by then.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what){
                case 0:
                    if(onChargerListFinishListener!=null){
                        onChargerListFinishListener.onChargerSyncFail();
                    }
                    break;
                case 200:
                    // Locked so the list cannot be replaced while the listener receives it.
                    synchronized (ChargerManager.this) {
                        if(onChargerListFinishListener != null&& chargerList !=null){
                            onChargerListFinishListener.onChargerSyncSuccess(chargerList);
                        }else if(onChargerListFinishListener != null){
                            onChargerListFinishListener.onChargerSyncFail();
                        }
                    }
                    break;
            }
        }
    };


}
