/*
 * Tests for the personal QR code. The card screen renders a code that decode turns back into text.
 * Saving the card writes one picture to the public DCIM folder, and scanning that picture from the
 * gallery leads back to a card screen. The second test opens the scanner from the Me menu and
 * scans three generated pictures: a blank one, a code for an unknown address and a code for user
 * 2. The first two must produce distinct toasts, and the last must start PersonalCenterActivity
 * with user id 2. scan depends on the scanner starting a gallery intent when its hint text is
 * clicked.
 */
package com.elnerix.gua.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.elnerix.gua.R;
import com.elnerix.gua.activity.PersonalCenterActivity;
import com.elnerix.gua.activity.ScanCodeActivity;
import com.elnerix.gua.activity.TwoCodeActivity;
import com.elnerix.gua.activity.UserInfoActivity;
import com.elnerix.gua.widget.zxing.EncodingHandler;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class QrCodeTest extends MyBase {

    /**
     * Copies the bitmap's ARGB pixels, wraps them as a luminance source, binarizes them and runs
     * the ZXing QR reader, which throws when it finds no code, so the calling test fails.
     */
    static String decode(Bitmap b) throws Exception {
        // One int per pixel, so a 300x300 code needs 90000 entries.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    /** Picks the picture in the gallery that the scanner opens. */
    void scan(ScanCodeActivity scanner, File picture) {
        // The hint text opens the gallery, and the picture's file Uri is then returned to the
        // scanner as though the user had picked it.
        scanner.findViewById(R.id.scan_hint_tv).performClick();
        Intent gallery = nextStarted(5000);
        shadowOf(scanner).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    static File save(Bitmap b, String name) throws Exception {
        // The helper is static, so it takes the application from RuntimeEnvironment instead of the
        // instance field.
        File f = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void myQrCodeDecodesSavesAndScansBack() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        me("13800000001").findViewById(R.id.portrait_iv).performClick();
        openNext(UserInfoActivity.class).findViewById(R.id.two_code_layout).performClick();
        TwoCodeActivity card = openNext(TwoCodeActivity.class);
        ImageView code = card.findViewById(R.id.two_code_iv);
        // The code image is set asynchronously, so the test waits for a BitmapDrawable before
        // taking its bitmap.
        waitUntil("the code", () -> code.getDrawable() instanceof BitmapDrawable);
        // The decoded text carries the logged-in user's id as the u parameter, which is 1 here.
        assertEquals("https://www.app-host.example?u=1", decode(((BitmapDrawable) code.getDrawable()).getBitmap()));

        card.findViewById(R.id.right_image).performClick();
        popup(R.id.two_choice_tv).performClick();
        // The save entry in the popup must confirm with the saved-to-album toast.
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        // Exactly one entry means this save wrote a single picture into the public DCIM folder.
        assertEquals(1, saved.length);
        // Decoding the saved file, and not just the on-screen bitmap, shows that the stored
        // picture keeps the same code text.
        assertEquals("https://www.app-host.example?u=1", decode(BitmapFactory.decodeFile(saved[0].getPath())));

        card.findViewById(R.id.scan_two_code_tv).performClick();
        // The scan link on the card closes the card before the scanner opens.
        assertTrue(card.isFinishing());
        ScanCodeActivity scanner = openNext(ScanCodeActivity.class);
        scan(scanner, saved[0]);
        // Scanning one's own saved code must open a card screen again and close the scanner.
        openNext(TwoCodeActivity.class);
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void scanFromMeMenuOpensOthersProfileOrSaysWhatFailed() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        me("13800000001").findViewById(R.id.right_image).performClick();
        popup(R.id.scan_two_code_tv).performClick();
        ScanCodeActivity scanner = openNext(ScanCodeActivity.class);
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // An all-white 200x200 picture contains no code, which exercises the not-found path.
        blank.eraseColor(0xFFFFFFFF);
        scan(scanner, save(blank, "blank.png"));
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
        // A readable code whose address is not the app's own gets a different toast from a picture
        // with no code at all.
        scan(scanner, save(EncodingHandler.createQRCode("https://elsewhere.example/x", 300, 300, null), "other.png"));
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
        // A code with the app address and u=2 opens that user's profile, and the id travels as a
        // long extra.
        scan(scanner, save(EncodingHandler.createQRCode("https://www.app-host.example?u=2", 300, 300, null), "user2.png"));
        Intent next = nextStarted(5000);
        assertEquals(PersonalCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2L, next.getLongExtra(PersonalCenterActivity.TAG_USER_ID, 0));
    }
}
