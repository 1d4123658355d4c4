/*
 * Robolectric tests for the jobs reached from MainActivity's tabs and the screens those jobs open:
 * publishing and editing a car, the moments feed, the me page, collections, releases, footprints
 * and orders. Each test registers server replies first, then starts a screen, often MainActivity
 * through startMain, which picks a bottom tab and gives that tab's pager time to make its pages.
 * It then drives views found through the fragment, page and row helpers. Pickers are dialogs that
 * the helpers open by clicking, settle by idling the main looper and answer by clicking a row or
 * button. Image pickers are answered directly with PNG files written by photo. The @Before method
 * grants camera and storage and stores the phone number that several requests are expected to
 * carry.
 */
package com.hjq.usedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.http.EasyConfig;
import com.hjq.usedcar.ui.activity.AddNightImaActivity;
import com.hjq.usedcar.ui.activity.MainActivity;
import com.hjq.usedcar.ui.activity.MonmentsUpImgActivity;
import com.hjq.usedcar.ui.activity.MonmentsUpVedioActivity;
import com.hjq.usedcar.ui.activity.MyCorCorRActivity;
import com.hjq.usedcar.ui.activity.MyMoneyBagActivity;
import com.hjq.usedcar.ui.activity.MyOrderActivity;
import com.hjq.usedcar.ui.activity.OrderDetailsActivity;
import com.hjq.usedcar.ui.activity.PersionInfoActivity;
import com.hjq.usedcar.ui.activity.ReSetCarActivity;
import com.hjq.usedcar.ui.activity.TobeCarDealersActivity;
import com.hjq.usedcar.ui.activity.UsedcarMomentPersonActivity;
import com.hjq.usedcar.ui.bean.UpDataEvent;
import com.hjq.usedcar.utils.UserPreference;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import standin.ApiServer;

/** Issue 9: the jobs inside MainActivity's tabs, started the way a user reaches them. */
public class MainTabsTest extends AppTestCase {

    private static final String PHONE = "13800000001";

    @Before
    public void loggedIn() {
        // With these permissions granted, the upload screens start their pickers directly instead
        // of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // The stored phone is what the me page sends as mobile and what the release and order
        // lists send for the user.
        UserPreference.setSettingString(RuntimeEnvironment.getApplication(), "phone", PHONE);
    }

