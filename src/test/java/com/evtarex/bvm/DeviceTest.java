/*
 * Robolectric tests of AppActivity's device calls: sharing, vibration, TalkingData analytics and
 * lifecycle. Each test launches the app through Start, calls methods by name, and checks
 * Robolectric shadows (the started chooser, the vibrator) or the log lines collected per tag.
 */
package com.evtarex.bvm;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Test
    public void shareSendsTextAndImageUriOrNoStreamWhenImageIsMissing() throws Exception {
        AppActivity activity = Start.launch().get();
        File image = new File(activity.getCacheDir(), "shot.png");
        // The file must exist so the first share has an image to attach; createNewFile leaves it
        // empty.
        assertTrue(image.createNewFile());

        Start.call(activity, "nativeShare", "my score", image.getPath());
        Intent send = sharedIntent();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals("my score", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The trailing /id is dropped so any new row matches, e.g. .../images/media/42 becomes the
        // images collection URI.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), stream.toString().replaceAll("/\\d+$", ""));

        // A path that was never created: the text must still go out, but with no EXTRA_STREAM.
        Start.call(activity, "nativeShare", "no image", new File(activity.getCacheDir(), "none.png").getPath());
        send = sharedIntent();
        assertEquals("no image", send.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(asList("FromType", "FromType"), Start.unity());

        // Targets API 28 before sharing again; only the text is checked on that run.
        activity.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.P;
        Start.call(activity, "nativeShare", "on Android 9", image.getPath());
        assertEquals("on Android 9", sharedIntent().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shockVibratesFor100Milliseconds() throws Exception {
        AppActivity activity = Start.launch().get();
        Start.call(activity, "onShock", "0.5");

        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void analyticsReachTalkingData() throws Exception {
        AppActivity activity = Start.launch().get();
        Start.call(activity, "onPurchase", "sword", "2.5");
        Start.call(activity, "setTdEvent", "level_up");
        Start.call(activity, "setTdCustomEvent", "boss", "won");
        Start.call(activity, "setTdLevel", "7");

        List<String> logs = Start.logs("TalkingData");
        // The account id is the second word of the second launch line; subList(3) skips the three
        // lines logged at launch, the first of which LaunchTest expects to be init.
        String account = logs.get(1).split(" ")[1];
        assertEquals(asList("onPurchase sword 1 2.5", "onEvent level_up", "onEvent reg {boss=won}", "setLevel " + account + " 7"),
                logs.subList(3, logs.size()));
    }

    @Test
    public void pauseResumeAndDestroyRunThroughEverySdk() throws Exception {
        ActivityController<? extends AppActivity> controller = Start.launch();
        // Only isDestroyed is asserted, so the test passes whenever this sequence runs without an
        // exception.
        controller.pause().resume().pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reads the next share; the
     * assert fails if that start was not a chooser.
     */
    private static Intent sharedIntent() {
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
