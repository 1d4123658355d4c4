package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Scanner;

/** Stand-in for AMap's POI search (AMap's servers cannot be reached here): searches the app's data file assets/poi.json (a JSON array of {title, snippet (address), type, latitude, longitude}) by keyword in title or snippet, by type and within the bound (nearest first), and reports the Query's first page on the main thread with code 1000. */
public class PoiSearch {

    /** The result code of a search that worked. */
    public static final int SUCCESS = 1000;

    private final Context mContext;
    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mContext = context;
        mQuery = query;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(search());
        new Handler(Looper.getMainLooper()).post(() -> mListener.onPoiSearched(result, SUCCESS));
    }

    private ArrayList<PoiItem> search() {
        ArrayList<PoiItem> found = new ArrayList<>();
        try (Scanner in = new Scanner(mContext.getAssets().open("poi.json"), "UTF-8")) {
            JSONArray rows = new JSONArray(in.useDelimiter("\\A").next());
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                PoiItem item = new PoiItem(new LatLonPoint(row.getDouble("latitude"), row.getDouble("longitude")),
                        row.getString("title"), row.getString("snippet"));
                if ((item.getTitle().contains(mQuery.mKeyword) || item.getSnippet().contains(mQuery.mKeyword))
                        && row.getString("type").contains(mQuery.mType)
                        && (mBound == null || distance(mBound.mCenter, item.getLatLonPoint()) <= mBound.mRadius)) {
                    found.add(item);
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("poi.json", e);
        }
        if (mBound != null) {
            Collections.sort(found, (a, b) -> Float.compare(distance(mBound.mCenter, a.getLatLonPoint()),
                    distance(mBound.mCenter, b.getLatLonPoint())));
        }
        return new ArrayList<>(found.subList(0, Math.min(mQuery.mPageSize, found.size())));
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        float[] metres = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), metres);
        return metres[0];
    }

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** What to look for: a keyword and a type (either may be empty); the city is not used. */
    public static class Query {

        final String mKeyword;
        final String mType;
        int mPageSize = 20;

        public Query(String keyword, String type, String city) {
            mKeyword = keyword;
            mType = type;
        }

        public void setPageSize(int pageSize) {
            mPageSize = pageSize;
        }
    }

    /** A circle around a centre, radius in metres. */
    public static class SearchBound {

        final LatLonPoint mCenter;
        final int mRadius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            mCenter = center;
            mRadius = radiusInMeters;
        }
    }
}
