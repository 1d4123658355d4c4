/*
 * Drives the search screen and the car-results screen under Robolectric against a scripted stub
 * server, checking what each screen shows and which query parameters each user action sends. Each
 * test scripts answers for the endpoints a screen will call, starts the activity with its extras,
 * acts on views, waits for pending HTTP work and reads the last recorded request for an endpoint.
 * Recorded requests are shared across the steps of a test, so some steps clear them to make a
 * later lookup see only new calls. The two helpers at the end build canned car lists and fake a
 * thumb drag on a range bar.
 */
package com.hjq.usedcar;

import static com.hjq.usedcar.NewsListTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.usedcar.ui.activity.SearchActivity;
import com.hjq.usedcar.ui.activity.SearchAllActivity;
import com.hjq.usedcar.ui.bean.SortModel;
import com.hjq.usedcar.utils.CityListLoader;
import com.hjq.usedcar.widget.CityListSelectActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.ApiServer.Request;

/** JOBS 9: search words, suggestions and history (SearchActivity), then the car list with its panels (SearchAllActivity). */
public class CarSearchTest extends AppTestCase {

    /**
     * Car-list endpoint; every test on the results screen scripts it and then reads its requests
     * to check the query.
     */
    private static final String CARS = "carserver/vehicle/collection";

