/*
 * Helpers the other tests share, plus a runner: launch starts the manifest's launcher, call
 * invokes an AppActivity method with converted string arguments, and logs and unity read back what
 * ShadowLog captured. start runs the calls property's commands in turn on one launched activity,
 * printing each command, any chooser started and any vibration.
 */
package com.evtarex.bvm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does, then plays the Unity scripts' part:
 * mvn test -Dtest=Start -Dcalls="showAdInterstitial level_end; onBuyGoods gem 0.99 100"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Starts the launcher activity that the manifest names. */
    static ActivityController<? extends AppActivity> launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first match wins; a package with no launcher activity makes get(0) throw.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        Class<?> activity = Class.forName(info.activityInfo.name);
        // asSubclass throws unless the launcher is an AppActivity; setup() takes it through
        // create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(activity.asSubclass(AppActivity.class), intent).setup();
    }

    /** The messages logged under a tag, in order. */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Returns everything logged under the tag so far, so tests compare whole lists or read
        // fixed positions.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The messages sent to the game's GameSdkManager.SDKCallBack, in order. */
    static List<String> unity() {
        List<String> messages = new ArrayList<>();
        for (String message : logs("Unity")) {
            // E.g. "GameSdkManager.SDKCallBack: Rewarded 0" becomes "Rewarded 0"; other messages
            // pass unchanged.
            messages.add(message.replace("GameSdkManager.SDKCallBack: ", ""));
        }
        return messages;
    }

    /** Calls a public method by name, as Unity's AndroidJavaObject.Call does, and lets the main thread run. */
    static void call(AppActivity activity, String name, String... args) throws Exception {
        for (Method method : AppActivity.class.getMethods()) {
            // getMethods includes inherited public methods; the first with this name and argument
            // count is used, and overloads with equal counts come in no set order.
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    // Only int, float and double parameters are parsed, e.g. "2.5" to 2.5 for a
                    // double; any other type gets the string itself.
                    values[i] = type == int.class ? Integer.valueOf(args[i]) : type == float.class ? Float.valueOf(args[i])
                            : type == double.class ? Double.valueOf(args[i]) : args[i];
                }
                method.invoke(activity, values);
                // Runs everything posted to the main looper, such as ad close and reward
                // callbacks, before returning.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new NoSuchMethodException(name + " with " + args.length + " arguments");
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        AppActivity activity = launch().get();
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        // Commands split on semicolons; an unset property gives one empty command, whose first
        // word is empty and is skipped.
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            if (!words[0].isEmpty()) {
                System.out.println("> " + call.trim());
                String[] args = new String[words.length - 1];
                System.arraycopy(words, 1, args, 0, args.length);
                call(activity, words[0], args);
                // Takes and removes the activity the command started, if any.
                Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
                if (chooser != null) {
                    Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                    System.out.println("started " + chooser.getAction() + " for " + sent + " " + sent.getExtras());
                }
                if (vibrator.isVibrating()) {
                    System.out.println("vibrating " + vibrator.getMilliseconds() + " ms");
                    // Advances the clock by the vibration's length so it ends before the next
                    // command.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(vibrator.getMilliseconds()));
                }
            }
        }
    }
}
