/*
 * Exercises the shop owner's shop screen against a stub server. Registering a shop owner opens the
 * screen directly, and the settings tab's shop row opens it later; both are returned through
 * loaded once the services adapter exists. The screen starts read only. The title-bar button
 * toggles between editing and saving, and the saved fields are read back both from the server's
 * user record and from a fresh opening. A banner chosen through the gallery and crop screens waits
 * in the static ShopInfo.pendingImageFile until a save uploads it.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import static com.zalnelix.phone.android.yongchebao.TestHost.click;
import static com.zalnelix.phone.android.yongchebao.TestHost.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.TestHost;
import com.zalnelix.phone.android.yongchebao.pubblico.util.PrefUtil;
import com.zalnelix.phone.android.yongchebao.setting.entity.ServiceType;
import com.zalnelix.phone.android.yongchebao.user.adapter.ServiceTypeAdapter;
import com.zalnelix.phone.android.yongchebao.user.entity.ShopInfoEntity;
import com.zalnelix.phone.android.yongchebao.user.entity.ShopServiceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.UserRoutes;

/** The shop owner's shop: show, edit and save, logout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopInfoTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestHost.startServer();
        // pendingImageFile is static, so a banner left by one test would otherwise go out with the
        // next test's save.
        ShopInfo.pendingImageFile = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void shopOwnerOpensShopFromSettings() {
        // The screen that registration opens is closed, so only the one reached from settings is
        // checked.
        register("show@example.com").finish();
        ShopInfo s = fromSettings();
        assertEquals("商家信息", text(s, R.id.text_title));
        assertEquals("洁车坊", text(s, R.id.sshopinfo_ed_name));
        assertEquals("长安街1号", text(s, R.id.sshopinfo_tv_address));
        assertEquals("13800000000", text(s, R.id.sshopinfo_tv_tel));
        // The services tab label carries the service count, none for a new shop.
        assertEquals("服务(0)", s.editTab.getText().toString());
        assertEquals("编辑", text(s, R.id.button_right_srcicon));
        // Before editing, the name field is disabled and the business scope add buttons are
        // hidden.
        assertFalse(s.nameEdit.isEnabled());
        assertEquals(View.GONE, s.findViewById(R.id.sshopinfo_bussinessadd1).getVisibility());
        TestHost.shot(s, "user_shop_info");
    }

    @Test
    public void ownerEditsAndSavesShopThenSeesItAgain() {
        ShopInfo s = register("edit@example.com");
        // Entering edit mode relabels the button "保存"; the same button then saves.
        click(s, R.id.button_right_srcicon);
        assertEquals("保存", text(s, R.id.button_right_srcicon));
        s.nameEdit.setText("洁车坊二店");
        // Address and phone each open a dialog whose OK button writes the new value into its row.
        enter(s, R.id.supshipinfo_shopinfo_addres_layout, R.id.address_modify_ed, "建国路8号", R.id.address_modify_ok);
        enter(s, R.id.sshopinfo_shopinfo_tel_layout, R.id.tel_modify_ed, "010-6500000", R.id.tel_modify_ok);
        // Focusing a time field opens a TimePickerDialog; hours and minutes are written with two
        // digits, so 8 and 5 give "08:05".
        pickTime(s.startTimeEdit, 8, 5);
        pickTime(s.endTimeEdit, 20, 30);
        assertEquals("08:05", s.startTimeEdit.getText().toString());
        // Each scope slot opens a list dialog; items 0 and 2 are chosen here, and the server
        // stores them as "普通洗车,打蜡", joined by a comma.
        click(s, R.id.sshopinfo_bussinessadd1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        click(s, R.id.sshopinfo_bussinessadd2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Filling the second slot shows its delete button.
        assertEquals(View.VISIBLE, s.findViewById(R.id.sshopinfo_bussinessdel2).getVisibility());
        s.serviceIntroEdit.setText("二十年老店");

        // services: four from the popup, then the second one removed
        click(s, R.id.sshopinfo_tabbutton02);
        // On the services tab this button opens servicePopup, which lists service types to check.
        click(s, R.id.sshopinfo_shopinfo_tel_bt);
        ListView types = (ListView) s.servicePopup.getContentView().findViewById(R.id.ppservice_ls_list);
        // Checking the first four types and confirming adds one service row for each.
        for (int i = 0; i < 4; i++) {
            row(types, i).findViewById(R.id.user_chk_popup).performClick();
        }
        s.servicePopup.getContentView().findViewById(R.id.ppservice_bt_ok).performClick();
        assertEquals(4, s.shopAdapter.getCount());
        // Row i gets introduction "介绍i" and price i followed by "0", so rows hold 00, 10, 20 and
        // 30.
        for (int i = 0; i < 4; i++) {
            View row = row(s.serviceList, i);
            ((EditText) row.findViewById(R.id.user_editText_introduction_item_list_services_shop)).setText("介绍" + i);
            ((EditText) row.findViewById(R.id.user_editText_price_item_list_services_shop)).setText(i + "0");
        }
        // Deleting row 1 drops "介绍1"; the former rows 2 and 3 move up.
        row(s.serviceList, 1).findViewById(R.id.user_btn_delete_item_list_services_shop).performClick();
        // Called only for its layout pass; the returned view is not used.
        row(s.serviceList, 2);

        click(s, R.id.button_right_srcicon);
        waitToast("更新成功");
        assertEquals("编辑", text(s, R.id.button_right_srcicon));
        assertEquals("服务(3)", s.editTab.getText().toString());
        // The stub server keeps each user's shop as a JSON member keyed by uid.
        JsonObject shop = server.area(UserRoutes.class).member(PrefUtil.getString(s, "pref_user_login_uid", ""));
        assertEquals("普通洗车,打蜡", shop.get("business_scope").getAsString());
        assertEquals("20:30", shop.get("end_time").getAsString());

        // A second opening loads everything from the server, not from the edited screen.
        ShopInfo again = fromSettings();
        assertEquals("洁车坊二店", text(again, R.id.sshopinfo_ed_name));
        assertEquals("建国路8号", text(again, R.id.sshopinfo_tv_address));
        assertEquals("010-6500000", text(again, R.id.sshopinfo_tv_tel));
        assertEquals("08:05", text(again, R.id.sshopinfo_ed_starttime));
        assertEquals("二十年老店", text(again, R.id.sshopinfo_ed_depict));
        assertEquals("打蜡", text(again, R.id.sshopinfo_bussinesscope2));
        assertEquals("服务(3)", again.editTab.getText().toString());
        String[] seen = new String[3];
        for (int i = 0; i < 3; i++) {
            ShopServiceInfo info = (ShopServiceInfo) again.shopAdapter.getItem(i);
            seen[i] = info.getServiceName() + ":" + info.getServiceIntroduction() + ":" + info.getServicePrice();
        }
        // Three services remain in order, each with its entered introduction and price, "00"
        // included.
        assertArrayEquals(new String[] {"普通洗车:介绍0:00", "打蜡:介绍2:20", "内饰清洗:介绍3:30"}, seen);
    }

    @Test
    public void pickedBannerIsUploadedOnSave() throws Exception {
        TestHost.mountStorage(100);
        ShopInfo s = register("banner@example.com");
        // Outside edit mode the photo row opens no dialog.
        click(s, R.id.shopinfo_photo_layout);
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(s, R.id.button_right_srcicon);
        click(s, R.id.shopinfo_photo_layout);
        // The gallery choice starts a picker for a result; feeding its reply back then starts the
        // crop screen for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        // A real 40 by 20 PNG, so the upload has bytes to compare.
        File png = new File(s.getFilesDir(), "banner.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        IntentForResult pick = shadowOf(s).getNextStartedActivityForResult();
        shadowOf(s).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        IntentForResult crop = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop reply carries the cropped file in its "path" extra, which the screen keeps as
        // pendingImageFile until a save.
        shadowOf(s).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("path", png.getPath()));
        assertEquals(png, ShopInfo.pendingImageFile);

        click(s, R.id.button_right_srcicon);
        // A save that uploads a banner reports "更新成功~~" with the tildes; a plain save reports
        // "更新成功".
        waitToast("更新成功~~");
        String banner = server.area(UserRoutes.class).member(PrefUtil.getString(s, "pref_user_login_uid", ""))
                .get("banner").getAsString();
        // The banner field names the stored upload, whose bytes must equal the picked file's.
        assertArrayEquals(Files.readAllBytes(png.toPath()), server.stored(banner));

        // a banner picked and left unsaved is not uploaded by the next opening's save
        click(s, R.id.button_right_srcicon);
        click(s, R.id.shopinfo_photo_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        pick = shadowOf(s).getNextStartedActivityForResult();
        shadowOf(s).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        crop = shadowOf(s).getNextStartedActivityForResult();
        shadowOf(s).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("path", png.getPath()));
        s.finish();
        ShopInfo again = fromSettings();
        // Enter edit mode, then save at once; the plain success toast shows that no banner went
        // with it.
        click(again, R.id.button_right_srcicon);
        click(again, R.id.button_right_srcicon);
        waitToast("更新成功");
    }

    @Test
    public void editsSurvivePauseAndPickBeforeFirstResume() throws Exception {
        TestHost.mountStorage(100);
        register("resume@example.com").finish();
        // Built through a controller so the lifecycle can be driven step by step.
        ActivityController<ShopInfo> c = Robolectric.buildActivity(ShopInfo.class,
                new Intent(TestHost.app(), ShopInfo.class)).setup();
        ShopInfo s = loaded(c.get());
        click(s, R.id.button_right_srcicon);
        s.nameEdit.setText("洁车坊二店");
        // A full pause-to-resume cycle must keep edit mode and the typed name.
        c.pause().stop().restart().start().resume();
        TestHost.idle();
        assertEquals("保存", text(s, R.id.button_right_srcicon));
        assertTrue(s.nameEdit.isEnabled());
        assertEquals("洁车坊二店", text(s, R.id.sshopinfo_ed_name));

        // recreated while the picker was open: the crop result comes before the first resume
        File png = new File(s.getFilesDir(), "banner.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Creating with a saved-state Bundle and stopping at start leaves the screen before its
        // first resume, as after re-creation.
        ActivityController<ShopInfo> r = Robolectric.buildActivity(ShopInfo.class,
                new Intent(TestHost.app(), ShopInfo.class)).create(new Bundle()).start();
        // The crop reply is delivered directly, with request code 7, before any resume; it must
        // still set pendingImageFile.
        r.get().onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("path", png.getPath()));
        assertEquals(png, ShopInfo.pendingImageFile);
        ShopInfo again = loaded(r.resume().get());
        // The re-created screen loads the shop from the server, so the earlier unsaved name is
        // gone.
        assertEquals("洁车坊", text(again, R.id.sshopinfo_ed_name));
    }

    @Test
    public void saveBeforeServicesLoadedKeepsEditing() throws Exception {
        // a shop the server does not know: its services fail to load
        ShopInfo s = TestHost.open(new Intent(TestHost.app(), ShopInfo.class).putExtra("shop_info",
                ShopInfoEntity.jsonToEntity("{\"shop_id\":\"999\",\"name\":\"洁车坊\",\"business_scope\":\"\"}")));
        waitToast("服务数据加载失败");
        // Cleared so the check after the clicks sees only toasts from them.
        ShadowToast.reset();
        // Edit, then save: with the services never loaded the save repeats the load-failure toast
        // and the screen stays in edit mode.
        click(s, R.id.button_right_srcicon);
        click(s, R.id.button_right_srcicon);
        assertEquals("服务数据加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals("保存", text(s, R.id.button_right_srcicon));
    }

    @Test
    public void serviceTypeRowReusedForAnotherType() {
        List<ServiceType> types = new ArrayList<>();
        for (String name : new String[] {"普通洗车", "打蜡"}) {
            ServiceType t = new ServiceType();
            t.setServiceTypeName(name);
            types.add(t);
        }
        // ServiceTypeAdapter must bind the check box to the row's position rather than to the
        // view.
        ServiceTypeAdapter adapter = new ServiceTypeAdapter(TestHost.app(), types);
        ListView parent = new ListView(TestHost.app());
        View row = adapter.getView(0, null, parent);
        CheckBox box = (CheckBox) row.findViewById(R.id.user_chk_popup);
        box.performClick();
        // The convert view comes back, so the same CheckBox is rebound to type 1, shown by name
        // and unchecked.
        assertEquals(row, adapter.getView(1, row, parent));
        assertEquals("打蜡", box.getText().toString());
        assertFalse(box.isChecked());
        box.performClick();
        // Checking the rebound box selects both types, in list order.
        assertEquals(types, adapter.getSelected());
    }

    @Test
    public void editRefusesBadInputAndReportsFailedSave() {
        ShopInfo s = register("bad@example.com");
        // Outside edit mode the address row opens no dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        click(s, R.id.supshipinfo_shopinfo_addres_layout);
        assertEquals(before, ShadowDialog.getLatestDialog());

        click(s, R.id.button_right_srcicon);
        // An empty address is refused with a toast and the dialog stays open.
        Dialog address = enter(s, R.id.supshipinfo_shopinfo_addres_layout, R.id.address_modify_ed, "", R.id.address_modify_ok);
        assertEquals("地址为空，请输入新的地址", ShadowToast.getTextOfLatestToast());
        assertTrue(address.isShowing());
        // Twelve digits exceed the 11 digit limit; the row keeps the registered number.
        Dialog tel = enter(s, R.id.sshopinfo_shopinfo_tel_layout, R.id.tel_modify_ed, "010123456789", R.id.tel_modify_ok);
        assertEquals("号码不能超过11位", ShadowToast.getTextOfLatestToast());
        assertTrue(tel.isShowing());
        assertEquals("13800000000", text(s, R.id.sshopinfo_tv_tel));
        // Choosing the same item in both scope slots is refused, and the second slot stays empty.
        click(s, R.id.sshopinfo_bussinessadd1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(s, R.id.sshopinfo_bussinessadd2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("此选项已经存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(s, R.id.sshopinfo_bussinesscope2));

        // With the server stopped the save fails; the screen still leaves edit mode and disables
        // the name field.
        server.stop();
        click(s, R.id.button_right_srcicon);
        waitToast("商家信息更新失败~~");
        assertFalse(s.editMode);
        assertFalse(s.nameEdit.isEnabled());
    }

    @Test
    public void shopOwnerLogsOut() {
        ShopInfo s = register("out@example.com");
        assertNotEquals("", PrefUtil.getString(s, "pref_user_login_uid", ""));
        // This button logs out: it finishes the screen and blanks the stored login.
        click(s, R.id.sshopinfo_shopinfo_addres_bt);
        assertTrue(s.isFinishing());
        // Each of the five login keys must read back as an empty string.
        for (String key : new String[] {"pref_user_login_uid", "pref_user_login_uname", "pref_user_login_password",
                "pref_user_type", "pref_user_nickname"}) {
            assertEquals("", PrefUtil.getString(s, key, null));
        }
    }

    /** A new shop owner registers; the registration opens the shop screen, returned once its services are in. */
    private static ShopInfo register(String email) {
        ShopOwnerRegister r = TestHost.open(new Intent(TestHost.app(), ShopOwnerRegister.class));
        // Pairs of view id and text; the ids are held as strings so each pair fits one String
        // array.
        String[][] form = {{"" + R.id.edt_name, email}, {"" + R.id.edt_passwd, "secret1"},
                {"" + R.id.shop_owner_input_password_repeat, "secret1"}, {"" + R.id.edt_company_name, "洁车坊"},
                {"" + R.id.edt_company_address, "长安街1号"}, {"" + R.id.edt_company_tel, "13800000000"}};
        for (String[] f : form) {
            ((EditText) r.findViewById(Integer.parseInt(f[0]))).setText(f[1]);
        }
        click(r, R.id.shop_owner_btn_confirm);
        // A successful registration finishes this screen and opens the shop screen, which openNext
        // returns.
        TestHost.waitUntil(r::isFinishing, 10000);
        return loaded(TestHost.openNext());
    }

    /** The settings tab's shop row, as the host opens it. */
    private static ShopInfo fromSettings() {
        Activity settings = TestHost.open(CollectManagerTest.tab(3));
        click(settings, R.id.ll_setting_user_shop_manage);
        return loaded(TestHost.openNext());
    }

    private static ShopInfo loaded(ShopInfo s) {
        // shopAdapter is created when the services arrive, so a non-null adapter marks the screen
        // as loaded.
        TestHost.waitUntil(() -> s.shopAdapter != null, 10000);
        return s;
    }

    private static Dialog enter(ShopInfo s, int row, int edit, String value, int ok) {
        click(s, row);
        // The row click has just opened a dialog, so it is the latest one.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(edit)).setText(value);
        d.findViewById(ok).performClick();
        return d;
    }

    private static void pickTime(EditText field, int hour, int minute) {
        // These fields open their time picker on focus, not on click.
        field.requestFocus();
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The row view that the list shows at this position, after a layout pass. */
    private static View row(ListView list, int position) {
        TestHost.idle();
        // Children are indexed from the first visible row, so the position is shifted by
        // getFirstVisiblePosition.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void waitToast(String text) {
        TestHost.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }
}