    @Test
    public void searchShowsWordsSuggestsClearsAndSubmits() {
        // Scripted before the activity starts, because the hot-word and history chips are read
        // right after start without a wait.
        answerData("carserver/searchHistory/list", """
                {"hotSearch": ["解放J6P", "东风天龙"], "searchHistory": ["重汽豪沃"]}""");
        answerData("carserver/vehicle/es/autocomplete", """
                ["解放J6P 牵引车", "解放JH6"]""");
        SearchActivity activity = start(SearchActivity.class, "city", "济南市", "citycode", "370100");

        TagFlowLayout hot = activity.findViewById(R.id.rv_searchHot);
        // Child 1 is the second hot word, so the chips keep the order of the hotSearch array.
        assertEquals("东风天龙", ((TextView) hot.getChildAt(1)).getText().toString());
        TagFlowLayout history = activity.findViewById(R.id.rv_searchHistory);
        assertEquals("重汽豪沃", ((TextView) history.getChildAt(0)).getText().toString());

        // typing asks for suggestions
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("解放");
        // Waits up to 5000 ms because the suggestion request is sent after a delay, not on the
        // text change itself; its prefix is the typed text.
        assertEquals("解放", server.await("carserver/vehicle/es/autocomplete", 5000).param("prefix"));
        waitForHttp();
        RecyclerView complete = activity.findViewById(R.id.rv_complete);
        assertEquals(View.VISIBLE, complete.getVisibility());
        // Row 1 is the second suggestion in the scripted array.
        assertEquals("解放JH6", ((TextView) row(complete, 1).findViewById(R.id.tv)).getText().toString());

        // no suggestions hide the list
        answerData("carserver/vehicle/es/autocomplete", "[]");
        // Without clearing, the await below could match the earlier request for 解放 instead of the
        // new one.
        server.clearRequests();
        search.setText("无此车");
        server.await("carserver/vehicle/es/autocomplete", 5000);
        waitForHttp();
        assertEquals(View.GONE, complete.getVisibility());

        // clearing the history deletes it on the server and shows the list again
        answerData("carserver/searchHistory/list", """
                {"hotSearch": ["解放J6P"], "searchHistory": []}""");
        // The history list is scripted again with an empty history before the delete, so the
        // reload after deleting finds no chips.
        answerData("carserver/searchHistory/delete", "\"ok\"");
        click(activity, R.id.ll_delete);
        waitForHttp();
        assertEquals("DELETE", server.last("carserver/searchHistory/delete").method);
        assertEquals(0, history.getChildCount());

        // a hot word fills the box; submitting opens the results with the words and the city
        hot.getChildAt(0).performClick();
        assertEquals("解放J6P", search.getText().toString());
        // Simulates the search key on the soft keyboard.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = nextStarted();
        assertEquals(SearchAllActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("解放J6P", results.getStringExtra("content"));
        assertEquals("济南市", results.getStringExtra("city"));
        assertEquals("370100", results.getStringExtra("citycode"));
        assertTrue(activity.isFinishing());
        // the filled box asks for suggestions half a second later, still within this test
        sleep(600);
        waitForHttp();
    }

    @Test
    public void resultsPageAndReaskWithEachPanelChoice() {
        answerPanels();
        // Cases are tried by their when-condition: a request with page 2 gets an error envelope
        // and any other page gets a full page of 20 cars.
        answer(CARS, "{\"cases\": [{\"when\": {\"page\": \"2\"}, \"body\": {\"code\": 500, \"message\": \"系统繁忙\"}},"
                + " {\"body\": " + cars(20) + "}]}");
        SearchAllActivity activity = start(SearchAllActivity.class,
                "content", "解放", "city", "济南市", "citycode", "370100");

        Request first = server.last(CARS);
        assertEquals("解放", first.param("keyword"));
        assertEquals("370100", first.param("cityCode"));
        assertEquals("1", first.param("page"));
        assertEquals("20", first.param("row"));
        // The first request also fixes the page size at 20, which is the size a later short page
        // is measured against.
        assertEquals("create_time", first.param("sort"));
        RecyclerView list = activity.findViewById(R.id.rv_data);
        View car = row(list, 0);
        // Title joins brand, series, horsepower, driving form and emission from the canned car,
        // and the date line joins registerDate with province and city.
        assertEquals("解放J6P460马力6X4国六", ((TextView) car.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2020-05 | 山东省济南市", ((TextView) car.findViewById(R.id.tv_time)).getText().toString());
        // Built from the canned installmentMoney of 5.
        assertEquals("首付5万", ((TextView) car.findViewById(R.id.tv_sf)).getText().toString());
        assertEquals(View.VISIBLE, car.findViewById(R.id.tv_sf).getVisibility());

        // load more: a failed page 2 ends the load and is asked again; page 2 is appended; a short page ends paging
        SmartRefreshLayout refresh = activity.findViewById(R.id.smart_refresh);
        refresh.autoLoadMore();
        waitForHttp();
        // The message field of the error envelope is shown as a toast.
        assertEquals("系统繁忙", latestToast());
        // Page 2 now returns 1 car, so the list grows from 20 to 21 rows.
        answer(CARS, "{\"cases\": [{\"when\": {\"page\": \"2\"}, \"body\": " + cars(1) + "},"
                + " {\"body\": " + cars(20) + "}]}");
        refresh.autoLoadMore();
        waitForHttp();
        assertEquals("2", server.last(CARS).param("page"));
        assertEquals(21, list.getAdapter().getItemCount());
        // One car is fewer than the page size of 20, so loading more is refused.
        assertFalse(refresh.autoLoadMore());

        // The same list serves the sort, brand, type and filter panels; its rows change with the
        // tab that opened it.
        RecyclerView panel = activity.findViewById(R.id.rv_index);
        // sort
        click(activity, R.id.ll_smart_sort);
        // Row 1 of the sort panel is the second recommendation item, whose column and direction
        // become the sort and direction parameters; the page goes back to 1.
        row(panel, 1).performClick();
        waitForHttp();
        assertEquals("beforehand_price", server.last(CARS).param("sort"));
        assertEquals("asc", server.last(CARS).param("direction"));
        assertEquals("1", server.last(CARS).param("page"));

        // brand -> series
        click(activity, R.id.ll_brand);
        // With one hot-brand header at row 0 and brands after it, row 2 is the brand with code JF.
        assertEquals("热搜品牌", ((TextView) row(panel, 0).findViewById(R.id.tv_brandInitials)).getText().toString());
        row(panel, 2).performClick();
        waitForHttp();
        assertEquals("JF", server.last("carserver/vehicleBrand/vehicleCatenaList").param("brandCode"));
        Dialog series = ShadowDialog.getLatestDialog();
        // Row 1 of the series dialog is the second scripted series, JF-JH6.
        row(series.findViewById(R.id.rv_menu_list), 1).performClick();
        waitForHttp();
        assertEquals("JF-JH6", server.last(CARS).param("catenaCode"));

        // type
        click(activity, R.id.ll_model);
        // Row 1 of the type panel is the second VEHICLE_TYPE item, code ZHC.
        row(panel, 1).performClick();
        waitForHttp();
        assertEquals("ZHC", server.last(CARS).param("categoryCode"));

        // filters: a chip in each group, the year range dragged
        click(activity, R.id.ll_screen);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_car_years).getVisibility());
        // Groups follow the order of the filter dictionary: horsepower, price, driving form,
        // emission; the first chip of each is picked.
        for (int group = 0; group < 4; group++) {
            row(row(panel, group).findViewById(R.id.rv_data), 0).performClick();
        }
        assertEquals("300以上", ((TextView) row(panel, 0).findViewById(R.id.tv_horsepower)).getText().toString());
        View years = activity.findViewById(R.id.seekbar);
        // The left thumb moves from the left end to 36% of the width and the right thumb from the
        // right end to 80%, giving a range of 2 to 5 years.
        drag(years, 0, 0.36f);
        drag(years, 1, 0.8f);
        assertEquals("2年 - 5年", text(activity, R.id.tv_years));
        click(activity, R.id.tv_deal);
        waitForHttp();
        Request filtered = server.last(CARS);
        assertEquals("300", filtered.param("horsepowerMin"));
        // The horsepower chip sends only its lower bound even though its scripted maximum is 600.
        assertNull(filtered.param("horsepowerMax"));
        assertEquals("50000", filtered.param("beforehandPriceMin"));
        assertEquals("100000", filtered.param("beforehandPriceMax"));
        assertEquals("D64", filtered.param("drivingFormCode"));
        assertEquals("E6", filtered.param("emissionCode"));
        assertEquals("2", filtered.param("timeMin"));
        assertEquals("5", filtered.param("timeMax"));
        // the earlier choices stay
        assertEquals("beforehand_price", filtered.param("sort"));
        assertEquals("JF-JH6", filtered.param("catenaCode"));
        assertEquals("ZHC", filtered.param("categoryCode"));
        assertEquals("解放", filtered.param("keyword"));
    }

    @Test
    public void resultsEmptyCancelledAndReset() {
        answerPanels();
        // An empty data array shows the no-data view and a toast instead of the list.
        answerData(CARS, "[]");
        SearchAllActivity activity = start(SearchAllActivity.class,
                "content", "", "city", "济南市", "citycode", "370100");
        assertEquals("该筛选条件下无车辆，换一个筛选条件试试吧~", latestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_data).getVisibility());

        // a hot brand opens its series too; cancelling the series dialog asks nothing
        RecyclerView panel = activity.findViewById(R.id.rv_index);
        click(activity, R.id.ll_brand);
        // The grid inside header row 0 holds the hot brands; its first cell is brand JF.
        row(row(panel, 0).findViewById(R.id.rv_grid), 0).performClick();
        waitForHttp();
        assertEquals("JF", server.last("carserver/vehicleBrand/vehicleCatenaList").param("brandCode"));
        // Clearing here lets the null check below prove the cancel sent no car request.
        server.clearRequests();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_menu_cancel).performClick();
        waitForHttp();
        assertEquals("取消了", latestToast());
        assertNull(server.last(CARS));
        // opened again, the panel keeps one hot-brand row above the two brands
        click(activity, R.id.ll_brand);
        click(activity, R.id.ll_brand);
        assertEquals(3, panel.getAdapter().getItemCount());

