package com.qualavex.luian.ui;

import static com.qualavex.luian.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.nnjyhe.gaoqingditu.R;
import com.qualavex.luian.TestSupport;
import com.qualavex.luian.netManas.CacheUtils;
import com.qualavex.luian.netManas.constants.FeatureEnum;
import com.qualavex.luian.netManas.util.SharePreferenceUtils;
import com.qualavex.luian.ui.activity.BaseActivity;
import com.qualavex.luian.ui.activity.HttpPrivacy2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.base.dialog.HintDialog;
import app.core.base.dialog.LoadingDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void registrationChecksRunInOrder() {
        GisActivity activity = Robolectric.setupActivity(GisActivity.class);
        // Each tap with a field still empty or wrong must give the next message, in order: phone,
        // password, confirmation, then a mismatch.
        assertRefused(activity, R.string.not_empty);
        type(activity, R.id.etPhone, "13800000000");
        assertRefused(activity, R.string.pass_not_empty);
        type(activity, R.id.etPass, "secret");
        assertRefused(activity, R.string.ok_pass_not_empty);
        type(activity, R.id.etName2, "other");
        assertRefused(activity, R.string.two_input_inconformity);
        type(activity, R.id.etName2, "secret");
        // Cleared so a toast from an earlier check cannot spoil the no-toast check below.
        ShadowToast.reset();
        activity.findViewById(R.id.tvGister).performClick();
        // Runs the main looper so the dialog fragment's commit happens before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // With every field valid but the checkbox unticked, a dialog is shown instead of a toast.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("DialogLoginTextCheck").isAdded());
        assertNull(ShadowToast.getLatestToast());

        activity.findViewById(R.id.tvAgreement).performClick();
        // The agreement link opens a page with type 1 and the privacy link one with type 2, each
        // with its own title.
        assertPage(shadowOf(activity).getNextStartedActivity(), 1, "用户协议");
        activity.findViewById(R.id.tvPrivacy).performClick();
        assertPage(shadowOf(activity).getNextStartedActivity(), 2, "隐私政策");
    }

    @Test
    public void registeredUserLogsIn() throws Exception {
        GisActivity register = register("13900000001", "pw1");
        // A successful registration closes the screen and shows the success toast.
        waitFor(register::isFinishing);
        assertEquals(string(R.string.register_success), ShadowToast.getTextOfLatestToast());

        GisActivity again = register("13900000001", "pw2");
        // The same phone again is refused with an already-registered toast, and the screen stays
        // open.
        waitFor(() -> "该账号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.etName, "13900000001");
        type(login, R.id.etPass, "wrong");
        login.findViewById(R.id.tvLogin).performClick();
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves no stored user name.
        assertEquals("", CacheUtils.getUserPassword().getUserName());

        type(login, R.id.etPass, "pw1");
        login.findViewById(R.id.tvLogin).performClick();
        waitFor(login::isFinishing);
        // The right password closes the screen and stores the phone as the user name.
        assertEquals("13900000001", CacheUtils.getUserPassword().getUserName());

        login.findViewById(R.id.tvRegister).performClick();
        // The register link opens the registration screen.
        assertEquals(GisActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipUnlockAsksLoggedOutUsersToLogIn() {
        BaseActivity<?> activity = Robolectric.setupActivity(FeedBackActivity.class);
        // Logged out, accepting the VIP hint leads to a login hint, and accepting that opens the
        // login screen.
        activity.showVipDialog(1);
        clickPositive(activity, "DialogVipHint");
        clickPositive(activity, "DialogLogHintNew");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Once a user is stored, accepting the VIP hint shows a loading dialog, and the feature is
        // still not usable while it waits.
        CacheUtils.saveUserPassword("13900000002", "pw");
        activity.showVipDialog(0);
        clickPositive(activity, "DialogVipHint");
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
    }

    @Test
    public void expiredVipIsNotUsable() {
        // The expiry is stored as milliseconds text one second in the past.
        SharePreferenceUtils.put("vipExpiry_MAP_VR", String.valueOf(System.currentTimeMillis() - 1000));
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
    }

    @Test
    public void alertDialogShowsTextsAndReportsClicks() {
        BaseActivity<?> activity = Robolectric.setupActivity(FeedBackActivity.class);
        boolean[] clicked = new boolean[2];
        HintDialog.OnHintClickListener listener = new HintDialog.OnHintClickListener() {
            @Override
            public void onLeftClick() {
                clicked[0] = true;
            }

            @Override
            public void onRightClick() {
                clicked[1] = true;
            }
        };
        // The three-argument form puts 取消 and 确定 on the buttons; the negative one calls
        // onLeftClick.
        activity.showAlertDialog("标题", "内容", listener);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("标题", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("内容", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clicked[0]);

        // The form with button texts uses them; the positive button calls onRightClick.
        activity.showAlertDialog("标题", "内容", "稍后", "好的", listener);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("稍后", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clicked[1]);
    }

    /**
     * Fills phone and both password fields with matching values, ticks the checkbox and taps
     * register, returning at once without waiting for the reply.
     */
    private static GisActivity register(String phone, String pass) {
        GisActivity activity = Robolectric.setupActivity(GisActivity.class);
        type(activity, R.id.etPhone, phone);
        type(activity, R.id.etPass, pass);
        type(activity, R.id.etName2, pass);
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        activity.findViewById(R.id.tvGister).performClick();
        return activity;
    }

    private static void clickPositive(BaseActivity<?> activity, String tag) {
        // A DialogFragment adds itself in a later commit, so the looper runs before the lookup,
        // and again after the click so its effects, such as a next dialog, appear.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) fragment.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertRefused(GisActivity activity, int message) {
        activity.findViewById(R.id.tvGister).performClick();
        // Each expected message differs from the one before, so a toast left over from an earlier
        // tap cannot pass.
        assertEquals(string(message), ShadowToast.getTextOfLatestToast());
    }

    private static void assertPage(Intent intent, int type, String title) {
        // A default of 0 makes a missing extra fail.
        assertEquals(type, intent.getIntExtra("type", 0));
        // Builds the page from the started intent to check the title it shows.
        HttpPrivacy2Activity page = Robolectric.buildActivity(HttpPrivacy2Activity.class, intent).setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
