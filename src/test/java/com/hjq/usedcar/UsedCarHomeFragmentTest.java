package com.hjq.usedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.usedcar.ui.activity.CarDetailsActivity;
import com.hjq.usedcar.ui.activity.MainActivity;
import com.hjq.usedcar.ui.activity.MonmentsDetailsActivity;
import com.hjq.usedcar.ui.bean.SortModel;
import com.hjq.usedcar.utils.UserPreference;
import com.hjq.usedcar.widget.CityListSelectActivity;
import com.stx.xhb.androidx.XBanner;
import com.sunfusheng.marqueeview.MarqueeView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;

/** Jobs 6 and 7 on the home page: banner, news marquees, hot posts, the located city's cars, row taps and the city picker. */
public class UsedCarHomeFragmentTest extends AppTestCase {

    /**
     * Runs before each test, so every start of MainActivity finds each endpoint answered before
     * its first request.
     */
    @Before
    public void feed() {
        // the user allows what the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION");
        // Two entries, so the banner adapter's count is 2.
        answerData("carserver/carouselPicture/select", "[\"\",\"\"]");
        // News of type 1 lands in the first marquee and type 2 in the second, as the first test
        // asserts.
        answerData("carserver/news/newsListForHome", """
                {"newsList":[{"title":"过户新规","type":"1","newsCode":"N1","vehicleCode":""},
                             {"title":"新车上架","type":"2","newsCode":"N2","vehicleCode":"V9"}]}""");
        answerData("postserver/post/collection", """
                [{"postCode":"P7","content":"出一台牵引车","createTime":"2024-05-20 10:00:00","date":"2024-05-20",
                  "postPictures":[],"postLabels":["出售"],"videoUrl":"","readNum":12}]""");
        // Unlike answerData, answer takes whole cases, each a when on cityCode and recommendFlag
        // plus a full body. The four cases cover 370100 and 410100, each with and without
        // recommendFlag 1, so V1/V3 answer the plain list and V2/V4 the recommended one.
        answer("vehe/vehicle/collection", "{\"cases\":["
                + cars("370100", null, "V1", "解放J6P") + "," + cars("370100", "1", "V2", "欧曼EST") + ","
                + cars("410100", null, "V3", "东风天龙") + "," + cars("410100", "1", "V4", "豪沃TX") + "]}");
        answerData("carserver/vehicleAddressHistory/list", "[]");
    }

    @Test
    public void feedAndTheLocatedCitysCarsRowsOpenDetails() {
        MainActivity main = start(MainActivity.class);

        assertEquals(2, ((XBanner) main.findViewById(R.id.xbanner)).getAdapter().getCount());
        assertEquals("[过户新规]", texts(main.findViewById(R.id.marqueeView1)).toString());
        assertEquals("[新车上架]", texts(main.findViewById(R.id.marqueeView2)).toString());
        assertEquals("heat_num", server.last("postserver/post/collection").param("sort"));
        assertTrue(texts(main.findViewById(R.id.rv_post)).contains("出一台牵引车"));

        Application app = RuntimeEnvironment.getApplication();
        // The located city reaches the label and UserPreference together with its province; the
        // car requests then carry citycode 370100.
        assertEquals("济南市", text(main, R.id.tv_location));
        assertEquals("济南市", UserPreference.getSettingString(app, "city"));
        assertEquals("370100", UserPreference.getSettingString(app, "citycode"));
        assertEquals("山东省", UserPreference.getSettingString(app, "province"));
        assertEquals("370000", UserPreference.getSettingString(app, "provincecode"));
        assertCars(main, "370100", "解放J6P", "欧曼EST");

        // Position 0 of rv_hot is V1, from the case without a flag, and of rv_smart is V2, from
        // the case with flag 1. A car row passes its vehicle code as id and the city code as code.
        row(main, R.id.rv_hot).performClick();
        Intent car = nextStarted();
        assertEquals(CarDetailsActivity.class.getName(), car.getComponent().getClassName());
        assertEquals("V1", car.getStringExtra("id"));
        assertEquals("370100", car.getStringExtra("code"));
        row(main, R.id.rv_smart).performClick();
        assertEquals("V2", nextStarted().getStringExtra("id"));
        row(main, R.id.rv_post).performClick();
        Intent post = nextStarted();
        assertEquals(MonmentsDetailsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("P7", post.getStringExtra("id"));
    }

    @Test
    public void cityLabelOpensThePickerAndAPickedCityReloadsBothCarLists() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_location);
        // The label starts the picker for a result and passes the current city as the city extra.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CityListSelectActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("济南市", pick.getStringExtra("city"));

