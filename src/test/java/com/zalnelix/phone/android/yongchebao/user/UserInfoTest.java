/*
 * Covers the car owner's profile screen: viewing, editing each field in its dialog or picker,
 * saving to the stub server and reopening, plus the avatar path through gallery or camera, the
 * crop screen and upload. Every test starts logged in with a remembered car owner, so the settings
 * tab's user-centre row opens the profile instead of the login screen. The helpers drive the
 * profile's dialogs and result-returning activities through Robolectric shadows: pickWith returns
 * the picker Intent, receiveResult feeds back an answer, and cropScreen runs the crop activity
 * that the profile requested. Native graphics mode makes decoded bitmaps keep their real pixel
 * sizes, which the width and height assertions depend on.
 */
package com.zalnelix.phone.android.yongchebao.user;

import static com.zalnelix.phone.android.yongchebao.TestHost.click;
import static com.zalnelix.phone.android.yongchebao.TestHost.text;
import static com.zalnelix.phone.android.yongchebao.user.AccountTest.login;
import static com.zalnelix.phone.android.yongchebao.user.AccountTest.pref;
import static com.zalnelix.phone.android.yongchebao.user.AccountTest.settingTab;
import static com.zalnelix.phone.android.yongchebao.user.AccountTest.startedBy;
import static com.zalnelix.phone.android.yongchebao.user.AccountTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.TestHost;
import com.zalnelix.phone.android.yongchebao.user.activity.CropImageActivity;
import com.zalnelix.phone.android.yongchebao.user.api.AccountApi;
import com.zalnelix.phone.android.yongchebao.user.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.UserRoutes;

