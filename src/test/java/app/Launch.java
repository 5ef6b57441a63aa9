package app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smartbibles.smbathi.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of the README's start command: starts the launcher under Robolectric, follows
 * the screen it opens and prints the text that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        MainActivity main = AppTest.startApp();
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