        // Cleared so that assertCars counts only the two reloads caused by the picked city;
        // otherwise the 370100 requests from start would fail its city check.
        server.clearRequests();
        CityListSelectActivity picker = Robolectric.buildActivity(CityListSelectActivity.class, pick).setup().get();
        waitForHttp();
        ListView list = picker.findViewById(R.id.lv_city);
        // Taps the row whose SortModel is 郑州市; a tap on a city finishes the picker, as checked
        // next.
        for (int i = 0; i < list.getCount(); i++) {
            if ("郑州市".equals(((SortModel) list.getItemAtPosition(i)).getName())) {
                list.performItemClick(null, i, i);
            }
        }
        assertTrue(picker.isFinishing());
        // Delivers the picker's result intent to MainActivity as if the picker had returned, which
        // makes both lists reload for 410100.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitForHttp();

        assertEquals("郑州市", text(main, R.id.tv_location));
        assertCars(main, "410100", "东风天龙", "豪沃TX");
    }

    /** A failed fix (error 12) offers the location settings and asks for no cars. */
    @Test
    public void failedFixOffersSettingsAndLoadsNoCars() {
        // Cleared in finally as soon as start returns or throws, so only this start sees error 12
        // and later tests locate normally.
        System.setProperty("usedcar.location.errorCode", "12");
        try {
            start(MainActivity.class);
        } finally {
            System.clearProperty("usedcar.location.errorCode");
        }
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && texts(d.getWindow().getDecorView()).contains("获取定位失败，请在设置中打开位置信息权限，否则数据将无法获取")));
        // No vehicle request went out and no city code was stored, so getSettingString gives the
        // empty string.
        assertNull(server.last("vehe/vehicle/collection"));
        assertEquals("", UserPreference.getSettingString(RuntimeEnvironment.getApplication(), "citycode"));
    }

    /** Both lists were asked for the city and show the hot and the recommended car. */
    private void assertCars(MainActivity main, String cityCode, String hot, String recommended) {
        // Every recorded vehicle request must carry cityCode, and there must be exactly two: the
        // plain one and the one with recommendFlag 1.
        List<ApiServer.Request> asked = new ArrayList<>();
        for (ApiServer.Request r : server.requests()) {
            if (r.path.equals("vehe/vehicle/collection")) {
                assertEquals(cityCode, r.param("cityCode"));
                asked.add(r);
            }
        }
        assertEquals(2, asked.size());
        assertTrue(asked.stream().anyMatch(r -> "1".equals(r.param("recommendFlag"))));
        assertTrue(texts(main.findViewById(R.id.rv_hot)).contains(hot));
        // rv_hot needs a TextView whose whole text is the name, while rv_smart only needs the name
        // somewhere in the joined list text.
        assertTrue(texts(main.findViewById(R.id.rv_smart)).toString().contains(recommended));
    }

    private static String cars(String cityCode, String flag, String code, String name) {
        // Builds one case for answer: a null flag becomes JSON null and any other flag a quoted
        // string. For example, cars("370100", "1", "V2", "欧曼EST") gives when {cityCode 370100,
        // recommendFlag "1"} and a 200 body with the single car V2.
        return "{\"when\":{\"cityCode\":\"" + cityCode + "\",\"recommendFlag\":" + (flag == null ? "null" : "\"" + flag + "\"")
                + "},\"body\":{\"code\":200,\"message\":\"成功\",\"data\":[{\"vehicleCode\":\"" + code
                + "\",\"cover\":\"\",\"brandName\":\"" + name + "\",\"catenaName\":\"\",\"horsepower\":\"\",\"containerLength\":\"\","
                + "\"drivingFormName\":\"\",\"emissionName\":\"\",\"categoryName\":\"牵引车\",\"registerDate\":\"2021-06\","
                + "\"provinceName\":\"\",\"cityName\":\"\",\"beforehandPrice\":\"26.5\",\"isInstallment\":\"1\","
                + "\"installmentMoney\":\"\",\"optimizationFlag\":\"0\",\"readNum\":5}]}}";
    }

    private static View row(Activity activity, int list) {
        // Relies on the layout done during start, because findViewHolderForAdapterPosition gives
        // null for a row that is not laid out.
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(0).itemView;
    }

    /** The texts of the shown TextViews under view. */
    private static List<String> texts(View view) {
        // Walks depth first and skips any view that is not VISIBLE together with everything below
        // it, so text under a hidden parent is left out even when the child itself is visible.
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }
}