        // a filter applied, then reset: the filter fields go, bounds left at their ends are not sent
        click(activity, R.id.ll_screen);
        // Row 2 is the driving-form group, whose first chip carries code D64.
        row(row(panel, 2).findViewById(R.id.rv_data), 0).performClick();
        click(activity, R.id.tv_deal);
        waitForHttp();
        assertEquals("D64", server.last(CARS).param("drivingFormCode"));
        click(activity, R.id.ll_screen);
        click(activity, R.id.tv_reset);
        click(activity, R.id.tv_deal);
        waitForHttp();
        Request reset = server.last(CARS);
        // After reset the driving-form code is still sent but empty, while the untouched range
        // bounds are left out altogether.
        assertEquals("", reset.param("drivingFormCode"));
        assertNull(reset.param("horsepowerMin"));
        assertNull(reset.param("beforehandPriceMax"));
        assertEquals("不限", text(activity, R.id.tv_years));
    }

    @Test
    public void pickedCityReasksTheList() {
        answerPanels();
        answerData(CARS, "[]");
        answerData("carserver/vehicleAddressHistory/list", """
                [{"cityCode": "370200", "cityName": "青岛市"}]""");
        SearchAllActivity activity = start(SearchAllActivity.class,
                "content", "", "city", "北京市", "citycode", "110100");

        click(activity, R.id.tv_city);
        // Tapping the city starts the picker for a result; Robolectric does not run it, so the
        // test builds it from the captured intent.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // City data is loaded first so the picker has cities to list.
        CityListLoader.getInstance().loadCityData(activity);
        CityListSelectActivity cities = Robolectric.buildActivity(CityListSelectActivity.class, pick).setup().get();
        waitForHttp();
        ListView list = cities.findViewById(R.id.lv_city);
        int jinan = 0;
        // Scans positions until 济南市 is found; the loop has no bound, so it relies on the loaded
        // data holding that city.
        while (!"济南市".equals(((SortModel) list.getItemAtPosition(jinan)).getName())) {
            jinan++;
        }
        shadowOf(list).performItemClick(jinan);
        assertTrue(cities.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());

        // Hands the picker's result intent back to the results screen by hand.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        waitForHttp();
        assertEquals("济南市", text(activity, R.id.tv_city));
        // The picked city's code reaches the next car request.
        assertEquals("370100", server.last(CARS).param("cityCode"));
    }

    /**
     * Scripts every endpoint behind the panels; the vehicle-query dictionary answers by its code
     * parameter, recommendation items for sorting and vehicle types for the type panel.
     */
    private void answerPanels() {
        answer("dictserver/dict/listForVehicleQuery", """
                {"cases": [
                  {"when": {"code": "INTELLIGENT_RECOMMENDATION"}, "body": {"code": 200, "data": [
                    {"itemName": "最新发布", "itemColumn": "create_time", "itemDirection": "desc"},
                    {"itemName": "价格最低", "itemColumn": "beforehand_price", "itemDirection": "asc"}]}},
                  {"when": {"code": "VEHICLE_TYPE"}, "body": {"code": 200, "data": [
                    {"itemName": "牵引车", "itemCode": "QYC"}, {"itemName": "载货车", "itemCode": "ZHC"}]}}]}""");
        answerData("carserver/vehicleBrand/vehicleBrandlist", """
                {"all": [{"brandName": "东风", "brandCode": "DF", "brandInitials": "D"},
                         {"brandName": "解放", "brandCode": "JF", "brandInitials": "J"}],
                 "hot": [{"brandName": "解放", "brandCode": "JF", "brandInitials": "J"}]}""");
        answerData("carserver/vehicleBrand/vehicleCatenaList", """
                [{"catenaCode": "JF-J6P", "catenaName": "J6P"}, {"catenaCode": "JF-JH6", "catenaName": "JH6"}]""");
        answerData("dictserver/dict/listForQuery", """
                [{"name": "马力", "list": [{"itemName": "300马力以上", "itemMinValue": "300", "itemMaxValue": "600", "parentName": "马力"}]},
                 {"name": "车辆价格", "list": [{"itemName": "5-10万", "itemMinValue": "50000", "itemMaxValue": "100000", "parentName": "车辆价格"}]},
                 {"name": "驱动形式", "list": [{"itemName": "6X4", "itemCode": "D64", "parentName": "驱动形式"}]},
                 {"name": "排放标准", "list": [{"itemName": "国六", "itemCode": "E6", "parentName": "排放标准"}]}]""");
    }

    /** An answer envelope holding n cars. */
    static String cars(int n) {
        // Cars differ only in vehicleCode, V1 to Vn; with n of 0 the data array is empty.
        List<String> cars = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            cars.add("{\"vehicleCode\": \"V" + i + "\", \"brandName\": \"解放\", \"catenaName\": \"J6P\","
                    + " \"horsepower\": \"460马力\", \"containerLength\": \"\", \"drivingFormName\": \"6X4\","
                    + " \"emissionName\": \"国六\", \"beforehandPrice\": \"25.5\", \"categoryName\": \"牵引车\","
                    + " \"registerDate\": \"2020-05\", \"provinceName\": \"山东省\", \"cityName\": \"济南市\","
                    + " \"isInstallment\": \"0\", \"installmentMoney\": \"5\", \"readNum\": 3}");
        }
        return "{\"code\": 200, \"message\": \"成功\", \"data\": [" + String.join(",", cars) + "]}";
    }

    /** Drags a thumb of a range bar from one end (0 left, 1 right) to a share of its width, as a finger would. */
    static void drag(View bar, float from, float to) {
        // Touches land at mid-height; x is the share times the width, so with a width of 1000 a
        // share of 0.36 lands at 360.
        float y = bar.getHeight() / 2f;
        // One down at the start point and one up at the target, ten milliseconds apart, with no
        // move events between them.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from * bar.getWidth(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, to * bar.getWidth(), y, 0));
        // Runs work posted to the main looper so the bar's new values are shown before the
        // caller's assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
