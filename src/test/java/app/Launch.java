package app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of the README's start command: starts the launcher under Robolectric, follows
 * the screen it opens and prints the text that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        AppCompatActivity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(AppCompatActivity.class), launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        AppCompatActivity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(AppCompatActivity.class), next).setup().get();
        AppTest.finishAsyncTasks();
        System.out.println("== " + main.getTitle());
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