/** The car owner's profile: show, edit and save, pick and crop an avatar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestHost.startServer();
        // Storage is mounted before any test runs, since the avatar tests write and read picture
        // files.
        TestHost.mountStorage(100);
        AccountApi.regist("sun@example.com", "secret1");
        // Remembering the login is what lets profile() reach UserInfo through the settings row.
        login("sun@example.com", "secret1", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void profileIsFetchedAndShown() {
        Activity info = profile();
        assertEquals("个人信息", text(info, R.id.text_title));
        // In view mode the right title button reads "edit"; the avatar container and city arrow
        // stay hidden until editing starts.
        assertEquals("编辑", text(info, R.id.button_right_srcicon));
        assertEquals("男", text(info, R.id.user_info_gender));
        assertEquals(View.GONE, info.findViewById(R.id.user_info_avatar_container).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.user_info_city_arrow).getVisibility());
        // the server's default avatar
        TestHost.waitUntil(() -> avatar(info).getWidth() == 64, 5000);
    }

    /**
     * One save must carry nickname, gender, birthday, email, city and avatar changes together, and
     * a reopened profile must show them again.
     */
    @Test
    public void editedProfileIsSavedAndShownAgain() {
        Activity info = profile();
        // The same title button switches to edit mode and later saves, which is why it is clicked
        // again before each save.
        click(info, R.id.button_right_srcicon);
        assertEquals("个人信息编辑", text(info, R.id.text_title));
        assertEquals("保存", text(info, R.id.button_right_srcicon));
        assertEquals(View.VISIBLE, info.findViewById(R.id.user_info_email_arrow).getVisibility());

        // An empty nickname is refused in its dialog; the nickname with spaces and '&' must come
        // back unchanged from the server and preferences.
        editInDialog(info, R.id.user_info_nickname_layout, R.id.user_info_nickname_input, R.id.user_info_nickname_btn_confirm, "");
        assertEquals("昵称为空，请输入新的昵称", ShadowToast.getTextOfLatestToast());
        editInDialog(info, R.id.user_info_nickname_layout, R.id.user_info_nickname_input, R.id.user_info_nickname_btn_confirm, "小孙 & Co");
        // An email without '@' is refused, while one containing '+' is accepted.
        editInDialog(info, R.id.user_info_email_layout, R.id.user_info_email_input, R.id.user_info_email_btn_confirm, "sun#example");
        assertEquals("输入文本格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        editInDialog(info, R.id.user_info_email_layout, R.id.user_info_email_input, R.id.user_info_email_btn_confirm, "sun+car@example.com");

        click(info, R.id.user_info_gender_layout);
        // List item 1 is the female choice, which the server stores as "f" and the profile shows
        // as 女.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // A birthday in next year is refused with a toast.
        pickBirthday(info, Calendar.getInstance().get(Calendar.YEAR) + 1);
        assertEquals("请选择正确的出生日期", ShadowToast.getTextOfLatestToast());
        // updateDate takes a zero-based month, so month 2 and day 5 produce the stored
        // "1990-03-05".
        pickBirthday(info, 1990);

        click(info, R.id.user_info_city_layout);
        // The city is chosen in CityList started for a result; the answer is carried in the "city"
        // extra.
        IntentForResult city = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.zalnelix.phone.android.yongchebao.pubblico.activity.CityList", city.intent.getComponent().getClassName());
        shadowOf(info).receiveResult(city.intent, Activity.RESULT_OK, new Intent().putExtra("city", "上海"));

        click(info, R.id.button_right_srcicon);
        waitToast("更新成功");
        assertEquals("个人信息", text(info, R.id.text_title));
        // The server's record is looked up by the remembered uid to confirm that every edited
        // field reached it.
        JsonObject m = server.area(UserRoutes.class).member(pref("pref_user_login_uid"));
        assertEquals("小孙 & Co", m.get("nickname").getAsString());
        assertEquals("f", m.get("gender").getAsString());
        assertEquals("1990-03-05", m.get("birthday").getAsString());
        assertEquals("sun+car@example.com", m.get("email").getAsString());
        assertEquals("上海", m.get("city").getAsString());
        assertEquals("小孙 & Co", pref("pref_user_nickname"));

        Activity again = profile();
        assertEquals("小孙 & Co", text(again, R.id.user_info_nickname));
        assertEquals("女", text(again, R.id.user_info_gender));
        assertEquals("1990-03-05", text(again, R.id.user_info_birthday));
        assertEquals("sun+car@example.com", text(again, R.id.user_info_email));
        assertEquals("上海", text(again, R.id.user_info_city));
    }

    @Test
    public void failedSaveClosesItsProgressDialog() {
        Activity info = profile();
        click(info, R.id.button_right_srcicon);
        // With the server stopped, the save request fails; the progress dialog must be dismissed,
        // not left showing.
        server.stop();
        click(info, R.id.button_right_srcicon);
        waitToast("更新失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void avatarFromGalleryIsRotatedCroppedUploadedAndShown() throws Exception {
        Activity info = profile();
        click(info, R.id.button_right_srcicon);
        // the gallery answers a file Uri of a 200x100 picture
        IntentForResult pick = pickWith(info, R.id.gallery);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery uses request code 5, the camera 6 and the crop screen 7.
        assertEquals(5, pick.requestCode);
        File picture = new File(info.getFilesDir(), "beach.png");
        write(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), picture);
        // The gallery answers with a file Uri, so the path passed to the crop screen is that
        // file's absolute path.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(7, crop.requestCode);
        assertEquals(picture.getAbsolutePath(), crop.intent.getStringExtra("path"));
        CropImageActivity cropper = cropScreen(crop);
        CropImageView view = (CropImageView) cropper.findViewById(R.id.gl_modify_avatar_image);
        // Rotating the 200x100 picture right makes it 100 wide; the wait also needs the crop box
        // placed again.
        click(cropper, R.id.gl_modify_avatar_rotate_right);
        TestHost.waitUntil(() -> view.getDrawable().getIntrinsicWidth() == 100 && view.highlightViews.size() == 1, 5000);
        click(cropper, R.id.gl_modify_avatar_save);
        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent result = shadowOf(cropper).getResultIntent();
        File cropped = new File(result.getStringExtra("path"));
        // The cropped avatar is saved as an 80x80 file in a directory named "avatarorbanner", and
        // its path is returned in the "path" extra.
        assertEquals("avatarorbanner", cropped.getParentFile().getName());
        Bitmap saved = BitmapFactory.decodeFile(cropped.getPath());
        assertEquals(80, saved.getWidth());
        assertEquals(80, saved.getHeight());

        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, result);
        // Receiving the crop result shows the 80-pixel avatar at once, before any upload.
        assertEquals(80, avatar(info).getWidth());
        click(info, R.id.button_right_srcicon);
        waitToast("更新成功");
        String url = server.area(UserRoutes.class).member(pref("pref_user_login_uid")).get("avatar").getAsString();
        byte[] stored = server.stored(url);
        assertNotNull(stored);
        // The uploaded bytes start with FF D8, the JPEG start-of-image marker, although the source
        // picture was a PNG.
        assertEquals((byte) 0xFF, stored[0]);
        assertEquals((byte) 0xD8, stored[1]);
        Activity again = profile();
        // The reopened profile loads the uploaded avatar asynchronously, so both a non-null bitmap
        // and its width are polled.
        TestHost.waitUntil(() -> avatar(again) != null && avatar(again).getWidth() == 80, 5000);
    }

    @Test
    public void galleryAnswerWithoutAPathIsNotFound() {
        Activity info = profile();
        click(info, R.id.button_right_srcicon);
        // Two answers without a usable path: a DATA column with no rows, and a row holding only
        // _ID. Both must give the not-found toast, start no crop (code 7) and close the cursor.
        for (String[] columns : new String[][] {{MediaStore.Images.Media.DATA}, {MediaStore.Images.Media._ID}}) {
            MatrixCursor answer = new MatrixCursor(columns);
            if (columns[0].equals(MediaStore.Images.Media._ID)) {
                answer.addRow(new Object[] {1});
            }
            // Registering a provider for the "media" authority makes the app's query on the
            // content Uri return this cursor.
            ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
                @Override public boolean onCreate() { return true; }
                @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return answer; }
                @Override public String getType(Uri u) { return null; }
                @Override public Uri insert(Uri u, ContentValues v) { return null; }
                @Override public int delete(Uri u, String s, String[] a) { return 0; }
                @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
            });
            IntentForResult pick = pickWith(info, R.id.gallery);
            shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://media/external/images/media/1")));
            assertEquals("图片没找到", ShadowToast.getTextOfLatestToast());
            IntentForResult next = shadowOf(info).getNextStartedActivityForResult();
            assertTrue(next == null || next.requestCode != 7);
            assertTrue(answer.isClosed());
        }
    }

    @Test
    public void cameraPictureGoesToTheCropScreen() throws Exception {
        Activity info = profile();
        click(info, R.id.button_right_srcicon);
        IntentForResult camera = pickWith(info, R.id.camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(6, camera.requestCode);
        // The camera writes to the file named by EXTRA_OUTPUT and returns null data, so the crop
        // path is taken from that file.
        File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        write(Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888), shot);
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);

        IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(7, crop.requestCode);
        assertEquals(shot.getAbsolutePath(), crop.intent.getStringExtra("path"));
        CropImageActivity cropper = cropScreen(crop);
        click(cropper, R.id.gl_modify_avatar_cancel);
        // Cancelling the crop screen returns RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
    }

    // ---- helpers ----

    /** The profile as the settings tab's user-centre row opens it, once fetched. */
    private static Activity profile() {
        Activity info = TestHost.open(startedBy(settingTab(), R.id.ll_setting_user_center));
        // A non-empty nickname marks the end of the profile fetch.
        TestHost.waitUntil(() -> text(info, R.id.user_info_nickname).length() > 0, 5000);
        return info;
    }

    /** The crop screen that the profile started, once its crop box is placed and the progress hidden. */
    private static CropImageActivity cropScreen(IntentForResult crop) {
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        CropImageView view = (CropImageView) cropper.findViewById(R.id.gl_modify_avatar_image);
        // The crop screen loads its picture in the background; it is usable once exactly one
        // highlight exists and its progress view is not visible.
        TestHost.waitUntil(() -> view.highlightViews.size() == 1
                && cropper.findViewById(R.id.gl_modify_avatar_progress).getVisibility() != View.VISIBLE, 5000);
        return cropper;
    }

    private static Bitmap avatar(Activity info) {
        // The cast assumes the avatar view holds a BitmapDrawable; with no drawable the result is
        // null.
        BitmapDrawable d = (BitmapDrawable) ((ImageView) info.findViewById(R.id.user_info_avatar)).getDrawable();
        return d == null ? null : d.getBitmap();
    }

    private static void editInDialog(Activity info, int row, int input, int confirm, String value) {
        click(info, row);
        // The row's click is expected to show the dialog synchronously, so the latest dialog is
        // that one.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(input)).setText(value);
        d.findViewById(confirm).performClick();
    }

    private static void pickBirthday(Activity info, int year) {
        click(info, R.id.user_info_birthday_layout);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 2 is March because DatePicker months start at 0.
        d.updateDate(year, 2, 5);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted by the date callback, so its toast or field update is visible to the
        // caller.
        TestHost.idle();
    }

    /** The avatar row opens the pick dialog; the chosen button starts the picker for a result. */
    private static IntentForResult pickWith(Activity info, int button) {
        // The click target is the view whose id is user_info_btn_logout; the dialog it shows holds
        // the gallery and camera buttons.
        click(info, R.id.user_info_btn_logout);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return shadowOf(info).getNextStartedActivityForResult();
    }

    private static void write(Bitmap b, File f) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so quality 100 has no effect and the file keeps the bitmap's exact
            // size.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