    /** Runs in the start's graphics mode, where the picked pictures are really decoded and compressed. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishCar() throws Exception {
        // Each dictionary code has its own case, and a picker position indexes that list. For
        // example, position 1 on the fuel list gives key F2 with the name 天然气, and both are
        // submitted later.
        answer("dictserver/dict/getList", """
                {"cases":[
                {"when":{"code":"VEHICLE_DESCRIPTION"},"body":{"code":200,"message":"成功","data":[{"key":"D1","value":"一手车"},{"key":"D2","value":"无事故"}]}},
                {"when":{"code":"FUELTYPE"},"body":{"code":200,"message":"成功","data":[{"key":"F1","value":"柴油"},{"key":"F2","value":"天然气"}]}},
                {"when":{"code":"EMISSIONSTANDARD"},"body":{"code":200,"message":"成功","data":[{"key":"E5","value":"国五"},{"key":"E6","value":"国六"}]}},
                {"when":{"code":"DRIVING_FORM"},"body":{"code":200,"message":"成功","data":[{"key":"64","value":"6X4"}]}}]}""");
        // The OCR reply's plate and names are passed straight on to the completion lookup.
        answerData("carserver/ocr", """
                {"ocrCode":"鲁A12345","model":"CA4250","brands":"解放","models":"J6P"}""");
        // The completion reply fills the form. It offers two catenas and two engines so the
        // pickers below have a second choice, and a single box size.
        answerData("carserver/completion", """
                {"brands":"解放","models":"J6P","categoryName":"牵引车","productionCategory":"半挂牵引车","completionCode":"C1",
                 "regDate":"2021-06-01","vin":"LFWSRXRJ1M1E00001","dynamicName":"柴油","dynamicCode":"F1","emissionName":"国五","emissionCode":"E5",
                 "totalWeight":"25000","ratedPlyload":"0","inspectionDate":"2025-06","containerLengths":["9.6米"],
                 "catenas":[{"catenaName":"J6P","catenaCode":"S1"},{"catenaName":"J6P领航版","catenaCode":"S2"}],
                 "engines":[{"engineProducer":"锡柴","engineModel":"CA6DM3"},{"engineProducer":"潍柴","engineModel":"WP12"}]}""");
        // The reply is registered under the path with a .POST suffix, while the request is later
        // read back under the plain path.
        answerData("carserver/vehicle.POST", "\"ok\"");
        MainActivity main = startMain(R.id.home_found);
        // The form is the submit fragment's root view, looked up by simple class name after the
        // tab switch.
        View form = fragmentView(main, "UsedCarSubmitCarFragment");

        // licence front, then back: each upload asks for the other side until both are there
        answerData("fileserver/uploadPhoto/img", "[\"http://img/front.jpg\"]");
        // The front licence upload is sent with type vehicle. With only one side up, the toast
        // asks for the back.
        form.findViewById(R.id.ll_upimg_positive).performClick();
        pickImages(main, "imageList", photo("front.jpg"));
        assertEquals("请上传背面行驶证", latestToast());
        assertEquals("vehicle", server.last("fileserver/uploadPhoto/img").param("type"));
        // A new reply is set before the back upload so the two sides get different URLs. The OCR
        // request must then pair them as front and back.
        answerData("fileserver/uploadPhoto/img", "[\"http://img/back.jpg\"]");
        form.findViewById(R.id.ll_upimg_back).performClick();
        pickImages(main, "imageList", photo("back.jpg"));
        // The OCR call goes out only once both URLs exist, and the completion lookup follows it.
        ApiServer.Request ocr = server.last("carserver/ocr");
        assertEquals("http://img/front.jpg", ocr.param("frontPhoto"));
        assertEquals("http://img/back.jpg", ocr.param("backPhoto"));
        ApiServer.Request lookup = server.last("carserver/completion");
        assertEquals("鲁A12345", lookup.param("ocrCode"));
        assertEquals("解放", lookup.param("brands"));
        // The fields shown come from the completion reply: the serial field shows the first catena
        // until one is picked.
        assertEquals("解放", text(form, R.id.et_brand));
        assertEquals("J6P", text(form, R.id.et_model));
        assertEquals("LFWSRXRJ1M1E00001", text(form, R.id.tv_vin));
        assertEquals("2021-06-01", text(form, R.id.tv_regdate));
        assertEquals("J6P", text(form, R.id.tv_vehiclebrandtype));
        assertEquals("2025-06", text(form, R.id.tv_time_yxq));

        // the pickers
        pickDict(form, R.id.tv_fuelType, 1);
        // Position 1 on the emission list is key E6. Position 0 on the drive list is key 64.
        pickDict(form, R.id.tv_emissionStandard, 1);
        pickDict(form, R.id.tv_drivingform, 0);
        assertEquals("天然气", text(form, R.id.tv_fuelType));
        form.findViewById(R.id.tv_vehiclebrandtype).performClick();
        // Series menu position 1 picks the second catena, sent as S2 with its name.
        pickMenu(1);
        form.findViewById(R.id.tv_enginebrand).performClick();
        // The engine is picked twice, so the submission must carry only the second choice and not
        // the first.
        pickMenu(0);
        form.findViewById(R.id.tv_enginebrand).performClick();
        pickMenu(1);
        // The engine text joins producer and model with no space between them.
        assertEquals("潍柴WP12", text(form, R.id.tv_enginebrand));
        form.findViewById(R.id.tv_packingBoxSize).performClick();
        // The completion reply's only box size sits at position 0 and is sent as containerLength.
        pickMenu(0);
        // DatePicker months count from zero. Month 2, day 31 shows as -03-31, and month 11, day 1
        // on the next line is submitted as -12-01.
        pickDate(form, R.id.tv_time_njq, 2025, 2, 31);
        pickDate(form, R.id.tv_time_dq, 2025, 11, 1);
        assertEquals("2025-03-31", text(form, R.id.tv_time_njq));
        // Label row 1 is the second description, sent as D2 in vehicleDescribes.
        row(form.findViewById(R.id.rv_label), 1).performClick();
        type(form, R.id.et_preSalePrice, "26.5");
        type(form, R.id.et_contacts, "张师傅");
        type(form, R.id.et_contactsMobile, PHONE);

        // refused: no vehicle photos yet, then no city
        form.findViewById(R.id.tv_submit).performClick();
        // The submit checks the vehicle photos before the city, and it sends nothing while either
        // one is missing.
        assertEquals("请最少上传2张车源照片", latestToast());
        form.findViewById(R.id.ll_night).performClick();
        Intent night = nextStarted();
        assertEquals(AddNightImaActivity.class.getName(), night.getComponent().getClassName());
        // The photo screen is built from the intent the form started, so it gets the form's
        // extras.
        AddNightImaActivity photos = Robolectric.buildActivity(AddNightImaActivity.class, night).setup().get();
        click(photos, R.id.tv_up_img);
        // The photo screen applies the same two-photo minimum as the form.
        assertEquals("请最少上传2张车源照片", latestToast());
        ViewGroup grid = photos.findViewById(R.id.snpl_moment_add_photos);
        // The last cell of the grid is the add cell that starts the image picker.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        answerData("fileserver/uploadPhoto/img", "[\"http://img/v1.jpg\",\"http://img/v2.jpg\"]");
        // Clearing the recorded requests means the size check below sees only this upload.
        server.clearRequests();
        pickImages(photos, "EXTRA_SELECTED_PHOTOS", photo("v1.jpg"), photo("v2.jpg"));
        // The test waits up to 5000 ms for the upload to be recorded, then lets its reply be
        // handled on the main looper.
        server.await("fileserver/uploadPhoto/img", 5000);
        waitForHttp();
        // Both picked files go up together in one multipart request.
        assertEquals(2, server.last("fileserver/uploadPhoto/img").files.size());
        click(photos, R.id.tv_up_img);
        // The new count reaches the form through the main looper after the photo screen finishes,
        // so until idles the looper between its polls.
        until(() -> text(form, R.id.tv_img_list_size).equals("车源照片(2)"));
        assertTrue(photos.isFinishing());
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("城市未选择", latestToast());
        assertNull(server.last("carserver/vehicle"));

        // the region: cities of the default province
        form.findViewById(R.id.tv_address).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 of the region list is the first city of the province the dialog opens with. Both
        // names are joined in the field, and their codes are submitted.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_address_list), 0).performClick();
        assertEquals("山西省太原市", text(form, R.id.tv_address));

        form.findViewById(R.id.tv_submit).performClick();
        waitForHttp();
        assertEquals("发布成功", latestToast());
        ApiServer.Request sent = server.last("carserver/vehicle");
        assertEquals("解放", sent.param("brands"));
        assertEquals("J6P", sent.param("models"));
        // model is sent as brands followed by models.
        assertEquals("解放J6P", sent.param("model"));
        assertEquals("C1", sent.param("completionCode"));
        assertEquals("F2", sent.param("dynamicCode"));
        assertEquals("天然气", sent.param("dynamicName"));
        assertEquals("E6", sent.param("emissionCode"));
        assertEquals("64", sent.param("drivingFormCode"));
        assertEquals("S2", sent.param("catenaCode"));
        assertEquals("J6P领航版", sent.param("catenaName"));
        // The full engineForm is passed as the failure message so a mismatch shows what was sent.
        assertTrue(sent.param("engineForm"), sent.param("engineForm").contains("WP12") && !sent.param("engineForm").contains("CA6DM3"));
        assertEquals("2021-06-01", sent.param("registerDate"));
        assertEquals("2025-03-31", sent.param("operationInspectDate"));
        assertEquals("2025-12-01", sent.param("insuranceInspectDate"));
        assertEquals("山西省", sent.param("provinceName"));
        assertEquals("140000", sent.param("provinceCode"));
        assertEquals("太原市", sent.param("cityName"));
        assertEquals("140100", sent.param("cityCode"));
        assertEquals("26.5", sent.param("beforehandPrice"));
        assertEquals("9.6米", sent.param("containerLength"));
        assertEquals(PHONE, sent.param("contactsMobile"));
        assertEquals("http://img/front.jpg", sent.param("frontPhoto"));
        assertTrue(sent.param("vehiclePictures"), sent.param("vehiclePictures").contains("http://img/v2.jpg"));
        assertTrue(sent.param("vehicleDescribes"), sent.param("vehicleDescribes").contains("D2"));
        // the form is empty again, with the typed box size in place of the picker
        assertEquals("", text(form, R.id.et_brand));
        assertEquals("车源照片(0)", text(form, R.id.tv_img_list_size));
        // ll_packingBoxSize_tv hidden means the box size has gone back to typed entry after the
        // reset.
        assertEquals(View.GONE, form.findViewById(R.id.ll_packingBoxSize_tv).getVisibility());
    }

    /** Five photos go up in two batches: the loading dialog stays until both have come back. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void vehiclePhotosLoadUntilEveryBatchIsUp() throws Exception {
        // One reply answers both batches, so each batch brings back two URLs whatever its size.
        answerData("fileserver/uploadPhoto/img", "[\"http://img/v1.jpg\",\"http://img/v2.jpg\"]");
        // An empty list extra starts the screen with no photos.
        AddNightImaActivity photos = Robolectric.buildActivity(AddNightImaActivity.class,
                new Intent().putStringArrayListExtra("list", new ArrayList<>())).setup().get();
        BGASortableNinePhotoLayout grid = photos.findViewById(R.id.snpl_moment_add_photos);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        // Idling lets the add click start the picker before the result is delivered.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<String> five = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            five.add(photo("p" + i + ".jpg"));
        }
        // Five files come back from the picker, and the screen uploads them in two requests.
        shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", five));
        // The dialog is taken right after the result, so it is the one covering the uploads.
        Dialog loading = ShadowDialog.getLatestDialog();
        // both batches answered before the screen runs its messages, which then run one at a time
        long end = System.currentTimeMillis() + 10_000;
        // A recorded request may still be running in the client, so the loop waits on both the
        // count and the dispatcher. The 10-second limit bounds both loops.
        while (server.requests().stream().filter(r -> r.path.equals("fileserver/uploadPhoto/img")).count() < 2
                || EasyConfig.getInstance().getClient().dispatcher().runningCallsCount() > 0) {
            assertTrue(System.currentTimeMillis() < end);
            sleep(20);
        }
        // The loop stops when the dialog closes. If the dialog closed after the first batch, the
        // grid would hold only two photos and the next check would fail.
        while (loading.isShowing()) {
            assertTrue(System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                sleep(20);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // Two batches of two URLs give 4, even though five files were picked.
        assertEquals(4, grid.getData().size());
    }

    @Test
    public void publishRefusesEmptyFormAndHandTypedLookupKeepsTyping() {
        // A trailer-type reply with no catenas, two box sizes and one engine. This category drives
        // which rows the form hides.
        answerData("carserver/completion", """
                {"brands":"东风","models":"天龙KL","categoryName":"挂车类","productionCategory":"","completionCode":"C2","regDate":"",
                 "vin":"","catenas":[],"engines":[{"engineProducer":"康明斯","engineModel":"ISZ"}],"containerLengths":["13米","13.75米"]}""");
        MainActivity main = startMain(R.id.home_found);
        View form = fragmentView(main, "UsedCarSubmitCarFragment");
        // The checks run in order, brand before model, so each click reports only the first gap.
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("车辆品牌未填写", latestToast());
        // The lookup button needs both brand and model before it sends anything.
        form.findViewById(R.id.tv_deal_b).performClick();
        assertEquals("请将品牌型号填写完整", latestToast());
        type(form, R.id.et_brand, "东风");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("车辆型号未填写", latestToast());
        type(form, R.id.et_model, "天龙");
        form.findViewById(R.id.tv_deal_b).performClick();
        waitForHttp();
        ApiServer.Request lookup = server.last("carserver/completion");
        assertEquals("东风", lookup.param("brands"));
        assertEquals("天龙", lookup.param("models"));
        // A hand-typed lookup sends an empty ocrCode because no licence was read.
        assertEquals("", lookup.param("ocrCode"));
        // typed text stays; a trailer hides fuel, drive, emission and both engine rows; box sizes become a picker
        assertEquals("天龙", text(form, R.id.et_model));
        assertEquals(View.GONE, form.findViewById(R.id.ll_fuelType).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.ll_enginebrand).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.ll_enginebrand_et).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_packingBoxSize_tv).getVisibility());
        form.findViewById(R.id.tv_packingBoxSize).performClick();
        pickMenu(1);
        // Position 1 of the box-size picker is the second of the two sizes.
        assertEquals("13.75米", text(form, R.id.tv_packingBoxSize));
        form.findViewById(R.id.tv_submit).performClick();
        // With brand and model filled in, the submit now stops at the photo check and sends no
        // vehicle request.
        assertEquals("请最少上传2张车源照片", latestToast());
        assertNull(server.last("carserver/vehicle"));
    }

    @Test
    public void editCar() {
        // The detail reply covers every field the edit screen fills, including two engines so a
        // different one can be picked, and two pictures identified by their codes.
        answerData("carserver/vehicle/detail", """
                {"vehicleCode":"V7","brands":"解放","models":"J6P","model":"解放J6P","registerDate":"2021-06-01","catenaName":"J6P","catenaCode":"S1",
                 "drivingFormName":"6X4","drivingFormCode":"64","engineProducer":"锡柴","engineModel":"CA6DM3","vin":"LFW1","containerLength":"",
                 "dynamicName":"柴油","dynamicCode":"F1","emissionName":"国五","emissionCode":"E5","totalWeight":"25000","ratedPlyload":"0",
                 "provinceName":"山东省","provinceCode":"370000","cityName":"济南市","cityCode":"370100","operationInspectDate":"2025-03-31",
                 "inspectionDate":"2025-06","insuranceInspectDate":"2025-12-01","beforehandPrice":"26.5","contacts":"张师傅","contactsMobile":"13800000001",
                 "frontPhoto":"http://img/front.jpg","backPhoto":"http://img/back.jpg","categoryName":"牵引车","productionCategory":"半挂牵引车",
                 "volume":"","remark":"","catenas":[{"catenaName":"J6P","catenaCode":"S1"}],
                 "engines":[{"engineProducer":"锡柴","engineModel":"CA6DM3"},{"engineProducer":"重汽","engineModel":"MC11"}],
                 "vehicleDescribes":[{"describeCode":"D1","describeName":"一手车"}],
                 "vehiclePictures":[{"vehiclePictureCode":"P1","url":"http://img/v1.jpg"},{"vehiclePictureCode":"P2","url":"http://img/v2.jpg"}]}""");
        // The dictionary reply has only data, so it answers whatever code is asked. The next lines
        // check that the code sent is the description list.
        answerData("dictserver/dict/getList", """
                [{"key":"D1","value":"一手车"},{"key":"D2","value":"无事故"}]""");
        answerData("carserver/vehicle/update", "\"ok\"");
        ReSetCarActivity edit = start(ReSetCarActivity.class, "id", "V7");
        assertEquals("V7", server.last("carserver/vehicle/detail").param("vehicleCode"));
        assertEquals("VEHICLE_DESCRIPTION", server.last("dictserver/dict/getList").param("code"));
        assertEquals("解放", text(edit, R.id.et_brand));
        // The province and city names are joined in the address field.
        assertEquals("山东省济南市", text(edit, R.id.tv_address));
        // The photo count is the number of vehiclePictures in the detail, which is 2.
        assertEquals("车源照片(2)", text(edit, R.id.tv_img_list_size));
        assertEquals("26.5", text(edit, R.id.et_preSalePrice));
        RecyclerView labels = edit.findViewById(R.id.rv_label);
        // Row 0's label, D1, is already one of the car's descriptions, so it is drawn in the
        // orange colour.
        int orange = androidx.core.content.ContextCompat.getColor(edit, R.color.tv_orange);
        assertEquals(orange, ((TextView) row(labels, 0).findViewById(R.id.tv_label)).getCurrentTextColor());

        // The decor view is used as the root so the helper's findViewById reaches et_preSalePrice.
        type(edit.getWindow().getDecorView(), R.id.et_preSalePrice, "24.8");
        // Row 1 adds D2, so both description keys must be sent.
        row(labels, 1).performClick();
        click(edit, R.id.tv_enginebrand);
        // Engine position 1 is the second engine in the detail, shown as producer plus model.
        pickMenu(1);
        assertEquals("重汽MC11", text(edit, R.id.tv_enginebrand));
        click(edit, R.id.tv_submit);
        waitForHttp();
        assertEquals("发布成功", latestToast());
        ApiServer.Request sent = server.last("carserver/vehicle/update");
        // An unchanged brand and model go out as an update that carries the vehicle code.
        assertEquals("V7", sent.param("vehicleCode"));
        assertEquals("24.8", sent.param("beforehandPrice"));
        assertTrue(sent.param("engineForm"), sent.param("engineForm").contains("MC11") && !sent.param("engineForm").contains("CA6DM3"));
        assertEquals("370100", sent.param("cityCode"));
        assertTrue(sent.param("vehicleDescribes"), sent.param("vehicleDescribes").contains("D1") && sent.param("vehicleDescribes").contains("D2"));
        // Pictures are sent by their picture codes, not only by their URLs.
        assertTrue(sent.param("vehiclePictures"), sent.param("vehiclePictures").contains("P2"));
        // A successful update closes the edit screen.
        assertTrue(edit.isFinishing());

        // a brand and model other than the loaded model, of another length or the same, go out as a
        // new car, with the total mass that a lookup filled in
        answerData("carserver/vehicle.POST", "\"ok\"");
        // The lookup reply holds only totalWeight, so the total-mass field is the one value it
        // changes.
        answerData("carserver/completion", "{\"totalWeight\":\"18000\"}");
        // One model is longer than the loaded one and the other is the same length. Both must be
        // treated as a new car.
        for (String model : new String[]{"J6P领航版", "J7P"}) {
            edit = start(ReSetCarActivity.class, "id", "V7");
            type(edit.getWindow().getDecorView(), R.id.et_model, model);
            click(edit, R.id.tv_deal_b);
            waitForHttp();
            // The total mass shown comes from the lookup, not from the loaded detail.
            assertEquals("18000", text(edit, R.id.tv_totalMass));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            click(edit, R.id.tv_submit);
            waitForHttp();
            assertEquals("解放" + model, server.last("carserver/vehicle").param("model"));
            assertEquals("18000", server.last("carserver/vehicle").param("totalWeight"));
            // A new car is posted with no vehicleCode.
            assertNull(server.last("carserver/vehicle").param("vehicleCode"));
        }
    }

    @Test
    public void momentsTab() {
        // The labels first fail with code 500, so the retry view becomes visible.
        answer("dictserver/dict/getList", "{\"code\":500,\"message\":\"网络异常\"}");
        // Cases are matched on their when fields. Label 1 on page 1 gives one post, any page 2
        // gives one post, and the last case, which has no condition, gives two posts to every
        // other request.
        answer("postserver/post/collection", """
                {"cases":[
                {"when":{"labelCode":"1","page":"1"},"body":{"code":200,"message":"成功","data":[%s]}},
                {"when":{"page":"2"},"body":{"code":200,"message":"成功","data":[%s]}},
                {"body":{"code":200,"message":"成功","data":[%s,%s]}}]}"""
                .formatted(post("P9", "出售解放J6P", 0), post("P3", "第二页的帖子", 0), post("P1", "出一台牵引车", 0), post("P2", "求购载货车", 1)));
        answerData("postserver/post/collect", "\"ok\"");
        answerData("postserver/post/collect/delete", "\"ok\"");
        MainActivity main = startMain(R.id.home_message);
        Fragment peers = fragment(main, "UsedCarPeersMomentsFragment");
        // the labels fail: the retry view asks again
        View retry = peers.requireView().findViewById(R.id.tv_reget);
        assertEquals(View.VISIBLE, retry.getVisibility());
        answerData("dictserver/dict/getList", """
                [{"key":"1","value":"出售"},{"key":"2","value":"求购"}]""");
        retry.performClick();
        // Selecting the same tab is used for its waits: it gives the pager a frame to make the
        // label pages.
        selectTab(main, R.id.home_message);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals("label", server.last("dictserver/dict/getList").param("code"));
        SmartTabLayout tabs = peers.requireView().findViewById(R.id.peers_tabLayout);
        // Tab 0 is a fixed all tab placed before the labels, so the second label in the reply
        // appears as tab 2.
        assertEquals("全部", ((TextView) tabs.getTabAt(0)).getText().toString());
        assertEquals("求购", ((TextView) tabs.getTabAt(2)).getText().toString());
        // each label's page asks for its posts by the label's key
        assertTrue(server.requests().stream().anyMatch(r -> "1".equals(r.param("labelCode"))));

        // The all page is the one whose type argument is empty.
        View all = page(peers.getChildFragmentManager(), "");
        RecyclerView list = all.findViewById(R.id.rv);
        // The catch-all case answers the all page's first page with two posts.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("出一台牵引车", text(row(list, 0), R.id.tv_content));
        ((SmartRefreshLayout) all.findViewById(R.id.smartrefresh)).autoLoadMore();
        waitForHttp();
        // Load more asks for page 2, which adds one post for 3 rows. The refresh after it starts
        // again from page 1, leaving 2 rows.
        assertEquals("2", server.last("postserver/post/collection").param("page"));
        assertEquals(3, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) all.findViewById(R.id.smartrefresh)).autoRefresh();
        waitForHttp();
        assertEquals(2, list.getAdapter().getItemCount());
        ((ViewPager) peers.requireView().findViewById(R.id.peers_viewpager)).setCurrentItem(1);
        waitForHttp();
        // Page index 1 is label 1, whose own case answers with a different post.
        assertEquals("出售解放J6P", text(row(page(peers.getChildFragmentManager(), "1").findViewById(R.id.rv), 0), R.id.tv_content));

        // follow, unfollow
        row(list, 0).findViewById(R.id.ll_follow).performClick();
        waitForHttp();
        ApiServer.Request follow = server.last("postserver/post/collect");
        assertEquals("P1", follow.param("postCode"));
        assertEquals("13800000009", follow.param("userMobile"));
        assertEquals("7", text(row(list, 0), R.id.tv_follow));
        // The second row was followed, so its click unfollows and its count of 6 becomes 5.
        row(list, 1).findViewById(R.id.ll_follow).performClick();
        waitForHttp();
        assertEquals("P2", server.last("postserver/post/collect/delete").param("postCode"));
        assertEquals("5", text(row(list, 1), R.id.tv_follow));

        // the poster's page
        row(list, 0).findViewById(R.id.iv_icon).performClick();
        // Tapping the avatar opens the poster's page with that poster's mobile and name taken from
        // the post.
        Intent person = nextStarted();
        assertEquals(UsedcarMomentPersonActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("13800000009", person.getStringExtra("userMobile"));
        assertEquals("李师傅", person.getStringExtra("name"));

        // "发布帖子": pictures or video
        findText(peers.requireView(), "发布帖子").performClick();
        pickMenu(0);
        assertEquals(MonmentsUpImgActivity.class.getName(), nextStarted().getComponent().getClassName());
        findText(peers.requireView(), "发布帖子").performClick();
        pickMenu(1);
        assertEquals(MonmentsUpVedioActivity.class.getName(), nextStarted().getComponent().getClassName());

        // the short page 2 turned load-more off; a refresh turns it on again, and a page that fails is asked again
        ((SmartRefreshLayout) all.findViewById(R.id.smartrefresh)).autoRefresh();
        waitForHttp();
        // failedPageIsAskedAgain works on the all page's refresh layout after the refresh has
        // re-enabled load-more.
        failedPageIsAskedAgain(all.findViewById(R.id.smartrefresh), "postserver/post/collection");
    }

    @Test
    public void meTab() {
        // Not a dealer and not a verified dealer: the dealer row reads as a membership
        // application.
        answer("oauth/user/detail", me("0", "0"));
        answerData("payserver/member/createMembers", """
                {"bizUserId":"BU9","cardNo":"","userId":"U1","sysid":""}""");
        MainActivity main = startMain(R.id.home_me);
        View me = fragmentView(main, "UsedCarMeFragment");
        assertEquals(PHONE, server.last("oauth/user/detail").param("mobile"));
        assertEquals("张师傅", text(me, R.id.tv_name));
        // tv_1 shows collectionNum (5) and tv_4 shows historyNum (12).
        assertEquals("5", text(me, R.id.tv_1));
        assertEquals("12", text(me, R.id.tv_4));
        // authenticationFlag 1 shows the verified-identity text.
        assertEquals("已实名认证", text(me, R.id.tv_status));
        assertEquals("申请会员", text(me, R.id.tv_isdealers));

        // each row opens its screen with the extras the code gives
        int[] rows = {R.id.ll_1, R.id.ll_3, R.id.ll_order_all, R.id.ll_dsk, R.id.ll_ywc};
        Class<?>[] screens = {MyCorCorRActivity.class, MyCorCorRActivity.class, MyOrderActivity.class, MyOrderActivity.class, MyOrderActivity.class};
        String[] types = {"1", "3", "1", "3", "6"};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            Intent opened = nextStarted();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(types[i], opened.getStringExtra("type"));
            // Only the lists screen is given the user's name.
            if (screens[i] == MyCorCorRActivity.class) {
                assertEquals("张师傅", opened.getStringExtra("name"));
            }
        }
        me.findViewById(R.id.ll_persion).performClick();
        assertEquals(PersionInfoActivity.class.getName(), nextStarted().getComponent().getClassName());

        // a non-member becomes one, then goes on to the dealer screen
        me.findViewById(R.id.ll_tobecar_dealers).performClick();
        // The member request is a POST. Its reply supplies the bizUserId that the dealer screen
        // receives and that is also saved.
        waitForHttp();
        assertEquals("POST", server.last("payserver/member/createMembers").method);
        Intent dealer = nextStarted();
        assertEquals(TobeCarDealersActivity.class.getName(), dealer.getComponent().getClassName());
        assertEquals("BU9", dealer.getStringExtra("bizUserId"));
        // identityNo comes from the user-detail reply, not from the member reply.
        assertEquals("370101199001011234", dealer.getStringExtra("identityNo"));
        assertEquals("BU9", UserPreference.getSettingString(main, "bizUserId"));

        // a verified dealer: the row opens the wallet, and no member is created
        answer("oauth/user/detail", me("1", "1"));
        server.clearRequests();
        // Switching away and back makes the me page ask for its detail again, so it picks up the
        // new reply.
        selectTab(main, R.id.home_message);
        selectTab(main, R.id.home_me);
        assertEquals("我的钱包", text(me, R.id.tv_isdealers));
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_iscar_dealers_show).getVisibility());
        me.findViewById(R.id.ll_tobecar_dealers).performClick();
        waitForHttp();
        assertEquals(MyMoneyBagActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Because the recorded requests were cleared, the null proves no member was created this
        // time.
        assertNull(server.last("payserver/member/createMembers"));
    }

    @Test
    public void myCollectionsAndFollows() {
        // Two collected cars and, below, one followed post. Each list screen page reads its own
        // endpoint.
        answerData("carserver/vehicle/myCollect", "[%s,%s]".formatted(car("V1", "解放", "1", PHONE), car("V2", "欧曼", "1", PHONE)));
        answerData("postserver/post/myCollect", "[%s]".formatted(post("P5", "关注的帖子", 1)));
        answerData("postserver/post/collect/delete", "\"ok\"");
        // Type 1 opens the lists screen on page 0, the collections.
        MyCorCorRActivity lists = start(MyCorCorRActivity.class, "icon", "", "name", "张师傅", "type", "1");
        assertEquals("张师傅", text(lists, R.id.tv_name));
        assertEquals(0, ((ViewPager) lists.findViewById(R.id.my_viewpager)).getCurrentItem());
        RecyclerView cars = fragmentView(lists, "MyMomentsCollectionItemFragment").findViewById(R.id.rv);
        // The title begins with the brand, so only its first two characters are compared.
        assertEquals("欧曼", text(row(cars, 1), R.id.tv_title).substring(0, 2));
        // refused by the server: its message shows and the row stays
        answer("carserver/vehicle/collect/delete", "{\"code\":500,\"message\":\"取消收藏失败\"}");
        row(cars, 0).findViewById(R.id.tv_cancle).performClick();
        waitForHttp();
        assertEquals("取消收藏失败", latestToast());
        // A refused cancel keeps both rows.
        assertEquals(2, cars.getAdapter().getItemCount());
        // The base-class check works on the collections page's refresh layout and its endpoint.
        failedPageIsAskedAgain(fragmentView(lists, "MyMomentsCollectionItemFragment").findViewById(R.id.smartrefresh), "carserver/vehicle/myCollect");
        // both rows cancelled, the second before the first is answered
        answerData("carserver/vehicle/collect/delete", "\"ok\"");
        answerData("carserver/vehicle/myCollect", "[]");
        row(cars, 0).findViewById(R.id.tv_cancle).performClick();
        // Waiting only on the HTTP client leaves the first reply queued on the main looper. The
        // second click therefore happens before the first row is removed, and both rows must still
        // end up gone.
        while (EasyConfig.getInstance().getClient().dispatcher().runningCallsCount() > 0) {
            sleep(20);
        }
        assertEquals("V1", server.last("carserver/vehicle/collect/delete").param("vehicleCode"));
        row(cars, 1).findViewById(R.id.tv_cancle).performClick();
        waitForHttp();
        assertEquals("V2", server.last("carserver/vehicle/collect/delete").param("vehicleCode"));
        // The empty myCollect reply set above is what the reloaded list shows.
        assertEquals(0, cars.getAdapter().getItemCount());

        RecyclerView posts = fragmentView(lists, "MyMomentsFollowItemFragment").findViewById(R.id.rv);
        // On the follows page the cancel button reads as unfollow.
        assertEquals("取消关注", text(row(posts, 0), R.id.tv_cancle));
        answerData("postserver/post/myCollect", "[]");
        row(posts, 0).findViewById(R.id.tv_cancle).performClick();
        waitForHttp();
        assertEquals("P5", server.last("postserver/post/collect/delete").param("postCode"));
        // the last one gone: the list is asked again and shows its empty text
        assertEquals(View.VISIBLE, fragmentView(lists, "MyMomentsFollowItemFragment").findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void myReleasesAndFootprints() {
        // The status-1 case returns one car, and any other query returns two, the second with
        // status 0.
        answer("carserver/vehicle/myVehicle", """
                {"cases":[{"when":{"status":"1"},"body":{"code":200,"message":"成功","data":[%s]}},
                {"body":{"code":200,"message":"成功","data":[%s,%s]}}]}"""
                .formatted(car("V3", "重汽", "1", PHONE), car("V3", "重汽", "1", PHONE), car("V4", "东风", "0", PHONE)));
        answerData("carserver/vehicle/delete", "\"ok\"");
        answerData("postserver/post/collection", "[%s]".formatted(post("P6", "我发的帖子", 0)));
        answerData("postserver/post/delete", "\"ok\"");
        answerData("carserver/vehicle/myHistory", "[%s]".formatted(car("V8", "陕汽", "1", PHONE)));
        MyCorCorRActivity lists = start(MyCorCorRActivity.class, "icon", "", "name", "张师傅", "type", "3");
        // Type 3 opens the lists screen on page index 2, the releases page.
        assertEquals(2, ((ViewPager) lists.findViewById(R.id.my_viewpager)).getCurrentItem());
        View releases = fragmentView(lists, "MyMomentsReleaseItemFragment");
        ApiServer.Request asked = server.last("carserver/vehicle/myVehicle");
        assertEquals("1", asked.param("page"));
        // The first query asks page 1 sorted by create_time with no status filter.
        assertEquals("create_time", asked.param("sort"));
        RecyclerView rv = releases.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        // a car under review (status 0) offers neither edit nor delete
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.tv_reset).getVisibility());
        row(rv, 0).findViewById(R.id.tv_reset).performClick();
        Intent edit = nextStarted();
        assertEquals(ReSetCarActivity.class.getName(), edit.getComponent().getClassName());
        // Edit opens the edit screen with the car's code as the id extra.
        assertEquals("V3", edit.getStringExtra("id"));
        row(rv, 0).findViewById(R.id.tv_delete).performClick();
        waitForHttp();
        assertEquals("V3", server.last("carserver/vehicle/delete").param("vehicleCode"));
        // A successful delete removes the row locally, leaving 1.
        assertEquals(1, rv.getAdapter().getItemCount());

        // the filter dialog: status "已通过"
        releases.findViewById(R.id.ll_sx).performClick();
        waitForHttp();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.ll_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the status list fill. Row 2 is the passed status, sent as status 1, and the
        // status-1 case answers a single car.
        row(filter.findViewById(R.id.rv_index), 2).performClick();
        waitForHttp();
        asked = server.last("carserver/vehicle/myVehicle");
        assertEquals("1", asked.param("status"));
        // The sort is kept when the status filter changes.
        assertEquals("create_time", asked.param("sort"));
        assertEquals(1, ((RecyclerView) releases.findViewById(R.id.rv)).getAdapter().getItemCount());

        // my posts, delete one
        releases.findViewById(R.id.tv_tiezi).performClick();
        waitForHttp();
        assertEquals(PHONE, server.last("postserver/post/collection").param("userMobile"));
        rv = releases.findViewById(R.id.rv);
        // On own posts the cancel button reads as delete, and it sends a post delete rather than
        // an unfollow.
        assertEquals("删除", text(row(rv, 0), R.id.tv_cancle));
        row(rv, 0).findViewById(R.id.tv_cancle).performClick();
        waitForHttp();
        assertEquals("P6", server.last("postserver/post/delete").param("postCode"));
        assertEquals(0, rv.getAdapter().getItemCount());

        // footprints
        RecyclerView foot = fragmentView(lists, "MyMomentsFootItemFragment").findViewById(R.id.rv);
        // The footprint page asks myHistory from page 1 once it is made.
        assertEquals("1", server.last("carserver/vehicle/myHistory").param("page"));
        assertEquals("陕汽", text(row(foot, 0), R.id.tv_title).substring(0, 2));
    }

    @Test
    public void myOrders() {
        // orders to pay: page 1 holds S1, page 2 (%s) is filled in as the test goes
        String list = """
                {"cases":[{"when":{"status":"forCollection","page":"2"},"body":%s},
                {"when":{"status":"forCollection"},"body":{"code":200,"message":"成功","data":[
                {"oorderSeri":"S1","vehicleCode":"V1","oorderNo":"NO1","vehcileTitle":"解放J6P","status":"forCollection","beforehandPrice":"26.5",
                 "installmentMoney":"8","isInstallment":"1","registerDate":"2021-06","provinceName":"河南省","cityName":"郑州市","deposit":"1","totalAmount":"26.5"}]}},
                {"body":{"code":200,"message":"成功","data":[]}}]}""";
        // At first, page 2 of the to-pay list answers with a 500 error.
        answer("orderserver/order/list", list.formatted("{\"code\":500,\"message\":\"服务器繁忙\"}"));
        // Type 3 opens the order screen on tab index 2, the to-pay status.
        MyOrderActivity orders = start(MyOrderActivity.class, "type", "3");
        SmartTabLayout tabs = orders.findViewById(R.id.my_tabLayout);
        assertEquals("待付款", ((TextView) tabs.getTabAt(2)).getText().toString());
        assertEquals(2, ((ViewPager) orders.findViewById(R.id.my_viewpager)).getCurrentItem());
        // Opening the screen asks for more statuses than the one shown. Both forCollection with
        // the stored phone and signContract appear.
        assertTrue(server.requests().stream().anyMatch(r -> "forCollection".equals(r.param("status")) && PHONE.equals(r.param("mobile"))));
        assertTrue(server.requests().stream().anyMatch(r -> "signContract".equals(r.param("status"))));
        // Order pages are found by their status string in the type argument.
        RecyclerView rv = page(orders.getSupportFragmentManager(), "forCollection").findViewById(R.id.rv);
        View order = row(rv, 0);
        // The order number is shown after a fixed label, and the forCollection status shows as the
        // to-pay text.
        assertEquals("订单编号：NO1", text(order, R.id.tv_order_num));
        assertEquals("待付款", text(order, R.id.tv_order_status));
        order.performClick();
        Intent details = nextStarted();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // A tap opens the details screen with the order's serial and vehicle code.
        assertEquals("S1", details.getStringExtra("oorderSeri"));
        assertEquals("V1", details.getStringExtra("vehicleCode"));

        // page 2 fails, and the next pull asks for it again; an update (an order moved on) loads page 1 anew
        SmartRefreshLayout pulls = page(orders.getSupportFragmentManager(), "forCollection").findViewById(R.id.smartrefresh);
        // autoLoadMore must start a load. This first one asks for page 2 and gets the 500 error.
        assertTrue(pulls.autoLoadMore());
        waitForHttp();
        // The list is registered again with page 2 now answering one order. After the next pull
        // the list holds 2 rows.
        answer("orderserver/order/list", list.formatted("{\"code\":200,\"message\":\"成功\",\"data\":"
                + "[{\"oorderSeri\":\"S2\",\"oorderNo\":\"NO2\",\"status\":\"forCollection\",\"isInstallment\":\"1\"}]}"));
        assertTrue(pulls.autoLoadMore());
        waitForHttp();
        assertEquals(2, rv.getAdapter().getItemCount());
        // UpDataEvent "1" makes the page reload from page 1, which answers only the first order.
        EventBus.getDefault().post(new UpDataEvent("1"));
        waitForHttp();
        assertEquals(1, rv.getAdapter().getItemCount());

        ((ViewPager) orders.findViewById(R.id.my_viewpager)).setCurrentItem(5);
        waitForHttp();
        assertTrue(server.requests().stream().anyMatch(r -> "havempleted".equals(r.param("status"))));
        assertEquals(View.VISIBLE, page(orders.getSupportFragmentManager(), "havempleted").findViewById(R.id.ll_no_data).getVisibility());
    }

    // ---- helpers ----

    private MainActivity startMain(int tab) {
        // waitForHttp before the tab switch lets the start-up requests finish first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForHttp();
        // selectTab does its own waits, so the returned screen's tab page is ready to use.
        selectTab(main, tab);
        return main;
    }

    private void selectTab(MainActivity main, int tab) {
        ((BottomNavigationView) main.findViewById(R.id.bv_home_navigation)).setSelectedItemId(tab);
        waitForHttp();
        // a frame passes: the page's own pager is laid out and makes its pages
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitForHttp();
    }

    /**
     * Returns the first fragment whose simple class name matches, and fails the test when there is
     * none.
     */
    private static Fragment fragment(FragmentActivity activity, String name) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(name)) {
                return f;
            }
        }
        throw new AssertionError("no " + name);
    }

    private static View fragmentView(FragmentActivity activity, String name) {
        return fragment(activity, name).requireView();
    }

    /** The page (moments label or order status) made with this "type". */
    private static View page(FragmentManager fragments, String type) {
        for (Fragment f : fragments.getFragments()) {
            // Fragments without arguments are skipped. The empty string selects the page made with
            // an empty type.
            if (f.getArguments() != null && type.equals(f.getArguments().getString("type"))) {
                return f.requireView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** Lays the list out and returns the row view at this adapter position. */
    private static View row(RecyclerView rv, int position) {
        // An exact width of 1080 and a height of at most 8000 let the RecyclerView bind rows
        // without a window. A position outside the laid-out rows gives a null holder and an
        // exception.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    /**
     * Depth-first search that returns the first view whose whole text matches, or null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the row at position in the open menu dialog (dictionary, series, engine, box size). */
    private static void pickMenu(int position) {
        // Idling before the lookup lets the menu dialog be shown, and idling after lets the
        // click's callbacks run.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_menu_list);
        // The position is passed as both position and id, with a null row view.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pickDict(View form, int id, int position) {
        form.findViewById(id).performClick();
        // The dictionary is fetched on click, so the menu exists only after the reply arrives.
        waitForHttp();
        pickMenu(position);
    }

    private static void pickDate(View form, int id, int year, int month, int day) {
        form.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The date dialog is the latest one shown. Setting the picker and pressing confirm is what
        // writes the field.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_date)).updateDate(year, month, day);
        dialog.findViewById(R.id.tv_date_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picker the activity started for a result returns these files under its extra. */
    private void pickImages(Activity activity, String extra, String... paths) {
        shadowOf(Looper.getMainLooper()).idle();
        // The picker screen never runs; its result is delivered straight back to the activity that
        // started it.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(extra, new ArrayList<>(Arrays.asList(paths))));
        // waitForHttp lets the uploads started by the result finish.
        waitForHttp();
    }

    private String photo(String name) throws Exception {
        File file = new File(data.getRoot(), name);
        // Writes a 40 by 30 RGB PNG into the test folder. The name's .jpg suffix does not change
        // the format written.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    private static void until(BooleanSupplier condition) {
        // Polls every 20 ms, idling the main looper after each sleep, and fails after 5 seconds.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String post(String code, String content, int collectFlag) {
        // The post template holds collectNum 6 and the poster's own mobile and name. collectFlag
        // decides whether the row starts as followed.
        return """
                {"postCode":"%s","content":"%s","createTime":"2024-05-20 10:00:00","postPictures":[],"postLabels":["出售"],"videoUrl":"",
                 "readNum":3,"userMobile":"13800000009","userName":"李师傅","avatar":"http://img/a.jpg","collectNum":6,"collectFlag":%d,
                 "commentNum":1,"examine":"1"}""".formatted(code, content, collectFlag);
    }

    private static String car(String code, String brand, String status, String mobile) {
        // The title rows show brandName first, and status is passed in so releases can mix cars
        // under review with passed ones.
        return """
                {"vehicleCode":"%s","brandName":"%s","catenaName":"J6P","horsepower":"460马力","containerLength":"","drivingFormName":"6X4",
                 "emissionName":"国六","categoryName":"牵引车","registerDate":"2021-06","provinceName":"河南省","cityName":"郑州市",
                 "cityCode":"410100","beforehandPrice":"26.5","status":"%s","userMobile":"%s","readNum":5,"cover":""}"""
                .formatted(code, brand, status, mobile);
    }

    private static String me(String isCarDealers, String dealerFlag) {
        // The user template holds collectionNum 5, historyNum 12 and an identityNo. The two flags
        // choose the member or dealer path on the me page.
        return """
                {"code":200,"message":"成功","data":{"customerMobile":"4000000000","avatar":"","personName":"张师傅","releaseNum":"2",
                 "collectionNum":"5","concernNum":"3","historyNum":"12","bizUserId":"","name":"张三","identityNo":"370101199001011234",
                 "isCarDealers":"%s","authenticationFlag":"1","carDealersauthenticationFlag":"%s"}}""".formatted(isCarDealers, dealerFlag);
    }
}
