/*
 * Caches brands by id from a JSON list stored in BrandPref and refreshed from the server, and
 * tracks follow changes that the server has not yet confirmed. setFollowing records a change in
 * dirtyData, sends every pending change through sync and posts BrandChange. On a successful reply,
 * the confirmed values move into brandMap and leave dirtyData. The cache loads at construction
 * when logged in and again on each UserLogin event, which the constructor's event bus registration
 * delivers.
 */
package com.ralmetor.dpxg.component;

import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.eventbus.BrandChange;
import com.ralmetor.base.eventbus.UserLogin;
import com.ralmetor.base.http.HttpResponse;
import com.ralmetor.base.http.Listener;
import com.ralmetor.base.model.Brand;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.http.DpxgOldRequest;
import com.ralmetor.dpxg.http.DpxgRequest;
import com.ralmetor.dpxg.preference.BrandPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class BrandManager {
    private static final int SYNC_CRONJOB = 0;
    private static final int SYNC_NOW = 1;

    private DpxgRequest request;
    private SparseArray<Brand> brandMap = new SparseArray<Brand>();
    /**
     * Maps a brand id to whether the user wants to follow it. A later setFollowing for the same id
     * overwrites the earlier value.
     */
    private Map<Integer, Boolean> dirtyData = new HashMap<Integer, Boolean>();

    private final BrandPref pref = new BrandPref();

    public BrandManager() {
        if (UserApplication.getInstance().getAccountManager().isLogin()) {
            init();
        }
        UserApplication.getInstance().getEventBus().register(this);
    }

    public void onEventMainThread(UserLogin event) {
        init();
    }
    public void init() {
        load();
        fetchList(null);
    }

    public void setFollowing(int brandId, boolean isFollowed) {
        dirtyData.put(brandId,isFollowed);
        sync();

        BrandChange brandChange = new BrandChange();
        brandChange.brandId = brandId;
        brandChange.followed = isFollowed;
        UserApplication.getInstance().getEventBus().post(brandChange);
    }

    /**
     * Every given brand is sent as watched, with unWatchIds sent empty. On success, each pending
     * id that is cached is marked followed, and every pending id is removed, whether cached or
     * not.
     */
    public void sendFollowRequest(final List<Brand> brands, final Callback callback){

        DpxgRequest request = new DpxgRequest(RequestUrl.URL_FOLLOW_BRAND);

        String watchIds = "";
        String unWatchIds = "";
        for (Brand b : brands) {
            // Ids are joined with a trailing comma, so brands 3 and 7 give watchIds "3,7,".
            watchIds += b.getId() + ",";
        }
        request.setParam("watchIds", watchIds);
        request.setParam("unWatchIds", unWatchIds);

        request.setListener(new Listener() {
            @Override
            public void onResponse(HttpResponse data) {
                if(data.isResult()) {
                    for (Iterator<Integer> iterator = dirtyData.keySet().iterator(); iterator.hasNext();) {
                        int id = iterator.next();
                        if(brandMap.get(id)!=null)brandMap.get(id).setFollowing(true);
                        iterator.remove();
                    }
                    BrandChange brandChange = new BrandChange();
                    UserApplication.getInstance().getEventBus().post(brandChange);
                    if (callback != null) callback.onResult(brands);
                }
            }

            @Override
            public void onException(Exception e) {
                Timber.e(e,"请求失败");
            }
        });
        request.execute();
    }

    public void getBrandList(Callback callback){
        fetchList(callback);
    }

    private List<Brand> generateBrandList() {
        List<Brand> result = new ArrayList<Brand>();
        for (int i = 0; i < brandMap.size(); i++) {
            result.add(brandMap.valueAt(i));
        }
        return result;
    }

    /**
     * Entries are put into brandMap by id and replace entries with the same id, while ids missing
     * from the stored list are kept. Any exception during reading or parsing is caught and
     * printed, and whatever was already put stays.
     */
    private void load() {
        try {
            String brandList = pref.getBrandList();
            List<Brand> list = JSON.parseArray(brandList, Brand.class);
            for (Brand brand: list) {
                brandMap.put(brand.getId(),brand);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchList(final Callback callback) {
        DpxgOldRequest request = new DpxgOldRequest(RequestUrl.URL_GET_ALL_BRAND);
        request.setListener(new DpxgOldRequest.OldListener() {
            @Override
            public void onResponse(String data) {
                // The raw response is stored first so that load parses it from BrandPref. The
                // callback then gets every cached brand in ascending id order.
                pref.setBrandList(data);

                load();
                if (callback != null) callback.onResult(generateBrandList());
            }

            @Override
            public void onException(Exception e) {
                Timber.e(e,"请求失败");
            }
        });
        request.execute();
    }

    private void sync() {
        if(!dirtyData.isEmpty()){
            request = new DpxgRequest(RequestUrl.URL_FOLLOW_BRAND);

            String watchIds = "";
            String unWatchIds = "";
            // The snapshot records which ids this request carries, so its reply settles only those
            // ids and leaves ids added later pending.
            Map<Integer,Boolean> copyData = new HashMap<>(dirtyData);
            for (int id : dirtyData.keySet()) {
                // A true value goes to watchIds and a false value to unWatchIds, so {5:true,
                // 9:false} sends watchIds "5," and unWatchIds "9,".
                if(dirtyData.get(id)) {
                    watchIds += id + ",";
                } else {
                    unWatchIds += id + ",";
                }
            }
            request.setParam("watchIds", watchIds);
            request.setParam("unWatchIds", unWatchIds);
            request.setListener(new ResponseListener(copyData));
            request.execute();
        }
    }

    private class ResponseListener implements Listener{
        private final Map<Integer,Boolean> sentData;
        public ResponseListener(Map<Integer,Boolean> sentData) {
            this.sentData = sentData;
        }
        @Override
        public void onResponse(HttpResponse data) {
            if(data.isResult()) {
                for (int id : sentData.keySet()) {
                    // An id missing from brandMap stays in dirtyData and is sent again by the next
                    // sync, and a failed result or an exception leaves every id pending.
                    if(brandMap.get(id)!=null&&dirtyData.containsKey(id)) {
                        brandMap.get(id).setFollowing(dirtyData.get(id));
                        dirtyData.remove(id);
                    }
                }
            }
        }

        @Override
        public void onException(Exception e) {
            Timber.e(e,"请求失败");
        }
    }

    public boolean isBrandFollowing(Brand brand){
        // A pending change takes priority over the cached brand, and the cached brand over the
        // flag on the brand passed in.
        if(dirtyData.containsKey(brand.getId())){
            return dirtyData.get(brand.getId());
        } else if(brandMap.get(brand.getId())!=null) return brandMap.get(brand.getId()).isFollowing();
        else return brand.isFollowing();
    }

    public interface Callback {
       void onResult(List<Brand> brands);
    }
}
