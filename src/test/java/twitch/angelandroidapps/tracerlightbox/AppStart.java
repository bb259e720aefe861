/*
 * Starts the app under Robolectric and lets its start-up run. It then prints an indented list of
 * the visible views that carry an id or text, plus any logged exceptions, and writes a PNG of the
 * whole window.
 */
package twitch.angelandroidapps.tracerlightbox;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command (not part of `mvn test`): starts MainActivity inside Robolectric against
 * the local stand-in search server, prints the main screen's visible views and saves a screenshot of
 * it as target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {
    @Test
    public void start() throws Exception {
        settle(1500);
        // lets the start's fades and delayed updates run their course on Robolectric's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View root = activity.getWindow().getDecorView();
        StringBuilder report = new StringBuilder("Main screen (visible views):\n");
        describe(root, 1, report);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only log entries that carry a throwable are reported; plain error lines are not.
            if (item.throwable != null) {
                report.append("logged exception: ").append(item.tag).append(": ").append(item.throwable).append('\n');
            }
        }
        // The bitmap matches the decor view's laid-out size, and drawing needs the NATIVE graphics
        // mode set above to produce real pixels.
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        report.append("screenshot: ").append(file.getAbsolutePath());
        System.out.println(report);
    }

    private void describe(View view, int depth, StringBuilder report) {
        // A hidden view ends the walk for its whole subtree, so VISIBLE children of a GONE group
        // are not listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + activity.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView && ((TextView) view).getText().length() > 0 ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views with neither id nor text are left out but still walked, so their children keep
        // their true depth; the root starts at depth 1, with two spaces per level.
        if (!id.isEmpty() || !text.isEmpty()) {
            report.append("  ".repeat(depth)).append(view.getClass().getSimpleName()).append(id).append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), depth + 1, report);
            }
        }
    }
}
