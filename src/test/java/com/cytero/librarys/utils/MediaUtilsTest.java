/*
 * Checks the Intents that MediaUtils starts for camera, album and crop, using Robolectric's record
 * of started activities. It also checks the camera's missing-hardware toast and the output file,
 * and it runs the crop screen on the crop Intent to check the result file.
 */
package com.cytero.librarys.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.drabetro.ctmediacloud.config.AppConfig;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {

    @Test
    public void cameraAlbumAndCropIntents() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric's package manager reports no camera by default. The helper shows a toast and
        // starts nothing.
        MediaUtils.startCamera(activity, 1, "photo.jpg");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("设备没有相机", ShadowToast.getTextOfLatestToast());

        // Once the camera feature is reported, the same call starts the capture Intent.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        MediaUtils.startCamera(activity, 1, "photo.jpg");
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo target is handed out as a FileProvider content URI with this authority. The
        // file itself is expected in AppConfig's image folder as soon as the Intent is sent.
        assertEquals("fengcheng.jxtvcn.nortato.fileprovider", output.getAuthority());
        assertTrue(new File(AppConfig.IMAGE_FLODER_PATH + "photo.jpg").exists());

        MediaUtils.selectImageFromAlbum(activity, 2);
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The album picker is expected as ACTION_PICK limited to images.
        assertEquals("image/*", album.getType());

        File source = new File(activity.getCacheDir(), "source.jpg");
        File cropped = new File(activity.getCacheDir(), "cropped.jpg");
        // Three known bytes, so the destination can be compared exactly.
        Files.write(source.toPath(), new byte[] {1, 2, 3});
        MediaUtils.startUCrop(activity, 3, Uri.fromFile(source), Uri.fromFile(cropped), 1, 1, true);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop screen is built from the Intent MediaUtils started for a result. It is expected
        // to end with RESULT_OK and to write the source bytes unchanged to the destination URI.
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(cropped.toPath()));
    }
}
